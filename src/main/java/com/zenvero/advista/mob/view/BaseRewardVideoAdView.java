/*
 * Shows a full-screen reward ad from a layout chosen by a subclass, fills its title, subtitle,
 * logo and countdown text from the ad data, and runs a one-second countdown that grants the reward
 * when it reaches zero. For video ads the countdown starts in adjustVideoSize once the player
 * reports a size; for image ads setupInteraction posts it. Pause, resume, the reward dialog and
 * release remove or repost the same countdownRunnable on the shared handler. When playback
 * completes, or an image ad's countdown ends, showEndCard replaces the main content with the end
 * layout. The fields remainingCountdown, rewardGiven, pausedForDialog and videoCompleted carry
 * state between these callbacks.
 */
package com.zenvero.advista.mob.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.log.ALog;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.AdDataUtil;
import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.view.coupon.CouponCardStyle;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.AnimatorUtil;
import com.zenvero.advista.util.SdkGuard;

/**
 * Subclasses supply the layout and coupon style. initViews, release, adjustVideoSize, onPause,
 * onResume, onStart and onCompletion are final, so subclasses cannot change how the countdown and
 * playback state move between callbacks.
 */
public abstract class BaseRewardVideoAdView extends BaseAdView {
    public TextView closeView;
    public ImageView adImage;
    public ConstraintLayout bottomLayout;
    public TextView titleText;
    public TextView endTitleText;
    public TextView subTitleText;
    public TextView endSubTitleText;
    public TextView rewardTextView;
    public ImageView rewardIcon;
    public ImageView rewardFireIcon;
    public ImageView logoImage;
    public ImageView adsLogoImage;
    public ImageView endLogoImage;
    public ImageView loadingImage;
    public TextView moreText;
    public TextView shakeDetailText;
    public LinearLayout shakeLayout;
    public Group shakeGroup;
    public RelativeLayout endShakeLayout;
    public ImageView shakeIcon;
    public ImageView endShakeIcon;
    public ImageView smallShakeIcon;
    /**
     * End card, made visible by showEndCard after the video finishes or an image ad's countdown
     * ends.
     */
    public ConstraintLayout endLayout;
    public TextView endMoreText;
    public TextView endMoreInfoText;
    public View couponCardView;
    public RewardDialog rewardDialog;
    /**
     * Seconds left before the reward, lowered by one on each countdown tick and shown truncated to
     * int. While it is above zero, close opens the reward dialog instead of skipping.
     */
    public double remainingCountdown = 0;
    /**
     * Set once the reward callback has fired, so a later run of countdownRunnable at or below zero
     * cannot grant it again.
     */
    public boolean rewardGiven = false;//奖励是否已发放
    /**
     * True only when showRewardDialog paused a video that was playing. The dismiss listener
     * restarts playback only in that case.
     */
    public boolean pausedForDialog;//弹窗是否导致暂停
    /**
     * Set in onCompletion. After that, adjustVideoSize, onStart and onResume leave the player
     * alone so the end card stays up.
     */
    public boolean videoCompleted = false;//视频是否已播完

    public BaseRewardVideoAdView(Activity context, AdLoadParams adLoadParams,
                                 AdDataProxy adDataProxy, AdDataModel adDataModel, TemplateAd templateAd) {
        super(context, adLoadParams, adDataProxy, adDataModel, templateAd);
    }

    /**
     * Layout inflated by initViews. Any id it lacks comes back null from findViewById and is
     * skipped wherever the code checks for null.
     */
    public abstract int getLayoutId();

    /**
     * Style passed to applyCouponCardStyle for couponCardView in bindData.
     */
    public abstract CouponCardStyle getRewardCouponStyle();

