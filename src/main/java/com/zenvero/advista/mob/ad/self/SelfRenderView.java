package com.zenvero.advista.mob.ad.self;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvero.advista.R;

/** The shake prompt of a self-rendered ad, laid over the app's container once it is laid out. */
class SelfRenderView {
    final SelfRenderAd selfRenderAd;
    int shakeWidth;
    int shakeHeight;
    private final View container;
    private final View shakeView;
    private boolean released;

    SelfRenderView(SelfRenderAd selfRenderAd, View container, int shakeWidth, int shakeHeight) {
        this.selfRenderAd = selfRenderAd;
        this.container = container;
        this.shakeWidth = shakeWidth;
        this.shakeHeight = shakeHeight;
        this.shakeView = LayoutInflater.from(container.getContext()).inflate(R.layout.advista_feeds_shake_horizontal_layout, null, false);
    }

    static boolean isReleased(SelfRenderView view) {
        return view.released;
    }

    static View getContainer(SelfRenderView view) {
        return view.container;
    }

    static View getShakeView(SelfRenderView view) {
        return view.shakeView;
    }

    /** Adds the prompt, then scales it, both after the container's layout. */
    void show() {
        container.post(new SelfRenderView$1(this));
        container.post(new SelfRenderView$2(this));
    }

    void release() {
        released = true;
        if (shakeView.getParent() instanceof ViewGroup) {
            ((ViewGroup) shakeView.getParent()).removeView(shakeView);
        }
    }
}
