package com.zenvero.advista.mob.view;

import android.app.Activity;
import android.app.Application;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Surface;
import android.view.TextureView;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.entity.BidResponseEntity;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.AdDataUtil;
import com.zenvero.advista.mob.data.AdDataCache;
import com.zenvero.advista.mob.view.coupon.CouponCardStyle;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.util.AnimatorUtil;
import com.zenvero.advista.util.DensityUtil;
import com.zenvero.advista.widget.CloseCountdownView;

/**
 * Base of the ad views. The constructor only stores what it is given, because a subclass's field
 * initializers run after it. Once attached, the view runs initViews, bindData and
 * setupInteraction, follows its Activity's pause and resume, and is released when it is detached
 * or its Activity is destroyed. A video ad plays on textureView through a MediaPlayer, volumeView
 * switches its sound, and clicks and closes reach the ViewListener.
 */
public abstract class BaseAdView extends FrameLayout
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    private static final String TAG = "BaseAdView";

    public final Activity activity;
    public final AdLoadParams adLoadParams;
    public final AdDataProxy adDataProxy;
    public final AdDataModel adDataModel;
    public final AdDataCache adDataCache;
    public final ViewListener viewListener;

    public TextureView textureView;
    public ImageView volumeView;
    public MediaPlayer mediaPlayer;
    public Handler handler;
    /**
     * Video ads start without sound; volumeView switches it.
     */
    public boolean muted = true;
    public boolean prepared;
    public boolean destroyed;
    /**
     * Set once the user has clicked the ad.
     */
    public boolean interactionTriggered;
    /**
     * From the reported show until release.
     */
    public boolean showing;
    public boolean rewardEnabled = true;
    public boolean hideBottomStrip;

    private boolean started;
    private boolean paused;
    private boolean preparedWhilePaused;
    /** The surface the player draws on, released when the texture is destroyed. */
    private Surface videoSurface;
    private CouponCardStyle couponCardStyle;
    private View couponCard;
    private boolean couponPrompted;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public BaseAdView(Activity activity, AdLoadParams adLoadParams, AdDataProxy adDataProxy,
                      AdDataModel adDataModel, ViewListener viewListener) {
        super(activity);
        this.activity = activity;
        this.adLoadParams = adLoadParams;
        this.adDataProxy = adDataProxy;
        this.adDataModel = adDataModel;
        this.adDataCache = adDataModel == null ? null : adDataModel.adDataCache;
        this.viewListener = viewListener;
    }

    public abstract void initViews();

    /**
     * The view whose click area applyOptimizeInteraction widens.
     */
    public abstract View getOptimizeInteractionView();

    /**
     * Wires the clicks and starts what the ad runs while shown; it ends with
     * onSetupInteractionFinished.
     */
    public abstract void setupInteraction();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started || destroyed) {
            return;
        }
        started = true;
        try {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                    if (a == activity) {
                        onResume();
                    }
                }

                @Override
                public void onActivityPaused(Activity a) {
                    if (a == activity) {
                        onPause();
                    }
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        release();
                    }
                }
            };
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            initViews();
            bindData();
            setupInteraction();
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Binds what every ad has: volumeView switches the sound.
     */
    public void bindData() {
        if (volumeView != null) {
            volumeView.setOnClickListener(v -> {
                muted = !muted;
                applyVolume();
                volumeView.setImageResource(muted ? R.drawable.advista_volume_off_grey : R.drawable.advista_volume_on_grey);
            });
        }
    }

    /**
     * Reports the show, once.
     */
    public void onSetupInteractionFinished() {
        if (showing || destroyed) {
            return;
        }
        showing = true;
        if (viewListener != null) {
            viewListener.onAdShow();
        }
    }

    private BidResponseEntity.SlotDataBean slotData() {
        return adDataProxy == null ? null : AdDataUtil.getSlotData(adDataProxy.bidResponse);
    }

    public boolean isShakeEnabled() {
        BidResponseEntity.SlotDataBean slot = slotData();
        return slot != null && slot.shakeEnabled;
    }

    public boolean isWholeAreaClickable() {
        BidResponseEntity.SlotDataBean slot = slotData();
        return slot != null && slot.wholeAreaClickable;
    }

    public int getRewardCountDownTime() {
        BidResponseEntity.SlotDataBean slot = slotData();
        return slot == null ? 0 : slot.rewardSeconds;
    }

    public void setAdsLogo(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setWholeAreaClickable(boolean clickable, View area) {
        if (area == null) {
            return;
        }
        if (clickable) {
            setInterActionListener(area);
        } else {
            area.setOnClickListener(null);
            area.setClickable(false);
        }
    }

    /**
     * A click on the view is a click on the ad.
     */
    public void setInterActionListener(View view) {
        if (view != null) {
            view.setOnClickListener(v -> reportClick());
        }
    }

    private void reportClick() {
        if (destroyed) {
            return;
        }
        interactionTriggered = true;
        if (viewListener != null) {
            viewListener.onAdClick();
        }
    }

    /**
     * With trigger, the call to action is taken as clicked. Without, the view's touch area is
     * widened by 12 dp on each side within its parent, once it is laid out.
     */
    public void applyOptimizeInteraction(boolean trigger, View view) {
        if (trigger) {
            reportClick();
            return;
        }
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            int extra = DensityUtil.dp2px(getContext(), 12f);
            area.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }

    public interface OnCloseInterceptedListener {
        void onIntercepted(boolean isCouponAction);
    }

    /**
     * The close and skip controls' handler: after the coupon step, the close is reported.
     */
    public void handleClose(View ctaView) {
        interceptClose(ctaView, isCouponAction -> {
            if (!isCouponAction) {
                reportClose();
            }
        });
    }

    /**
     * The coupon step of a close. While an attached coupon card is showing and the ad has not
     * been clicked, the user's first close draws the eye to the card (it pulses) instead of
     * closing; a countdown that runs out closes. The listener hears whether the close went to the
     * coupon.
     */
    public void interceptClose(View ctaView, OnCloseInterceptedListener listener) {
        boolean couponAction = !CloseCountdownView.isTimeUpPress() && !couponPrompted && !interactionTriggered && couponCard != null
                && couponCard.getVisibility() == VISIBLE;
        if (couponAction) {
            couponPrompted = true;
            AnimatorUtil.pulse(couponCard);
        }
        listener.onIntercepted(couponAction);
    }

    private void reportClose() {
        if (destroyed) {
            return;
        }
        if (viewListener != null) {
            viewListener.onSkipClicked();
        }
    }

    private String couponText() {
        return adDataProxy == null || !adDataProxy.hasAdData() ? null : adDataProxy.bidResponse.couponText;
    }

    /**
     * Writes the ad's coupon on the card in the style's size. Without a coupon or a style the
     * card stays hidden.
     */
    public void applyCouponCardStyle(View card, CouponCardStyle style) {
        couponCardStyle = TextUtils.isEmpty(couponText()) ? null : style;
        if (card == null) {
            return;
        }
        if (couponCardStyle == null) {
            card.setVisibility(GONE);
            return;
        }
        if (card instanceof TextView) {
            ((TextView) card).setText(couponText());
            ((TextView) card).setTextSize(TypedValue.COMPLEX_UNIT_SP, couponCardStyle.textSizeSp);
        }
    }

    /**
     * Shows the styled coupon card; a click on it is a click on the ad.
     */
    public void attachCouponCard(View card) {
        if (card == null || couponCardStyle == null) {
            return;
        }
        card.setVisibility(VISIBLE);
        setInterActionListener(card);
        couponCard = card;
    }

    /**
     * Readies a video ad's MediaPlayer from its video URL; it plays on textureView once prepared.
     */
    public void prepareVideo() {
        if (destroyed || mediaPlayer != null || textureView == null || adDataProxy == null || !adDataProxy.isVideoAd()) {
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(getContext(), Uri.parse(adDataProxy.bidResponse.videoUrl));
            applyVolume();
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    if (mediaPlayer != null) {
                        videoSurface = new Surface(surface);
                        mediaPlayer.setSurface(videoSurface);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(null);
                    }
                    if (videoSurface != null) {
                        videoSurface.release();
                        videoSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            if (textureView.isAvailable()) {
                videoSurface = new Surface(textureView.getSurfaceTexture());
                mediaPlayer.setSurface(videoSurface);
            }
            mediaPlayer.prepareAsync();
        } catch (Throwable e) {
            LogUtils.error(TAG, e);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (destroyed || mp != mediaPlayer) {
            return;
        }
        if (paused) {
            // A video prepared in the background waits for the resume.
            preparedWhilePaused = true;
            return;
        }
        prepared = true;
        applyVolume();
        adjustVideoSize();
        onStart();
    }

    /**
     * Fits the video into textureView without stretching it, at the size its layout params ask
     * for when they give one (a subclass may have just sized it), else at its current size.
     */
    public void adjustVideoSize() {
        if (mediaPlayer == null || textureView == null) {
            return;
        }
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : textureView.getWidth();
        int height = params != null && params.height > 0 ? params.height : textureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float scale = Math.min((float) width / videoWidth, (float) height / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        textureView.setTransform(matrix);
    }

    /**
     * The end of the video; the base has nothing to do then.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    public boolean isPlayerReady() {
        return mediaPlayer != null && prepared;
    }

    public void pauseVideo() {
        if (isPlayerReady() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Starts or resumes the video while the view is live, attached and not paused.
     */
    public void onStart() {
        if (!destroyed && !paused && isPlayerReady() && isAttachedToWindow() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        if (preparedWhilePaused) {
            preparedWhilePaused = false;
            onPrepared(mediaPlayer);
        }
    }

    /**
     * Tears the view down once: no callback, tick or playback follows.
     */
    public void release() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        showing = false;
        if (lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable e) {
                AdvistaCrashHandler.reportInstrumentedCatch(e);
            }
            mediaPlayer = null;
        }
        prepared = false;
    }
}
