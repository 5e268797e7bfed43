package com.zenvero.advista.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvero.advista.util.DensityUtil;

/**
 * Clips its content to 16 dp round corners: the top two, or all four.
 */
public class RoundedCornerConstraintLayout extends ConstraintLayout {
    private boolean roundAllCorners;

    public RoundedCornerConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundedCornerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int radius = DensityUtil.dp2px(getContext(), 16f);
                // With the top corners only, the outline reaches past the bottom edge.
                int bottom = view.getHeight() + (roundAllCorners ? 0 : radius);
                outline.setRoundRect(0, 0, view.getWidth(), bottom, radius);
            }
        });
    }

    public void setRoundAllCorners(boolean roundAllCorners) {
        this.roundAllCorners = roundAllCorners;
        invalidateOutline();
    }
}
