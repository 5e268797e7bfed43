/*
 * Builds the full-screen splash ad view. initViews inflates the layout, finds the child views, and
 * sets up the shake-or-click hint, the video widgets and the close handlers. bindData and
 * setupInteraction read those views, so they rely on initViews having run first. bindData shows
 * either the image or a blurred video cover, then attaches the coupon card; setupInteraction wires
 * clicks and may start a close countdown whose ticks drive updateSkipText. onPause, onResume and
 * release keep the countdown in step with playback through countdownActive, and each step catches
 * every Throwable so a failure is logged or reported rather than thrown to the activity.
 */
package com.zenvero.advista.mob.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.view.coupon.CouponCardStyle;
import com.zenvero.advista.mob.view.render.SplashPopupRenderUi;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.AnimatorUtil;
import com.zenvero.advista.util.ImageUtils;
import com.zenvero.advista.util.image.AdImageUtil;
import com.zenvero.advista.widget.CloseCountdownView;

public class SplashAdView extends BaseAdView {
    private static final String TAG = "SplashAdView";

    public ImageView backgroundImage;
    public ImageView splashImage;
    public ImageView shadowImage;
    public TextView skipText;
    public CloseCountdownView closeCountdownView;
    public TextView interactionText;
    public View couponCardView;
    public LinearLayout shakeLayout;
    public ImageView shakeImage;
    /**
     * Set only when setupInteraction starts a close countdown and cleared by release; onResume
     * resumes the countdown view only while it is true.
     */
    public boolean countdownActive;

    public SplashAdView(Activity context,
                        AdLoadParams adLoadParams,
                        AdDataProxy adData,
                        AdDataModel adModel,
                        ViewListener listener) {
        super(context, adLoadParams, adData, adModel, listener);
    }

    /**
     * Returns the interaction text view, which stays null until initViews has found it.
     */
    @Override
    public View getOptimizeInteractionView() {
        try {
            return interactionText;
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return null;
        }
    }

