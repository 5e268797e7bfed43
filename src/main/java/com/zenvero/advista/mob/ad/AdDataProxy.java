/*
 * Wraps one BidResponseEntity for the ad views; every getter first checks for a null response and
 * then falls back to null, false or a default instead of reading it.
 */
package com.zenvero.advista.mob.ad;

import android.text.TextUtils;

import com.zenvero.advista.entity.BidResponseEntity;

/**
 * What the ad views ask of one ad's data.
 */
public class AdDataProxy {
    public final BidResponseEntity bidResponse;

    public AdDataProxy(BidResponseEntity bidResponse) {
        this.bidResponse = bidResponse;
    }

    public boolean hasAdData() {
        return bidResponse != null;
    }

    public boolean isVideoAd() {
        return hasAdData() && !TextUtils.isEmpty(bidResponse.videoUrl);
    }

    public boolean hasAdImage() {
        return hasAdData() && !TextUtils.isEmpty(bidResponse.imageUrl);
    }

    /**
     * The video URL wins: an ad with both an image URL and a video URL counts as video, not image.
     */
    public boolean isImageAd() {
        return hasAdImage() && !isVideoAd();
    }

    public String getTitle() {
        return hasAdData() ? bidResponse.title : null;
    }

    public String getLogoUrl() {
        return hasAdData() ? bidResponse.logoUrl : null;
    }

    public String getImageUrl() {
        return hasAdData() ? bidResponse.imageUrl : null;
    }

    public boolean isCloseCountdownEnabled() {
        BidResponseEntity.SlotDataBean slot = AdDataUtil.getSlotData(bidResponse);
        // With no slot data the countdown counts as enabled, matching the field's default of true,
        // while its seconds fall back to 0.
        return slot == null || slot.closeCountdownEnabled;
    }

    public int getCloseCountdownSeconds() {
        BidResponseEntity.SlotDataBean slot = AdDataUtil.getSlotData(bidResponse);
        return slot == null ? 0 : slot.closeCountdownSeconds;
    }
}
