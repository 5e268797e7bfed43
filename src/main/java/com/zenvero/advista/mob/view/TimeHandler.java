package com.zenvero.advista.mob.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * An ad view's main-thread handler. It holds the view weakly, so queued work does not keep it in
 * memory, and drops that work once the view is gone or destroyed.
 */
public class TimeHandler extends Handler {
    private final WeakReference<BaseAdView> adView;

    public TimeHandler(BaseAdView view) {
        super(Looper.getMainLooper());
        this.adView = new WeakReference<>(view);
    }

    @Override
    public void dispatchMessage(Message msg) {
        BaseAdView view = adView.get();
        if (view != null && !view.destroyed) {
            super.dispatchMessage(msg);
        }
    }
}
