/*
 * Lays a shake prompt over the app's container for a self-rendered ad. show posts two tasks to the
 * container's message queue: addShakeView checks the container's width against the screen and adds
 * the prompt over the whole container, and scaleShakeView then scales the prompt against its base
 * size of 120 × 65 dp. release sets released and detaches the prompt, and both posted tasks check
 * released first, so a release that comes before they run stops them. When the container is too
 * narrow, the owner SelfRenderAd is told and releases this view, so the scaling step then does
 * nothing.
 */
package com.zenvero.advista.mob.ad.self;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.AnimatorUtil;
import com.zenvero.advista.util.DensityUtil;

/** The shake prompt of a self-rendered ad, laid over the app's container once it is laid out. */
class SelfRenderView {
    /**
     * The owner, told through onContainerSmall when the container is too narrow.
     */
    final SelfRenderAd selfRenderAd;
    /**
     * Requested width in dp, where 0 or less means unset; scaleShakeView overwrites both sizes
     * with half the container's size in pixels when neither is set.
     */
    int shakeWidth;
    int shakeHeight;
    private final View container;
    private final View shakeView;
    /**
     * Set by release and checked by both posted tasks.
     */
    private boolean released;

    SelfRenderView(SelfRenderAd selfRenderAd, View container, int shakeWidth, int shakeHeight) {
        this.selfRenderAd = selfRenderAd;
        this.container = container;
        this.shakeWidth = shakeWidth;
        this.shakeHeight = shakeHeight;
        // The prompt is inflated without a parent; addShakeView attaches it to the container
        // later.
        this.shakeView = LayoutInflater.from(container.getContext()).inflate(R.layout.advista_feeds_shake_horizontal_layout, null, false);
    }

    /** Adds the prompt, then scales it, both after the container's layout. */
    void show() {
        // Posting waits until the container has been laid out, so getWidth and getHeight hold real
        // sizes, and queue order makes sure the add runs before the scale.
        container.post(this::addShakeView);
        container.post(this::scaleShakeView);
    }

