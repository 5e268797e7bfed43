package com.zenvero.advista.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class AnimatorUtil {
    private AnimatorUtil() {
    }

    /** Rocks the view to and fro without end, as a phone being shaken. */
    public static void startShakeAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, -20f, 20f, -20f, 0f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        startUntilDetached(view, animator);
    }

    /** Turns the view round without end, as a loading spinner. */
    public static void rotate(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        startUntilDetached(view, animator);
    }

    /** Grows and shrinks the view a little without end, to draw the eye. */
    public static void pulse(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        startUntilDetached(view, animator);
    }

    /** Starts an endless animation that stops once its view is detached from the window. */
    private static void startUntilDetached(View view, Animator animator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                animator.cancel();
            }
        });
        animator.start();
    }

    /** Pops the reward icon in while the fire beside it fades in, once. */
    public static void playRewardAnimation(View icon, View fire) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofPropertyValuesHolder(icon,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.2f, 1f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.2f, 1f)),
                ObjectAnimator.ofFloat(fire, View.ALPHA, 0f, 1f));
        set.setDuration(600);
        set.start();
    }
}
