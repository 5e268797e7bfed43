package com.zenvero.advista.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUtil {
    private AnimatorUtil() {
    }

    /** Rocks the view to and fro without end, as a phone being shaken. */
    public static void startShakeAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -20f, 20f, -20f, 0f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