    void release() {
        // Set first so that tasks still pending return early, even when the prompt was never
        // added.
        released = true;
        // A prompt that was never added has no parent and is left alone.
        if (shakeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shakeView.getParent()).removeView(shakeView);
        }
    }

    private void addShakeView() {
        try {
            if (!this.released && this.container != null && this.shakeView != null) {
                double width = this.container.getWidth();
                Context context = this.container.getContext();
                int widthPixels;
                try {
                    widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                } catch (Throwable th) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                    // With a screen width of 0 the threshold becomes 0, so the width check below
                    // passes.
                    widthPixels = 0;
                }
                // Container narrower than the required share of the screen width
                if (width < widthPixels * Constant.MIN_CONTAINER_WIDTH_RATIO) {
                    try {
                        SelfRenderAd selfRenderAd = this.selfRenderAd;
                        if (selfRenderAd != null) {
                            // onContainerSmall releases this view, so the scaleShakeView task that
                            // follows returns early.
                            selfRenderAd.onContainerSmall();
                        }
                        return;
                    } catch (Throwable th) {
                        LogUtils.error("SelfRenderView", th);
                        return;
                    }
                }
                try {
                    // When the container is not a ViewGroup nothing is added, but scaleShakeView
                    // still scales the detached prompt.
                    if (this.container instanceof ViewGroup) {
                        ImageView imageView = this.shakeView.findViewById(R.id.advista_iv_shake);
                        if (imageView != null) {
                            AnimatorUtil.startShakeAnimation(imageView);
                        }
                        // The shake view covers the whole container.
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) this.container).addView(this.shakeView, marginLayoutParams);
                    }
                } catch (Throwable th) {
                    LogUtils.error("SelfRenderView", th);
                }
            }
        } catch (Throwable th) {
            LogUtils.error("SelfRenderView", th);
        }
    }

    private void scaleShakeView() {
        int baseWidth;
        int baseHeight;
        int shakeWidth;
        try {
            if (this.released || this.shakeView == null || this.container == null) {
                return;
            }
            // The prompt layout's base size in pixels; every branch below divides by these values.
            baseWidth = DensityUtil.dp2px(this.container.getContext(), 120.0f);
            baseHeight = DensityUtil.dp2px(this.container.getContext(), 65.0f);
            try {
                shakeWidth = this.shakeWidth;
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
            shakeHeight = this.shakeHeight;
        } catch (Throwable th) {
            try {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                shakeHeight = 0;
            } catch (Throwable th2) {
                LogUtils.error("SelfRenderView", th2);
                return;
            }
        }
        try {
            // Four cases follow: neither size set, height only, width only, or both sizes set.
            if (shakeWidth <= 0) {
                if (shakeHeight <= 0) {
                    // No size set: use half of the container
                    int halfWidth = this.container.getWidth() / 2;
                    try {
                        this.shakeWidth = halfWidth;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                    }
                    int halfHeight = this.container.getHeight() / 2;
                    try {
                        this.shakeHeight = halfHeight;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                    }
                    int currentHeight;
                    try {
                        currentHeight = this.shakeHeight;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                        currentHeight = 0;
                    }
                    float heightScale = (float) currentHeight / baseHeight;
                    int currentWidth = 0;
                    try {
                        currentWidth = this.shakeWidth;
                    } catch (Throwable th) {
                        AdvistaCrashHandler.reportInstrumentedCatch(th);
                    }
                    float min = Math.min((float) currentWidth / baseWidth, heightScale);
                    // The scale is 0 when the container has no size yet, and the prompt then keeps
                    // its unscaled size.
                    if (min > 0.0f) {
                        this.shakeView.setScaleX(min);
                        this.shakeView.setScaleY(min);
                    }
                    return;
                }
                Context context = this.container.getContext();
                int height = 0;
                try {
                    height = this.shakeHeight;
                } catch (Throwable th) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                }
                // Height only: one factor is used on both axes to keep the aspect ratio; for
                // example, 130 dp gives dp2px(130) / dp2px(65), about 2.
                float scale = (float) DensityUtil.dp2px(context, height) / baseHeight;
                if (scale > 0.0f) {
                    this.shakeView.setScaleX(scale);
                    this.shakeView.setScaleY(scale);
                }
                return;
            }
            if (shakeHeight <= 0) {
                Context context2 = this.container.getContext();
                int width = 0;
                try {
                    width = this.shakeWidth;
                } catch (Throwable th) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th);
                }
                // Width only: for example, 240 dp gives dp2px(240) / dp2px(120), about 2.
                float scale = (float) DensityUtil.dp2px(context2, width) / baseWidth;
                if (scale > 0.0f) {
                    this.shakeView.setScaleX(scale);
                    this.shakeView.setScaleY(scale);
                }
                return;
            }
            Context context2 = this.container.getContext();
            int width;
            try {
                width = this.shakeWidth;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
                width = 0;
            }
            float widthScale = (float) DensityUtil.dp2px(context2, width) / baseWidth;
            Context context = this.container.getContext();
            int height = 0;
            try {
                height = this.shakeHeight;
            } catch (Throwable th) {
                AdvistaCrashHandler.reportInstrumentedCatch(th);
            }
            // Both sizes set: the smaller factor is used so the prompt fits both; for example, 60
            // × 65 dp gives min(0.5, 1) = 0.5.
            float min = Math.min(widthScale, (float) DensityUtil.dp2px(context, height) / baseHeight);
            if (min > 0.0f) {
                this.shakeView.setScaleX(min);
                this.shakeView.setScaleY(min);
            }
        } catch (Throwable th) {
            // Any failure is logged and leaves the prompt at its current scale.
            LogUtils.error("SelfRenderView", th);
        }
    }
}
