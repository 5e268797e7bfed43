package com.zenvero.advista.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A close control that counts down. It shows the whole seconds left, calls back on each second
 * and, when the time has run out, presses itself: its click listener closes the ad. While it does,
 * isTimeUpPress() is true, so the close handler can tell the time running out from a user's tap.
 */
public class CloseCountdownView extends TextView {
    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    private static boolean timeUpPress;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnTickListener onTick;
    private long remaining;
    private long endAt;
    private boolean running;

    public CloseCountdownView(Context context) {
        super(context);
    }

    public CloseCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isTimeUpPress() {
        return timeUpPress;
    }

    public void startCountdown(long millis, OnTickListener onTick) {
        cancelCountdown();
        this.onTick = onTick;
        remaining = millis;
        resumeCountdown();
    }

    public void pauseCountdown() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endAt - SystemClock.uptimeMillis());
    }

    public void resumeCountdown() {
        if (running || remaining <= 0) {
            return;
        }
        running = true;
        endAt = SystemClock.uptimeMillis() + remaining;
        tick();
    }

    public void cancelCountdown() {
        running = false;
        handler.removeCallbacks(tick);
        remaining = 0;
        onTick = null;
    }

    private void tick() {
        long left = Math.max(0, endAt - SystemClock.uptimeMillis());
        if (left > 0) {
            setText(String.valueOf((left + 999) / 1000));
        }
        if (onTick != null) {
            onTick.onTick(left);
        }
        if (!running) {
            return;
        }
        if (left == 0) {
            running = false;
            remaining = 0;
            timeUpPress = true;
            try {
                callOnClick();
            } finally {
                timeUpPress = false;
            }
            return;
        }
        // The next tick falls on the next whole second left.
        long delay = left % 1000;
        handler.postDelayed(tick, delay == 0 ? 1000 : delay);
    }
}