    @Override
    public final void initViews() {
        try {
            // attachToRoot is true, so the inflated children belong to this view and the
            // findViewById calls below find them.
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            rewardTextView = findViewById(R.id.advista_tv_reward);
            closeView = findViewById(R.id.advista_tv_close);
            adImage = findViewById(R.id.advista_iv_ad);
            rewardIcon = findViewById(R.id.advista_iv_reward);
            rewardFireIcon = findViewById(R.id.advista_iv_reward_fire);
            titleText = findViewById(R.id.advista_tv_title);
            endTitleText = findViewById(R.id.advista_end_tv_title);
            volumeView = findViewById(R.id.advista_iv_volume);
            loadingImage = findViewById(R.id.advista_iv_loading);
            textureView = findViewById(R.id.advista_video_view);
            subTitleText = findViewById(R.id.advista_tv_sub_title);
            endSubTitleText = findViewById(R.id.advista_end_tv_sub_title);
            logoImage = findViewById(R.id.advista_iv_logo);
            adsLogoImage = findViewById(R.id.advista_iv_ads_logo);
            setAdsLogo(adsLogoImage, R.drawable.advista_ads_logo_deep_big);
            endLogoImage = findViewById(R.id.advista_end_iv_logo);
            shakeGroup = findViewById(R.id.advista_group_shake);
            endShakeLayout = findViewById(R.id.advista_group_end_shake);
            shakeIcon = findViewById(R.id.advista_iv_shake);
            TextView shakeText = findViewById(R.id.advista_tv_shake);
            endShakeIcon = findViewById(R.id.advista_end_iv_shake);
            moreText = findViewById(R.id.advista_tv_more);
            shakeDetailText = findViewById(R.id.advista_tv_shake_detail);
            smallShakeIcon = findViewById(R.id.advista_iv_small_shake);
            shakeLayout = findViewById(R.id.advista_ll_shake);
            bottomLayout = findViewById(R.id.advista_ct_bottom);
            endLayout = findViewById(R.id.advista_end_layout);
            endMoreText = findViewById(R.id.advista_end_tv_more);
            endMoreInfoText = findViewById(R.id.advista_end_tv_more_info);
            couponCardView = findViewById(R.id.advista_coupon_card);
            // The countdown ticks and the delayed small shake hint are all posted through this
            // handler.
            handler = new TimeHandler(this);
            // A configured label takes priority. TextUtils.isEmpty is true for both null and "",
            // and either case falls back to the string resource.
            String text = Constant.knowMoreText;
            if (TextUtils.isEmpty(text)) {
                text = getContext().getString(R.string.advista_know_more);
            }
            if (moreText != null) {
                moreText.setText(text);
            }
            String text1 = Constant.shakeKnowMoreText;
            if (TextUtils.isEmpty(text1)) {
                text1 = getContext().getString(R.string.advista_shake_know_more);
            }
            if (shakeDetailText != null) {
                shakeDetailText.setText(text1);
            }
            // Computed once and captured by the endMoreText click listener below, so that listener
            // keeps this value even if isShakeEnabled later returns something else.
            final boolean shake = isShakeEnabled();
            try {
                // Both branches give moreText the same label. Only the end card's label differs:
                // the shake-or-click string when shake is on, the click string otherwise.
                if (shake) {
                    if (moreText != null) {
                        moreText.setText(text);
                    }
                    if (endMoreText != null) {
                        endMoreText.setText(getContext().getString(R.string.advista_shake_or_click));
                    }
                } else {
                    if (moreText != null) {
                        moreText.setText(text);
                    }
                    if (endMoreText != null) {
                        endMoreText.setText(getContext().getString(R.string.advista_click));
                    }
                }
                if (endMoreInfoText != null) {
                    endMoreInfoText.setText(getContext().getString(R.string.advista_shake_feeds));
                }

                // This seeds the countdown for the initial reward text. setupInteraction sets it again from
                // getRewardCountDownTime.
                if (adDataProxy != null && adDataProxy.hasAdData()) {
                    remainingCountdown = getRewardCountDownTime();
                    ALog.debug("ADVISTA", "reward video countdown time:" + remainingCountdown);
                    // A video ad shows the texture, the volume button and a spinning loading
                    // image. adjustVideoSize hides the loading image once it runs. prepareVideo
                    // then starts loading the video. Any other ad hides all three.
                    if (adDataProxy.isVideoAd()) {
                        if (textureView != null) {
                            textureView.setVisibility(VISIBLE);
                        }
                        if (volumeView != null) {
                            volumeView.setVisibility(VISIBLE);
                        }
                        if (loadingImage != null) {
                            loadingImage.setVisibility(VISIBLE);
                            AnimatorUtil.rotate(loadingImage);
                        }
                        if (volumeView != null) {
                            // The inherited muted flag picks the volume icon, so the icon matches
                            // the starting sound state.
                            if (muted) {
                                volumeView.setImageResource(R.drawable.advista_volume_off_grey);
                            } else {
                                volumeView.setImageResource(R.drawable.advista_volume_on_grey);
                            }
                        }
                        prepareVideo();
                    } else {
                        if (textureView != null) {
                            textureView.setVisibility(View.GONE);
                        }
                        if (volumeView != null) {
                            volumeView.setVisibility(View.GONE);
                        }
                        if (loadingImage != null) {
                            loadingImage.setVisibility(View.GONE);
                        }
                    }
                    // A null or empty title puts the see-web string on both the main and end
                    // titles.
                    if (!TextUtils.isEmpty(adDataProxy.getTitle())) {
                        if (titleText != null) {
                            titleText.setText(adDataProxy.getTitle());
                        }
                        if (endTitleText != null) {
                            endTitleText.setText(adDataProxy.getTitle());
                        }
                    } else {
                        if (titleText != null) {
                            titleText.setText(getContext().getString(R.string.advista_see_web));
                        }
                        if (endTitleText != null) {
                            endTitleText.setText(getContext().getString(R.string.advista_see_web));
                        }
                    }
                    if (subTitleText != null) {
                        String subTitle;
                        // If the subtitle lookup throws, the error is reported and setText(null)
                        // leaves the view empty rather than abandoning the rest of the setup.
                        try {
                            subTitle = AdDataUtil.getSubTitle(adDataProxy.bidResponse);
                        } catch (Throwable e) {
                            AdvistaCrashHandler.reportInstrumentedCatch(e);
                            subTitle = null;
                        }
                        subTitleText.setText(subTitle);
                    }
                    if (endSubTitleText != null) {
                        String endSubTitle = null;
                        try {
                            endSubTitle = AdDataUtil.getSubTitle(adDataProxy.bidResponse);
                        } catch (Throwable e) {
                            AdvistaCrashHandler.reportInstrumentedCatch(e);
                        }
                        endSubTitleText.setText(endSubTitle);
                    }
                    // The first label uses getRewardCountDownTime truncated to int. For example,
                    // 15.0 shows 15, and the first tick one second later shows 14.
                    if (rewardTextView != null) {
                        rewardTextView.setText(getContext().getResources()
                                .getString(R.string.advista_reward_remaining, (int) getRewardCountDownTime()));
                    }
                }
            } catch (Throwable e) {
                // Returning here skips all the click wiring below when any step above has thrown.
                LogUtils.error("BaseRewardVideoAdView", e);
                return;
            }

                try {
                    if (closeView != null) {
                        // Close first goes through interceptClose with the CTA target. Only when
                        // the callback reports false does it go on: with seconds left it opens the
                        // reward dialog, otherwise it reports a skip to viewListener.
                        closeView.setOnClickListener(v -> {
                            try {
                                interceptClose(getRewardCtaTarget(), isCouponAction -> {
                                    if (!isCouponAction) {
                                        try {
                                            if (remainingCountdown > 0) {
                                                showRewardDialog();
                                            } else if (viewListener != null) {
                                                viewListener.onSkipClicked();
                                            }
                                        } catch (Throwable e) {
                                            AdvistaCrashHandler.reportInstrumentedCatch(e);
                                        }
                                    }
                                });

                            } catch (Throwable e) {
                                AdvistaCrashHandler.reportInstrumentedCatch(e);
                            }
                        });
                    }
                    // In whole-area mode the view itself takes clicks. Otherwise moreText and
                    // endMoreText are the click targets.
                    if (isWholeAreaClickable()) {
                        setWholeAreaClickable(true, this);
                    } else {
                        setInterActionListener(moreText);
                        if (endMoreText != null) {
                            endMoreText.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Both branches make the same call. With shake on and no
                                        // interaction yet it always runs; otherwise it runs only
                                        // when a viewListener is set.
                                        if (shake && !interactionTriggered) {
                                            applyOptimizeInteraction(true, getRewardCtaTarget());
                                        } else {
                                            ViewListener interActionListener = viewListener;
                                            if (null != interActionListener) {
                                                applyOptimizeInteraction(true, getRewardCtaTarget());
                                            }
                                        }
                                    } catch (Throwable e) {
                                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                                    }
                                }
                            });
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.error("BaseRewardVideoAdView", e);
                }
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    // ================================================================================
    // 生命周期管理
    // ================================================================================