    @Override
    public final void initViews() {
        try {
            // Inflating with attachToRoot true adds the layout as children of this view, which is
            // why the findViewById calls below can find its views.
            LayoutInflater.from(getContext())
                    .inflate(R.layout.advista_splash_screen_layout, this, true);

            backgroundImage = findViewById(R.id.advista_iv_background);
            splashImage = findViewById(R.id.advista_iv_splash);
            shadowImage = findViewById(R.id.advista_iv_shadow);
            skipText = findViewById(R.id.advista_tv_skip);
            closeCountdownView = findViewById(R.id.advista_iv_close_small);
            SplashPopupRenderUi.setupCloseViews(skipText, closeCountdownView, adDataProxy);
            interactionText = findViewById(R.id.advista_tv_interaction);
            couponCardView = findViewById(R.id.advista_coupon_card);
            shakeLayout = findViewById(R.id.advista_ll_shake);
            shakeImage = findViewById(R.id.advista_iv_shake);
            volumeView = findViewById(R.id.advista_iv_volume);
            textureView = findViewById(R.id.advista_video_view);
            setAdsLogo(findViewById(R.id.advista_iv_ads_logo), R.drawable.advista_ads_logo_deep_big);

            if (isShakeEnabled()) {
                if (shakeLayout != null) {
                    shakeLayout.setVisibility(VISIBLE);
                }
                if (shadowImage != null) {
                    shadowImage.setVisibility(VISIBLE);
                }

                // A non-empty Constant.shakeText overrides the bundled shake-or-click string;
                // TextUtils.isEmpty also treats null as empty.
                String shakeOrClickText =
                        TextUtils.isEmpty(Constant.shakeText) ? getContext().getString(R.string.advista_shake_or_click_link) : Constant.shakeText;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // First line is the main hint, an optional second line is shown smaller
                String[] parts = shakeOrClickText.split("\n", -1);
                // The -1 limit keeps trailing empty strings, so "Shake\n" splits into two parts
                // and an empty second line still follows the newline; anything after a second
                // newline is dropped, so "A\nB\nC" shows only A and B.
                String mainText = parts[0];
                if (parts.length > 1) {
                    String subText = parts[1];

                    SpannableString mainSpan = new SpannableString(mainText);
                    mainSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.advista_white)), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(mainSpan);
                    ssb.append("\n");

                    SpannableString subSpan = new SpannableString(subText);
                    subSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.advista_white)), 0, subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, subText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(subSpan);
                } else {
                    // Without a newline the whole text gets the same white 20dip style as the main
                    // line above.
                    SpannableString mainSpan = new SpannableString(mainText);
                    mainSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.advista_white)), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mainSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(mainSpan);
                }
                if (interactionText != null) {
                    interactionText.setText(ssb);
                }

                if (shakeImage != null) {
                    AnimatorUtil.startShakeAnimation(shakeImage);
                }
            } else {
                if (shakeLayout != null) {
                    shakeLayout.setVisibility(GONE);
                }
                if (shadowImage != null) {
                    shadowImage.setVisibility(GONE);
                }
                // A null or empty Constant.clickText falls back to the bundled click string.
                String clickText = Constant.clickText;
                if (TextUtils.isEmpty(clickText)) {
                    clickText = getContext().getString(R.string.advista_click_link);
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder();

                SpannableString mainSpan = new SpannableString(clickText);
                mainSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.advista_white)), 0, clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mainSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, clickText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(mainSpan);
                if (interactionText != null) {
                    interactionText.setText(ssb);
                }
            }

            // Video ads show the texture and volume views, switch the backgrounds to black and the
            // borders to the grey video style, and then call prepareVideo; all other ads hide both
            // video views.
            if (adDataProxy != null && adDataProxy.isVideoAd()) {
                if (volumeView != null) {
                    volumeView.setVisibility(VISIBLE);
                }
                // The volume icon reflects the inherited muted flag when the view is built.
                if (muted) {
                    volumeView.setImageResource(R.drawable.advista_volume_off_grey);
                } else {
                    volumeView.setImageResource(R.drawable.advista_volume_on_grey);
                }
                if (textureView != null) {
                    textureView.setVisibility(VISIBLE);
                }
                if (backgroundImage != null) {
                    backgroundImage.setBackgroundColor(Color.BLACK);
                }
                if (interactionText != null) {
                    interactionText.setBackgroundResource(R.drawable.advista_light_grey_40_border);
                }
                // In close-icon style the skip text keeps its own background.
                if (skipText != null && !SplashPopupRenderUi.isCloseIconStyle(adDataProxy)) {
                    skipText.setBackgroundResource(R.drawable.advista_light_grey_15_border);
                }
                if (splashImage != null) {
                    splashImage.setBackgroundColor(Color.BLACK);
                }
                prepareVideo();
            } else {
                if (textureView != null) {
                    textureView.setVisibility(GONE);
                }
                if (volumeView != null) {
                    volumeView.setVisibility(GONE);
                }
            }

            // The skip text and the close countdown view both route to handleClose with the
            // interaction text, the same handler as the interaction view.
            if (skipText != null) {
                skipText.setOnClickListener(view -> {
                    // The listener runs later, outside the surrounding try, so it needs its own
                    // catch to report failures from handleClose.
                    try {
                        handleClose(interactionText);
                    } catch (Throwable e) {
                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                    }
                });
            }
            if (closeCountdownView != null) {
                closeCountdownView.setOnClickListener(view -> {
                    try {
                        handleClose(interactionText);
                    } catch (Throwable e) {
                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                    }
                });
            }
        } catch (Throwable e) {
            // A failure part way through leaves the later views unset or unstyled; the exception
            // is only logged here.
            LogUtils.error(TAG, e);
        }
    }

    @Override
    public final void bindData() {
        try {
            super.bindData();
            if (adDataProxy != null && adDataProxy.isImageAd()) {
                if (adDataCache != null) {
                    // Image ads pass the cached bitmap to AdImageUtil along with the splash,
                    // background and interaction views; nothing is loaded when the cache is null.
                    AdImageUtil.loadSplashImage(adDataCache.getImageBitmap(), splashImage, backgroundImage, interactionText);
                }
            }
            if (adDataProxy != null && adDataProxy.isVideoAd()) {
                if (backgroundImage != null) {
                    backgroundImage.setVisibility(VISIBLE);
                    // The cover is blurred only if it exists and has not been recycled, since a
                    // recycled bitmap cannot be read; otherwise the background is plain black.
                    if (adDataCache != null && adDataCache.getVideoCoverBitmap() != null && !adDataCache.getVideoCoverBitmap().isRecycled()) {
                        Bitmap blurBitmap = ImageUtils.blur(adDataCache.getVideoCoverBitmap());
                        backgroundImage.setImageBitmap(blurBitmap);
                    } else {
                        backgroundImage.setBackgroundColor(Color.BLACK);
                    }
                }
            }
            CouponCardStyle cardStyle = null;
            try {
                cardStyle = CouponCardStyle.VERTICAL_BIG;
            } catch (Throwable e) {
                AdvistaCrashHandler.reportInstrumentedCatch(e);
            }
            // The style is applied before the card is attached, and a null style is passed on as
            // is.
            applyCouponCardStyle(couponCardView, cardStyle);
            attachCouponCard(couponCardView);
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }

    @Override
    public final void setupInteraction() {
        try {
            // When the whole area is clickable, this view itself takes the click; otherwise only
            // the interaction text does.
            if (isWholeAreaClickable()) {
                setWholeAreaClickable(true, this);
            } else {
                setInterActionListener(interactionText);
            }
            if (Constant.closeCountdownEnabled) {
                // The ad's own countdown comes first. A zero or negative value falls back to
                // Constant.closeCountdownSeconds, and if that is not positive either, no countdown
                // starts. For example, ad value 0 with constant 5 gives a 5000 ms countdown.
                int skipSeconds = 0;
                if (adDataProxy != null) {
                    skipSeconds = adDataProxy.getCloseCountdownSeconds();
                }
                if (skipSeconds <= 0) {
                    skipSeconds = Constant.closeCountdownSeconds;
                }
                if (skipSeconds > 0) {
                    countdownActive = true;
                    // Each tick passes the remaining milliseconds to updateSkipText.
                    SplashPopupRenderUi.startCloseCountdown(closeCountdownView, skipSeconds * 1000L, this::updateSkipText);
                }
            }
            if (!interactionTriggered) {
                // Skipped once an interaction has already been triggered.
                applyOptimizeInteraction(false, interactionText);
            }
            onSetupInteractionFinished();
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }

    @Override
    public final void onPause() {
        try {
            super.onPause();
            // The video and the countdown are paused together, so the countdown does not keep
            // running while playback is stopped.
            pauseVideo();
            if (closeCountdownView != null) {
                closeCountdownView.pauseCountdown();
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            onStart();
            // The flag keeps onResume from resuming a countdown that was never started or has
            // already been released.
            if (closeCountdownView != null && countdownActive) {
                closeCountdownView.resumeCountdown();
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    public final void release() {
        try {
            super.release();
            // The flag is cleared before the countdown stops, so a later onResume cannot restart
            // it.
            countdownActive = false;
            SplashPopupRenderUi.stopCloseCountdown(closeCountdownView);
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Countdown tick handler that writes the remaining whole seconds after the skip label.
     */
    public final void updateSkipText(long millisUntilFinished) {
        try {
            // No update happens after destroy, in close-icon style, or without a skip text view.
            if (destroyed || SplashPopupRenderUi.isCloseIconStyle(adDataProxy) || skipText == null) return;
            int remainingSeconds = 0;
            // For example, 4001 ms gives (4001 + 999) / 1000 = 5 and 4000 ms gives 4, so the label
            // reads 5 until exactly four seconds remain. Zero or negative input leaves the count
            // at 0.
            if (millisUntilFinished > 0) {
                // Round up to whole seconds
                remainingSeconds = (int) ((millisUntilFinished + 999) / 1000);
            }
            // At 0 the label drops the count and shows the skip string alone.
            if (remainingSeconds > 0) {
                skipText.setText(getContext().getString(R.string.advista_skip) + " " + remainingSeconds);
            } else {
                skipText.setText(R.string.advista_skip);
            }
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        try {
            super.onPrepared(mp);
            if (destroyed) return;
            if (!isAttachedToWindow()) return;
            // Playback starts only on a view that is not destroyed, is still attached, and has a
            // prepared player, and only if that player is not already playing.
            if (mediaPlayer == null || !prepared) return;
            try {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            } catch (IllegalStateException e) {
                LogUtils.error(TAG, e);
            }
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }
}
