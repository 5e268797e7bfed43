package com.zenvero.advista.mob.ad.self;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.AnimatorUtil;

/**
 * Shows the shake prompt over the ad container, or reports the container as too small instead.
 */
class SelfRenderView$1 implements Runnable {
    public final SelfRenderView renderView;

    public SelfRenderView$1(SelfRenderView this$0) {
        this.renderView = this$0;
    }

    @Override
    public final void run() {
        try {
            // Skipped once released, or while the container or shake view is missing.
            if (!SelfRenderView.isReleased(this.renderView) && SelfRenderView.getContainer(this.renderView) != null && SelfRenderView.getShakeView(this.renderView) != null) {
                double width = (double) SelfRenderView.getContainer(this.renderView).getWidth();
                Context context = SelfRenderView.getContainer(this.renderView).getContext();
                int widthPixels;
                try {
                    widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                } catch (Throwable th2) {
                    AdvistaCrashHandler.reportInstrumentedCatch(th2);
                    // With no screen width the threshold is 0, so the container never counts as
                    // small.
                    widthPixels = 0;
                }
                // Container narrower than the required share of the screen width
                if (width < ((double) widthPixels) * Constant.MIN_CONTAINER_WIDTH_RATIO) {
                    // A small container gets no shake view; only the ad is notified.
                    try {
                        SelfRenderAd selfRenderAd = this.renderView.selfRenderAd;
                        if (selfRenderAd != null) {
                            selfRenderAd.onContainerSmall();
                        }
                        return;
                    } catch (Throwable th22) {
                        LogUtils.error("SelfRenderView", th22);
                        return;
                    }
                }
                try {
                    // Only a ViewGroup container can host the view, otherwise nothing is added.
                    // addView throws if the shake view already has a parent; the catch below logs
                    // it.
                    if (SelfRenderView.getContainer(this.renderView) instanceof ViewGroup) {
                        ImageView imageView = (ImageView) SelfRenderView.getShakeView(this.renderView).findViewById(R.id.advista_iv_shake);
                        if (imageView != null) {
                            AnimatorUtil.startShakeAnimation(imageView);
                        }
                        // -1 is MATCH_PARENT, so the shake view covers the whole container.
                        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
                        ((ViewGroup) SelfRenderView.getContainer(this.renderView)).addView(SelfRenderView.getShakeView(this.renderView), marginLayoutParams);
                    }
                } catch (Throwable th222) {
                    LogUtils.error("SelfRenderView", th222);
                }
            }
        } catch (Throwable th3) {
            LogUtils.error("SelfRenderView", th3);
        }
    }
}