    @Override
    public final void release() {
        // The dialog is dismissed and released so it does not outlive the view. Pending countdown
        // ticks are removed after super.release.
        if (rewardDialog != null) {
            try {
                if (rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
            } catch (Throwable e) {
                LogUtils.error("BaseRewardVideoAdView", e);
            }
            // Cleared so later checks, such as the one in onResume, see no dialog.
            rewardDialog = null;
        }
        super.release();
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 返回优化点击区域的目标View
     * @return 目标View
     */
    @Override
    public View getOptimizeInteractionView() {
        // Returns the same view that close interception and setupInteraction use as the CTA
        // target.
        try {
            return getRewardCtaTarget();
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return null;
        }
    }

    /**
     * 获取奖励视频CTA目标View
     * @return 目标View
     */
    public View getRewardCtaTarget() {
        try {
            // The coupon card is the target only when clicks are not whole-area, the style is
            // shake and the card exists. Because isShakeStyle returns false here, a subclass that
            // does not override it always gets moreText.
            if (!isWholeAreaClickable() && isShakeStyle() && couponCardView != null) {
                return couponCardView;
            }
            return moreText;
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return null;
        }
    }

    /**
     * @return 是否是摇一摇样式
     */
    public boolean isShakeStyle() {
        // Subclasses return true to hide bottomLayout in bindData and route clicks to the coupon
        // card.
        return false;
    }

    /**
     * 准备摇一摇视图，子类可覆盖
     */
    public void prepareShakeView() {
    }

    @Override
    public final void adjustVideoSize() {
        // After completion the end card is showing, so the video is not resized.
        if (videoCompleted) {
            return;
        }
        try {
            // The loading image is hidden first, so it also goes away on each fallback path below.
            if (loadingImage != null) {
                loadingImage.setVisibility(View.GONE);
            }
            if (!(mediaPlayer != null && textureView != null)) {
                super.adjustVideoSize();
                return;
            }
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            if (videoWidth <= 0 || videoHeight <= 0) {
                super.adjustVideoSize();
                return;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textureView.getLayoutParams();
            if (layoutParams == null) {
                super.adjustVideoSize();
                return;
            }

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            // Compares aspect ratios by cross-multiplying ints. True means the screen is
            // relatively wider than the video. For a 1080x2400 screen and a 720x1920 video,
            // 1080*1920=2073600 is more than 2400*720=1728000.
            boolean fitWidth = (screenWidth * videoHeight) > (screenHeight * videoWidth);
            if (fitWidth) {
                layoutParams.height = screenHeight;
                // In that case the height matches the screen and the width keeps the ratio:
                // 720/1920*2400=900, centred horizontally.
                layoutParams.width = (int) ((float) videoWidth / videoHeight * screenHeight);
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                // Otherwise the width matches the screen. For a 1920x1080 video on 1080x2400 the
                // height is 1080/1920*1080=607, centred vertically.
                layoutParams.width = screenWidth;
                layoutParams.height = (int) ((float) videoHeight / videoWidth * screenWidth);
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            textureView.setLayoutParams(layoutParams);
            super.adjustVideoSize();
            // For video ads the countdown starts here, once the video size is known. setupInteraction posts
            // it only for non-video ads. A tick already posted (by a resume or a dismissed dialog)
            // is removed first, so two timers never run at once.
            if (handler != null && remainingCountdown > 0) {
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            }
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public final void onPause() {
        // The countdown tick is removed but remainingCountdown is kept, so resuming continues from
        // the same second.
        try {
            super.onPause();
            pauseVideo();
            if (handler != null) {
                handler.removeCallbacks(countdownRunnable);
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // While the reward dialog is open both stay held: dismissing it restarts them.
        if (rewardDialog != null && rewardDialog.isShowing()) {
            return;
        }
        // onStart checks videoCompleted too. This check also avoids the superclass start call
        // after the end card has shown.
        if (!videoCompleted) {
            onStart();
        }
        try {
            // onPause removed the pending tick, so this restarts the chain one second out. It runs
            // only while there is time left and the inherited showing flag is set.
            if (handler != null && remainingCountdown > 0 && showing) {
                handler.postDelayed(countdownRunnable, 1000);
            }
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public final void onStart() {
        try {
            // After completion, playback is not restarted on resume or when the dialog is
            // dismissed.
            if (videoCompleted) {
                return;
            }
            super.onStart();
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    public void setupInteraction() {
        try {
            final boolean shake = isShakeEnabled();
            // With shake on, the large shake group animates at once and is replaced by the small
            // hint 2000 ms later. moreText pulses to draw attention.
            if (shake) {
                if (shakeGroup != null) {
                    shakeGroup.setVisibility(VISIBLE);
                }
                if (shakeIcon != null) {
                    AnimatorUtil.startShakeAnimation(shakeIcon);
                }
                if (handler != null) {
                    handler.postDelayed(this::showSmallShakeHint, 2000);
                }
                if (moreText != null) {
                    AnimatorUtil.pulse(moreText);
                }
            } else {
                if (shakeGroup != null) {
                    shakeGroup.setVisibility(GONE);
                }
            }
            // For shake style, bottomLayout stays as bindData left it, which is hidden.
            if (bottomLayout != null && !isShakeStyle()) {
                bottomLayout.setVisibility(VISIBLE);
            }
            if (isWholeAreaClickable()) {
                setWholeAreaClickable(true, this);
            } else {
                setupCouponClick();
            }
            // Recomputed here, overwriting the value from initViews. With no adDataProxy, nothing
            // is posted from this method.
            remainingCountdown = getRewardCountDownTime();
            if (null != handler && remainingCountdown > 0 && adDataProxy != null && !adDataProxy.isVideoAd()) {
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
            }
            // The inherited interactionTriggered flag stops this first, non-user call once an
            // interaction has happened.
            if (!interactionTriggered) {
                applyOptimizeInteraction(false, getRewardCtaTarget());
            }
            // Runs last, after the countdown and CTA are set up. An exception in any earlier step
            // skips it.
            onSetupInteractionFinished();
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public void bindData() {
        try {
            // A destroyed view binds nothing, not even the superclass data.
            if (destroyed) {
                return;
            }
            super.bindData();

            // The ad image is set only for a non-video ad that has an image, from the cached
            // bitmap, and only if that bitmap is not recycled.
            if (adDataProxy != null && adDataProxy.hasAdData() && adDataProxy.hasAdImage() && !adDataProxy.isVideoAd() && adImage != null) {
                if (adDataCache != null) {
                    Bitmap image = adDataCache.getImageBitmap();
                    if (image != null && !image.isRecycled()) {
                        adImage.setImageBitmap(image);
                    }
                }
            }
            // With a logo URL, the cached logo goes on both the main and end logos when it is
            // available; if it is not cached, both are left unchanged. Without a URL, both get the
            // no-title drawable.
            if (null != adDataProxy && !TextUtils.isEmpty(adDataProxy.getLogoUrl())) {
                if (null != adDataCache) {
                    Bitmap logo = adDataCache.getLogoBitmap();
                    if (logo != null && !logo.isRecycled()) {
                        if (logoImage != null) {
                            logoImage.setImageBitmap(logo);
                        }
                        if (endLogoImage != null) {
                            endLogoImage.setImageBitmap(logo);
                        }
                    }
                }
            } else {
                if (logoImage != null) {
                    logoImage.setImageResource(R.drawable.advista_no_title);
                }
                if (endLogoImage != null) {
                    endLogoImage.setImageResource(R.drawable.advista_no_title);
                }
            }
            applyCouponCardStyle(couponCardView, getRewardCouponStyle());
            // Shake style hides bottomLayout, wires the coupon click and returns before
            // attachCouponCard. If bottomLayout is null, the card is attached even in shake style.
            if (isShakeStyle()) {
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(GONE);
                    setupCouponClick();
                    return;
                }
            }
            attachCouponCard(couponCardView);
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        try {
            // Set before showEndCard and the superclass completion, so any later resize or start
            // call sees the video as finished.
            videoCompleted = true;
            showEndCard();
            super.onCompletion(mp);
            ViewListener interActionListener = viewListener;
            if (null != interActionListener) {
                // The listener hears of completion only after the end card is up.
                interActionListener.onVideoComplete();
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    public void showEndCard() {
        try {
            // The end card is shown and the main image, volume button, bottom bar and both shake
            // hints are hidden.
            if (endLayout != null) {
                endLayout.setVisibility(VISIBLE);
            }
            if (isShakeEnabled() && endMoreText != null) {
                AnimatorUtil.pulse(endMoreText);
            }
            if (adImage != null) {
                adImage.setVisibility(GONE);
            }
            if (volumeView != null) {
                volumeView.setVisibility(GONE);
            }
            if (bottomLayout != null) {
                bottomLayout.setVisibility(GONE);
            }
            if (shakeLayout != null) {
                shakeLayout.setVisibility(GONE);
            }
            if (shakeGroup != null) {
                shakeGroup.setVisibility(GONE);
            }
            if (isWholeAreaClickable()) {
                // In whole-area mode the end layout becomes the click area, or this view if the
                // layout is missing.
                setWholeAreaClickable(true, endLayout == null ? this : endLayout);
            } else {
                setInterActionListener(endMoreText);
            }
            // The end card's shake icon and layout follow the same isShakeEnabled check as the
            // main card.
            if (isShakeEnabled()) {
                if (endShakeIcon != null) {
                    AnimatorUtil.startShakeAnimation(endShakeIcon);
                }
                if (endShakeLayout != null) {
                    endShakeLayout.setVisibility(VISIBLE);
                }
            } else {
                if (endShakeLayout != null) {
                    endShakeLayout.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    /**
     * Runs 2 seconds after setupInteraction via the handler, so it may fire after destroy. The destroyed
     * check stops it then.
     */
    public final void showSmallShakeHint() {
        try {
            if (destroyed) {
                return;
            }
            // Subclass hook that runs before the large shake group gives way to the small hint.
            prepareShakeView();
            if (shakeGroup != null) {
                shakeGroup.setVisibility(View.GONE);
            }
            if (null != shakeLayout) {
                shakeLayout.setVisibility(View.VISIBLE);
            }
            if (smallShakeIcon != null) {
                AnimatorUtil.startShakeAnimation(smallShakeIcon);
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    public final void setupCouponClick() {
        try {
            // In whole-area mode clicks are already covered, so no separate coupon listener is
            // added.
            if (isWholeAreaClickable()) {
                return;
            }
            // The coupon card is made clickable only in shake style, matching getRewardCtaTarget.
            if (isShakeStyle() && couponCardView != null) {
                setInterActionListener(couponCardView);
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    public final void showRewardDialog() {
        try {
            // No dialog is shown when the view is destroyed or SdkGuard reports that the host
            // activity is not alive.
            if (destroyed) {
                return;
            }
            Activity activity = SdkGuard.getActivity(getContext());
            if (!SdkGuard.isActivityAlive(activity)) {
                return;
            }
            // The dialog gets the seconds left truncated to int, for example 7.0 becomes 7. Exit
            // reports a skip. Watch does nothing here because the dismiss listener restarts
            // playback and ticks.
            rewardDialog = new RewardDialog(activity, (int) remainingCountdown, new RewardDialog.OnDialogActionListener() {
                @Override
                public void onExitApp() {
                    if (null != viewListener) {
                        viewListener.onSkipClicked();
                    }
                }

                @Override
                public void onWatchVideo() {
                }
            });
            // On dismiss, playback restarts only if this dialog paused it, and the tick is
            // reposted one second out.
            rewardDialog.setOnDismissListener(dialog -> {
                try {
                    if (destroyed) {
                        return;
                    }
                    if (pausedForDialog) {
                        pausedForDialog = false;
                        onStart();
                    }
                    if (handler != null) {
                        handler.removeCallbacks(countdownRunnable);
                        handler.postDelayed(countdownRunnable, 1000);
                    }
                } catch (Throwable throwable) {
                    AdvistaCrashHandler.reportInstrumentedCatch(throwable);
                }
            });
            // The tick is removed after the dialog shows, so the countdown stays frozen while it
            // is open. onResume also returns early while the dialog is showing.
            rewardDialog.show();

            if (handler != null) {
                handler.removeCallbacks(countdownRunnable);
            }
            //弹窗弹出时暂停视频播放
            if (isPlayerReady()) {
                // The video is paused only if it is playing. pausedForDialog records that, so the
                // dismiss listener knows to restart it.
                if (mediaPlayer.isPlaying()) {
                    pausedForDialog = true;
                    pauseVideo();
                }
            }
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }

    /**
     * Each run lowers remainingCountdown by one, updates the label and reposts itself 1000 ms
     * later while time is left. Starting from 3, runs show 2, 1 and 0, and the third run grants
     * the reward.
     */
    public final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Returns without reposting, which ends the chain until a resume, a dialog dismiss
                // or adjustVideoSize posts it again.
                if (destroyed || !isAttachedToWindow()) {
                    return;
                }
                Context context = getContext();
                if (context == null) {
                    return;
                }
                try {
                    remainingCountdown--;
                } catch (Throwable throwable) {
                    AdvistaCrashHandler.reportInstrumentedCatch(throwable);
                }
                if (rewardTextView != null) {
                    rewardTextView.setText(context.getResources().getString(R.string.advista_reward_remaining, (int) remainingCountdown));
                }
                if (remainingCountdown > 0) {//判断倒计时是否结束
                    if (handler != null) {//实现每秒执行一次
                        handler.postDelayed(this, 1000);
                    }
                } else {
                    // The reward fires only when rewardEnabled is set, and only once because
                    // rewardGiven is set. A later run at or below zero, such as one posted by a
                    // dialog dismiss, goes to the else branch and just stops.
                    if (rewardEnabled && !rewardGiven) {
                        if (viewListener != null) {
                            viewListener.onVertifyReward();
                        }
                        // A video ad gets its end card and completion callback from onCompletion.
                        // Other ads have no player, so they get both here.
                        if (adDataProxy == null || !adDataProxy.isVideoAd()) {
                            showEndCard();
                            if (null != viewListener) {
                                viewListener.onVideoComplete();
                            }
                        }
                        rewardGiven = true;
                    }
                    if (handler != null) {
                        handler.removeCallbacks(countdownRunnable);
                    }
                }
            } catch (Throwable e) {
                LogUtils.error("BaseRewardVideoAdView", e);
            }
        }
    };

    /**
     * 展示"领取成功"态。
     */
    public final void showRewardSuccess() {
        // Replaces the countdown label with the success text and shows both reward icons. The
        // animation plays only when both icons exist.
        try {
            if (rewardTextView != null) {
                rewardTextView.setText(R.string.advista_reward_video_success);
            }
            if (rewardIcon != null) {
                rewardIcon.setVisibility(View.VISIBLE);
            }
            if (rewardFireIcon != null) {
                rewardFireIcon.setVisibility(View.VISIBLE);
            }
            if (rewardIcon != null && rewardFireIcon != null) {
                AnimatorUtil.playRewardAnimation(rewardIcon, rewardFireIcon);
            }
        } catch (Throwable e) {
            LogUtils.error("BaseRewardVideoAdView", e);
        }
    }
}
