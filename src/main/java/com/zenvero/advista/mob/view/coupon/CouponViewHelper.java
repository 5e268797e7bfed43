/*
 * Static helpers that change a view's layout params or defer work until its next layout; each does
 * nothing when the view, or the params it needs, is null or of another kind, so callers need not
 * check first.
 */
package com.zenvero.advista.mob.view.coupon;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CouponViewHelper {
    private CouponViewHelper() {
    }

    public static void setBottomMargin(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // The margin is changed on the view's own params object, which the following
            // setLayoutParams hands back so the view lays out again with the new margin.
            params.bottomMargin = margin;
            view.setLayoutParams(params);
        }
    }

    /**
     * The view's params when its parent is a ConstraintLayout, else null.
     */
    public static ConstraintLayout.LayoutParams getConstraintLayoutParams(View view) {
        if (view != null && view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            return (ConstraintLayout.LayoutParams) view.getLayoutParams();
        }
        return null;
    }

    public static void applyLayoutParams(View view, ViewGroup.LayoutParams params) {
        if (view != null && params != null) {
            view.setLayoutParams(params);
        }
    }

    /**
     * Runs the task once, after the view's next layout.
     */
    public static void runAfterLayout(View view, Runnable task) {
        if (view == null) {
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Removing the listener before running the task keeps it to one run; left in
                // place, the task would run again on every later layout.
                v.removeOnLayoutChangeListener(this);
                task.run();
            }
        });
        // Asking for a layout makes sure a layout pass comes and the listener fires even if
        // nothing else would move the view.
        view.requestLayout();
    }
}
