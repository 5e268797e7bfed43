package com.zenvero.advista.mob.view;

/**
 * What an ad view tells its caller. Each callback does nothing unless overridden.
 */
public interface ViewListener {
    /**
     * The ad is on screen; called once.
     */
    default void onAdShow() {
    }

    default void onAdClick() {
    }

    /**
     * The ad was closed or skipped, by the user or by its countdown running out.
     */
    default void onSkipClicked() {
    }

    default void onVideoComplete() {
    }

    /**
     * The reward of a reward video ad is earned.
     */
    default void onVertifyReward() {
    }
}
