package com.zenvero.advista.mob.view.render;

import android.view.View;
import android.widget.TextView;

import com.zenvero.advista.entity.BidResponseEntity;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.AdDataUtil;
import com.zenvero.advista.widget.CloseCountdownView;

/**
 * The close (or skip) controls of splash and popup ads: a text, or the countdown icon when the ad
 * asks for it. The countdown runs on the icon in either case.
 */
public final class SplashPopupRenderUi {
    private SplashPopupRenderUi() {
    }

    public static void setupCloseViews(TextView closeText, CloseCountdownView closeIcon, AdDataProxy adDataProxy) {
        boolean iconStyle = isCloseIconStyle(adDataProxy);
        if (closeText != null) {
            closeText.setVisibility(iconStyle ? View.GONE : View.VISIBLE);
        }
        if (closeIcon != null) {
            closeIcon.setVisibility(iconStyle ? View.VISIBLE : View.GONE);
        }
    }

    public static boolean isCloseIconStyle(AdDataProxy adDataProxy) {
        BidResponseEntity.SlotDataBean slot = adDataProxy == null ? null : AdDataUtil.getSlotData(adDataProxy.bidResponse);
        return slot != null && slot.closeIcon;
    }

    public static void startCloseCountdown(CloseCountdownView view, long millis, CloseCountdownView.OnTickListener onTick) {
        if (view != null) {
            view.startCountdown(millis, onTick);
        }
    }

    public static void stopCloseCountdown(CloseCountdownView view) {
        if (view != null) {
            view.cancelCountdown();
        }
    }
}
