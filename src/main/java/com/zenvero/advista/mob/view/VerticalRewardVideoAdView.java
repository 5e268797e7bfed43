package com.zenvero.advista.mob.view;

import android.app.Activity;

import com.zenvero.advista.R;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.view.coupon.CouponCardStyle;
import com.zenvero.advista.sdk.AdLoadParams;

/**
 * The full-screen portrait reward video ad: the video or image fills the screen, the reward
 * countdown and close sit on top, and the coupon card is drawn in its big vertical style.
 */
public class VerticalRewardVideoAdView extends BaseRewardVideoAdView {

    public VerticalRewardVideoAdView(Activity context, AdLoadParams adLoadParams,
                                     AdDataProxy adDataProxy, AdDataModel adDataModel, TemplateAd templateAd) {
        super(context, adLoadParams, adDataProxy, adDataModel, templateAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.advista_reward_video_vertical_layout;
    }

    @Override
    public CouponCardStyle getRewardCouponStyle() {
        return CouponCardStyle.VERTICAL_BIG;
    }
}
