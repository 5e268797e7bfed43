package com.zenvero.advista.mob.ad.self;

import android.view.View;

/**
 * A self-rendered ad: the app draws the ad in its own container, and the SDK lays the shake prompt
 * over it.
 */
public class SelfRenderAd {
    private SelfRenderView renderView;

    /**
     * Shows the shake prompt over the app's container, scaled to shakeWidth × shakeHeight dp (0 or
     * less: not set).
     */
    public void showShakeView(View container, int shakeWidth, int shakeHeight) {
        release();
        renderView = new SelfRenderView(this, container, shakeWidth, shakeHeight);
        renderView.show();
    }

    /** The container is too small for the shake prompt, so the ad shows none. */
    void onContainerSmall() {
        release();
    }

    /** Takes the shake prompt away. */
    public void release() {
        if (renderView != null) {
            renderView.release();
            renderView = null;
        }
    }
}
