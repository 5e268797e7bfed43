package com.zenvero.advista.entity;

/**
 * One ad as the SDK's caller received it: its creative and the settings of the slot it fills.
 */
public class BidResponseEntity {
    public String title;
    /**
     * Shown under the title.
     */
    public String description;
    public String imageUrl;
    /**
     * Set for a video ad, which plays it through a MediaPlayer.
     */
    public String videoUrl;
    public String logoUrl;
    /**
     * The coupon the ad offers, as shown on its coupon card; empty when it offers none.
     */
    public String couponText;
    public SlotDataBean slotData;

    public static class SlotDataBean {
        /**
         * An AdsTemplate.ScreenArea value.
         */
        public int showType;
        /**
         * The close or skip control is the countdown icon instead of the text.
         */
        public boolean closeIcon;
        public boolean closeCountdownEnabled = true;
        public int closeCountdownSeconds;
        public boolean shakeEnabled;
        /**
         * A click anywhere on the ad counts, not only on its hint or button.
         */
        public boolean wholeAreaClickable;
        /**
         * Seconds a reward video ad is watched before its reward.
         */
        public int rewardSeconds;
    }
}
