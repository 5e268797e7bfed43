package com.zenvero.advista.mob.ad.self;

import android.content.Context;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.util.DensityUtil;

/**
 * Scales the shake view so a 120×65 dp design fits the requested shakeWidth/shakeHeight, with the
 * same factor on both axes.
 */
class SelfRenderView$2 implements Runnable {
    public final SelfRenderView renderView;

    public SelfRenderView$2(SelfRenderView this$0) {
        this.renderView = this$0;
    }

    @Override
    public final void run() {
        int baseWidth;
        int baseHeight;
        int shakeWidth;
        try {
            if (SelfRenderView.isReleased(this.renderView) || SelfRenderView.getShakeView(this.renderView) == null || SelfRenderView.getContainer(this.renderView) == null) {
                return;
            }
            // Bases are in pixels, and set sizes are treated as dp and converted too, so screen
            // density cancels out of every ratio.
            baseWidth = DensityUtil.dp2px(SelfRenderView.getContainer(this.renderView).getContext(), 120.0f);
            baseHeight = DensityUtil.dp2px(SelfRenderView.getContainer(this.renderView).getContext(), 65.0f);
            try {
                shakeWidth = this.renderView.shakeWidth;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                shakeWidth = 0;
            }
        } catch (Throwable th) {
            LogUtils.error("SelfRenderView", th);
            return;
        }
        int shakeHeight;
        try {
            shakeHeight = this.renderView.shakeHeight;
        } catch (Throwable th) {
            try {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                // A failed read counts as 0, meaning no height set; if even reporting fails,
                // nothing is scaled.
                shakeHeight = 0;
            } catch (Throwable th2) {
                LogUtils.error("SelfRenderView", th2);
                return;
            }
        }
        try {
            // Zero or negative sizes mean "not set"; each set/unset combination has its own
            // branch.
            if (shakeWidth <= 0) {
                if (shakeHeight <= 0) {
                    // No size set: use half of the container
                    int halfWidth = SelfRenderView.getContainer(this.renderView).getWidth() / 2;
                    // The halves are written back to the view's fields as pixel values. If the
                    // container is not laid out yet, both are 0, the scale stays unchanged and the
                    // fields stay unset.
                    try {
                        this.renderView.shakeWidth = halfWidth;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                    }
                    int halfHeight = SelfRenderView.getContainer(this.renderView).getHeight() / 2;
                    try {
                        this.renderView.shakeHeight = halfHeight;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                    }
                    int currentHeight;
                    try {
                        currentHeight = this.renderView.shakeHeight;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                        currentHeight = 0;
                    }
                    float heightScale = ((float) currentHeight) / ((float) baseHeight);
                    int currentWidth = 0;
                    try {
                        currentWidth = this.renderView.shakeWidth;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                    }
                    float min = Math.min(((float) currentWidth) / ((float) baseWidth), heightScale);
                    // Non-positive scales are skipped so the view is never collapsed to nothing.
                    if (min > 0.0f) {
                        SelfRenderView.getShakeView(this.renderView).setScaleX(min);
                        SelfRenderView.getShakeView(this.renderView).setScaleY(min);
                    }
                    return;
                }
                Context context = SelfRenderView.getContainer(this.renderView).getContext();
                int height = 0;
                try {
                    height = this.renderView.shakeHeight;
                } catch (Throwable th) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                }
                // Height only: e.g. 130 dp / 65 dp = 2.0, applied to both axes.
                float scale = ((float) DensityUtil.dp2px(context, height)) / ((float) baseHeight);
                if (scale > 0.0f) {
                    SelfRenderView.getShakeView(this.renderView).setScaleX(scale);
                    SelfRenderView.getShakeView(this.renderView).setScaleY(scale);
                }
                return;
            }
            if (shakeHeight <= 0) {
                Context context2 = SelfRenderView.getContainer(this.renderView).getContext();
                int width = 0;
                try {
                    width = this.renderView.shakeWidth;
                } catch (Throwable th) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                }
                // Width only: e.g. 60 dp / 120 dp = 0.5, applied to both axes.
                float scale = ((float) DensityUtil.dp2px(context2, width)) / ((float) baseWidth);
                if (scale > 0.0f) {
                    SelfRenderView.getShakeView(this.renderView).setScaleX(scale);
                    SelfRenderView.getShakeView(this.renderView).setScaleY(scale);
                }
                return;
            }
            Context context2 = SelfRenderView.getContainer(this.renderView).getContext();
            int width;
            try {
                width = this.renderView.shakeWidth;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                width = 0;
            }
            float widthScale = ((float) DensityUtil.dp2px(context2, width)) / ((float) baseWidth);
            Context context = SelfRenderView.getContainer(this.renderView).getContext();
            int height = 0;
            try {
                height = this.renderView.shakeHeight;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            // Both set: the smaller ratio wins so the view fits both limits, e.g. 240×65 dp gives
            // min(2.0, 1.0) = 1.0.
            float min = Math.min(widthScale, ((float) DensityUtil.dp2px(context, height)) / ((float) baseHeight));
            if (min > 0.0f) {
                SelfRenderView.getShakeView(this.renderView).setScaleX(min);
                SelfRenderView.getShakeView(this.renderView).setScaleY(min);
            }
        } catch (Throwable th) {
            LogUtils.error("SelfRenderView", th);
        }
    }
}
