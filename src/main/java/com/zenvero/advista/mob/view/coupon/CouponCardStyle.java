package com.zenvero.advista.mob.view.coupon;

/**
 * How a coupon card is drawn in each kind of ad.
 */
public enum CouponCardStyle {
    VERTICAL_BIG(20),
    HORIZONTAL_BOTTOM(16),
    HALF_POPUP(16);

    public final int textSizeSp;

    CouponCardStyle(int textSizeSp) {
        this.textSizeSp = textSizeSp;
    }
}
