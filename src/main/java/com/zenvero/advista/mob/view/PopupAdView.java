/*
 * Builds a popup ad view on top of BaseAdView and chooses between a full popup layout and a
 * half-screen layout from the slot's show type. initViews inflates the chosen layout, looks up its
 * child views and fills the title, subtitle, video and close controls from the ad data. bindData
 * then draws the backgrounds, the logo and the coupon card; for half screen it posts
 * layoutCouponCardAtBottom, which in turn posts setupHalfScreenLayout. setupInteraction wires
 * clicks, starts the optional close countdown and the shake hint, and TimeHandler later swaps the
 * large shake hint for a small one through a delayed message. onPause, onResume and release stop
 * or resume the video, the countdown and pending handler messages, and posted work checks the
 * inherited destroyed flag so it does nothing after teardown.
 */
package com.zenvero.advista.mob.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenvero.advista.AdvistaCrashHandler;
import com.zenvero.advista.R;
import com.zenvero.advista.entity.AdsTemplate;
import com.zenvero.advista.entity.BidResponseEntity;
import com.zenvero.advista.log.LogUtils;
import com.zenvero.advista.mob.ad.AdDataModel;
import com.zenvero.advista.mob.ad.AdDataProxy;
import com.zenvero.advista.mob.ad.AdDataUtil;
import com.zenvero.advista.mob.ad.TemplateAd;
import com.zenvero.advista.mob.data.AdDataCache;
import com.zenvero.advista.mob.view.coupon.CouponCardStyle;
import com.zenvero.advista.mob.view.coupon.CouponViewHelper;
import com.zenvero.advista.mob.view.render.SplashPopupRenderUi;
import com.zenvero.advista.sdk.AdLoadParams;
import com.zenvero.advista.ut.Constant;
import com.zenvero.advista.util.AnimatorUtil;
import com.zenvero.advista.util.DensityUtil;
import com.zenvero.advista.util.ImageUtils;
import com.zenvero.advista.util.image.AdImageUtil;
import com.zenvero.advista.widget.CloseCountdownView;
import com.zenvero.advista.widget.RoundedCornerConstraintLayout;

import java.lang.ref.WeakReference;

public class PopupAdView extends BaseAdView {
    /**
     * Assigned 0 in the static initializer at the end of the class.
     */
    public static final int defaultValue;
    /**
     * View references are filled by initViews from the inflated layout. findViewById returns null
     * when the chosen layout lacks an id, which is why every use below checks for null first.
     */
    public ImageView adImageView;
    /**
     * Used by the full popup only: loadBackgroundImage draws a blurred copy of the ad image here.
     */
    public ImageView backgroundImageView;
    /**
     * Backdrop of the half popup. bindData sets a blurred video cover or black,
     * setupHalfScreenLayout sets a rounded cover, and applyBackgroundImage may draw into it later.
     */
    public ImageView halfBackgroundImageView;
    public TextView closeTextView;
    /**
     * A countdown close control that setupInteraction starts, onPause pauses, onResume resumes and
     * release stops.
     */
    public CloseCountdownView closeCountdownView;
    public TextView titleTextView;
    public TextView subTitleTextView;
    public ImageView logoImageView;
    public ImageView adsLogoImageView;
    /**
     * Made visible or gone as a whole by setupInteraction, depending on isShakeEnabled.
     */
    public Group shakeGroup;
    /**
     * The large shake hint; TimeHandler hides it together with shakeTextView when message 2
     * arrives.
     */
    public ImageView shakeImageView;
    public TextView shakeTextView;
    public ImageView smallShakeImageView;
    /**
     * The small shake hint container that TimeHandler reveals; layoutCouponCardAtBottom re-anchors
     * it above the coupon card.
     */
    public LinearLayout shakeLayout;
    /**
     * Receives the click listener when the whole area is not clickable, and is the view returned
     * by getOptimizeInteractionView.
     */
    public TextView moreTextView;
    public TextView shakeDetailTextView;

    /**
     * Assigned only on half-screen paths, in initViews and again in setupInteraction, so it stays
     * null for the full popup.
     */
    public ConstraintLayout centerLayout;
    /**
     * Hidden by layoutCouponCardAtBottom so that the coupon card takes its place.
     */
    public ConstraintLayout bottomLayout;
    /**
     * True only after setupInteraction started a countdown with a positive length. onResume
     * resumes the countdown only while this is set, and release clears it.
     */
    public boolean closeCountdownStarted;
    /**
     * Kept as a plain View because only its layout params, id and styling are touched here.
     */
    public View couponCardView;

    /**
     * Static entry point to the private strip-height helper. It falls back to 0 px when anything
     * throws.
     */
    public static int getStripHeightPx(PopupAdView view) {
        try {
            return view.getHalfPopupBottomStripHeightPx();
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return 0;
        }
    }

    /**
     * Returns 80 dp converted by DensityUtil.dp2px when the inherited hideBottomStrip flag is off,
     * and 0 when it is on.
     */
    private int getHalfPopupBottomStripHeightPx() {
        try {
            if (!hideBottomStrip) {
                return DensityUtil.dp2px(getContext(), 80f);
            }
            return 0;
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return 0;
        }
    }

    /**
     * Created in initViews and cleared in release, so every use checks it for null first.
     */
    public PopupAdView.TimeHandler timeHandler;
    /** Set when onPause cancelled the pending shake swap (message 2). */
    private boolean shakeSwapPending;

    public PopupAdView(Activity activity, AdLoadParams adLoadParams, AdDataProxy adDataProxy, AdDataModel adDataModel, TemplateAd templateAd) {
        super(activity, adLoadParams, adDataProxy, adDataModel, templateAd);
    }

    /**
     * Picks the layout from isHalfScreen. On failure it returns 0, which is no valid layout, so
     * inflation in initViews then fails into that method's catch.
     */
    private int getLayoutId() {
        try {
            return isHalfScreen() ? R.layout.advista_half_popup_ad_layout : R.layout.advista_popup_ad_layout;
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return 0;
        }
    }

    /**
     * Applies one bottom margin to the image, the backdrop and the inherited video surface so that
     * all three media views end at the same line. layoutCouponCardAtBottom passes 0 once the
     * bottom layout is hidden.
     */
    private void setHalfMediaBottomMargin(int i) {
        try {
            CouponViewHelper.setBottomMargin(this.adImageView, i);
            CouponViewHelper.setBottomMargin(this.halfBackgroundImageView, i);
            CouponViewHelper.setBottomMargin(this.textureView, i);
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    // Pins the coupon card to the bottom of the half popup and anchors the shake views and ads logo above it.
    public final void layoutCouponCardAtBottom() {
        // Does nothing without a card or a context. It is posted from bindData, so it runs after
        // binding and card styling.
        if (this.couponCardView != null && this.couponCardView.getVisibility() == View.VISIBLE && getContext() != null) {
            try {
                // The card is 60 dp tall, with 12 dp side margins and a 20 dp gap to the bottom
                // edge.
                int cardHeight = DensityUtil.dp2px(getContext(), 60f);
                int horizontalMargin = DensityUtil.dp2px(getContext(), 12f);
                int bottomMargin = DensityUtil.dp2px(getContext(), 20f);
                int cardId = this.couponCardView.getId();
                if (this.bottomLayout != null) {
                    // The card replaces the bottom layout, so that layout is hidden and the media
                    // margins drop to 0 to reach the bottom.
                    this.bottomLayout.setVisibility(View.GONE);
                }
                setHalfMediaBottomMargin(0);
                ConstraintLayout.LayoutParams cardParams = CouponViewHelper.getConstraintLayoutParams(this.couponCardView);
                if (cardParams != null) {
                    // In ConstraintLayout params, 0 is PARENT_ID and -1 is UNSET. A width of 0
                    // with start and end tied to the parent stretches the card between its
                    // margins. The card is pinned to the parent bottom, and any earlier top or
                    // bottom-to-top link is cleared.
                    cardParams.width = 0;
                    cardParams.height = cardHeight;
                    cardParams.startToStart = 0;
                    cardParams.endToEnd = 0;
                    cardParams.bottomToBottom = 0;
                    cardParams.topToTop = -1;
                    cardParams.bottomToTop = -1;
                    cardParams.leftMargin = horizontalMargin;
                    cardParams.rightMargin = horizontalMargin;
                    cardParams.bottomMargin = bottomMargin;
                    CouponViewHelper.applyLayoutParams(this.couponCardView, cardParams);
                    // Brought to the front so the card draws above the media views and the
                    // backdrop that now extend beneath it.
                    if (this.couponCardView != null) {
                        try {
                            this.couponCardView.bringToFront();
                        } catch (Throwable e) {
                            LogUtils.error("CouponViewHelper.bringToFrontSafely", e);
                        }
                    }
                    if (this.shakeImageView != null) {
                        ConstraintLayout.LayoutParams shakeParams = CouponViewHelper.getConstraintLayoutParams(this.shakeImageView);
                        if (shakeParams != null) {
                            // The shake image is constrained between the parent top and the card
                            // bottom. A bias of 0.42 places it slightly above the midpoint of that
                            // span, where 0.5 would be exact center.
                            shakeParams.topToTop = 0;
                            shakeParams.bottomToBottom = cardId;
                            shakeParams.bottomToTop = -1;
                            shakeParams.verticalBias = 0.42f;
                            CouponViewHelper.applyLayoutParams(this.shakeImageView, shakeParams);
                        }
                    }
                    if (this.shakeLayout != null) {
                        ConstraintLayout.LayoutParams shakeLayoutParams = CouponViewHelper.getConstraintLayoutParams(this.shakeLayout);
                        if (shakeLayoutParams != null) {
                            // The shake layout and, below, the ads logo now hang above the card
                            // with 12 dp and 8 dp gaps. Their bottom-to-bottom links are unset so
                            // the two constraints do not compete.
                            shakeLayoutParams.bottomToTop = cardId;
                            shakeLayoutParams.bottomToBottom = -1;
                            shakeLayoutParams.bottomMargin = DensityUtil.dp2px(getContext(), 12f);
                            CouponViewHelper.applyLayoutParams(this.shakeLayout, shakeLayoutParams);
                        }
                    }
                    if (this.adsLogoImageView != null) {
                        ConstraintLayout.LayoutParams logoParams = CouponViewHelper.getConstraintLayoutParams(this.adsLogoImageView);
                        if (logoParams != null) {
                            logoParams.bottomToTop = cardId;
                            logoParams.bottomToBottom = -1;
                            logoParams.endToEnd = 0;
                            logoParams.bottomMargin = DensityUtil.dp2px(getContext(), 8f);
                            CouponViewHelper.applyLayoutParams(this.adsLogoImageView, logoParams);
                        }
                    }
                    if (this.centerLayout instanceof RoundedCornerConstraintLayout) {
                        ((RoundedCornerConstraintLayout) this.centerLayout).setRoundAllCorners(true);
                    }
                    // Posted so that the margin and backdrop work see the new params after layout.
                    // The same 12 dp margin goes to applyCouponMargin through
                    // setupHalfScreenLayout.
                    post(() -> setupHalfScreenLayout(horizontalMargin));
                }
            } catch (Throwable e) {
                LogUtils.error("PopupAdView", e);
            }
        } else {
            // Without a shown card the bottom strip stays; the image and backdrop are still drawn.
            post(() -> setupHalfScreenLayout(0));
        }
    }

    // Without ad data the half screen layout is assumed; otherwise the slot's show type decides.
    public final boolean isHalfScreen() {
        try {
            AdDataProxy dataProxy = this.adDataProxy;
            if (dataProxy == null) {
                return true;
            }
            // showType starts at 0, and every read sits in its own catch, so a failing step keeps
            // 0 instead of reaching the outer catch. The result is then just 0 compared with the
            // half-screen value. The method is evaluated afresh on each call from getLayoutId,
            // initViews, bindData and setupInteraction.
            int showType = 0;
            try {
                BidResponseEntity bidResponse = dataProxy.bidResponse;
                if (bidResponse != null) {
                    try {
                        BidResponseEntity.SlotDataBean slotData = AdDataUtil.getSlotData(bidResponse);
                        if (slotData != null) {
                            try {
                                showType = slotData.showType;
                            } catch (Throwable e) {
                                AdvistaCrashHandler.reportInstrumentedCatch(e);
                            }
                        }
                    } catch (Throwable e) {
                        LogUtils.error("AdDataUtil.getSlotShowType", e);
                    }
                }
            } catch (Throwable e) {
                AdvistaCrashHandler.reportInstrumentedCatch(e);
            }
            return showType == AdsTemplate.ScreenArea.HALF_SCREEN.getValue();
        } catch (Throwable e) {
            // Only a failure outside the nested reads lands here and reports a full popup.
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return false;
        }
    }

    /**
     * Defers applyBackgroundImage to the view's message queue and passes blur through unchanged to
     * AdImageUtil.displayWithBackground.
     */
    public final void postApplyBackgroundImage(boolean blur) {
        try {
            post(() -> {
                try {
                    applyBackgroundImage(blur);
                } catch (Throwable e) {
                    AdvistaCrashHandler.reportInstrumentedCatch(e);
                }
            });
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    /**
     * Waits for centerLayout's next layout, then stretches the card across the parent with margin
     * i on both sides. It is skipped when either view is missing or when the card has no
     * ConstraintLayout params.
     */
    public final void applyCouponMargin(int i) {
        try {
            if (this.couponCardView != null && this.centerLayout != null) {
                CouponViewHelper.runAfterLayout(this.centerLayout, () -> {
                    try {
                        ConstraintLayout.LayoutParams params = CouponViewHelper.getConstraintLayoutParams(this.couponCardView);
                        if (params == null) {
                            return;
                        }
                        params.width = 0;
                        params.startToStart = 0;
                        params.endToEnd = 0;
                        params.leftMargin = i;
                        params.rightMargin = i;
                        CouponViewHelper.applyLayoutParams(this.couponCardView, params);
                    } catch (Throwable e) {
                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                    }
                });
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    /**
     * Draws the cached image bitmap into the ad image and the half backdrop. It does nothing after
     * destroy or when either view is missing.
     */
    public final void applyBackgroundImage(boolean blur) {
        try {
            if (!this.destroyed && this.adImageView != null && this.halfBackgroundImageView != null) {
                // Wait until the ad image has been measured.
                if (this.adImageView.getWidth() <= 0 || this.adImageView.getHeight() <= 0) {
                    this.adImageView.post(() -> {
                        try {
                            applyBackgroundImage(blur);
                        } catch (Throwable e) {
                            AdvistaCrashHandler.reportInstrumentedCatch(e);
                        }
                    });
                    return;
                }
                // Only a live cached bitmap is used, because drawing a recycled bitmap throws; a
                // missing or recycled one simply leaves both views as they are.
                AdDataCache cache = this.adDataCache;
                if (cache != null && cache.getImageBitmap() != null && !this.adDataCache.getImageBitmap().isRecycled()) {
                    AdImageUtil.displayWithBackground(this.adDataCache.getImageBitmap(), this.adImageView, this.halfBackgroundImageView, blur);
                }
            }
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    /**
     * Builds the task and runs it right away on the calling thread; the delay comes from the
     * caller's post. The margin step is itself deferred until after layout, and the background
     * image is posted.
     */
    public final void setupHalfScreenLayout(int i) {
        try {
            Runnable layoutTask = () -> {
                try {
                    if (this.destroyed) {
                        return;
                    }
                    applyCouponMargin(i);
                    postApplyBackgroundImage(true);
                    // For video ads, the cover is rounded by 16 dp and replaces the blurred cover
                    // bindData set. It is set synchronously here, before the posted background
                    // image work, which may draw into the same view later if a cached image bitmap
                    // exists.
                    if (this.adDataProxy != null && this.adDataProxy.isVideoAd() && this.halfBackgroundImageView != null) {
                        AdDataCache cache = this.adDataCache;
                        if (cache != null && cache.getVideoCoverBitmap() != null && !this.adDataCache.getVideoCoverBitmap().isRecycled()) {
                            float radius = DensityUtil.dp2px(getContext(), 16f);
                            Bitmap rounded = ImageUtils.roundCorners(this.adDataCache.getVideoCoverBitmap(), radius);
                            if (rounded != null && !rounded.isRecycled()) {
                                this.halfBackgroundImageView.setImageBitmap(rounded);
                            }
                        }
                    }
                } catch (Throwable e) {
                    AdvistaCrashHandler.reportInstrumentedCatch(e);
                }
            };
            try {
                layoutTask.run();
            } catch (Throwable e) {
                LogUtils.error("PopupAdView", e);
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    public final void initViews() {
        try {
            // Attaching to this view makes the inflated children its descendants, so the
            // findViewById calls below can reach them.
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            this.adImageView = (ImageView) findViewById(R.id.advista_iv_ad);

            this.backgroundImageView = (ImageView) findViewById(R.id.advista_iv_background);

            this.halfBackgroundImageView = (ImageView) findViewById(R.id.advista_iv_half_background);

            this.closeTextView = (TextView) findViewById(R.id.advista_tv_close);
            this.closeCountdownView = (CloseCountdownView) findViewById(R.id.advista_iv_close_small);
            // Close views are configured from the ad data before click listeners are attached at
            // the end of this method.
            SplashPopupRenderUi.setupCloseViews(this.closeTextView, this.closeCountdownView, this.adDataProxy);

            this.titleTextView = (TextView) findViewById(R.id.advista_tv_title);

            this.subTitleTextView = (TextView) findViewById(R.id.advista_tv_sub_title);

            this.logoImageView = (ImageView) findViewById(R.id.advista_iv_logo);

            this.adsLogoImageView = (ImageView) findViewById(R.id.advista_iv_ads_logo);
            setAdsLogo(this.adsLogoImageView, R.drawable.advista_ads_logo_deep_big);
            this.shakeGroup = (Group) findViewById(R.id.advista_group_shake);

            this.shakeImageView = (ImageView) findViewById(R.id.advista_iv_shake);

            this.shakeTextView = (TextView) findViewById(R.id.advista_tv_shake);

            this.moreTextView = (TextView) findViewById(R.id.advista_tv_more);
            this.shakeDetailTextView = (TextView) findViewById(R.id.advista_tv_shake_detail);
            this.smallShakeImageView = (ImageView) findViewById(R.id.advista_iv_small_shake);
            this.shakeLayout = (LinearLayout) findViewById(R.id.advista_ll_shake);

            this.bottomLayout = (ConstraintLayout) findViewById(R.id.advista_ct_bottom);


            // The center layout is looked up only for the half popup, which keeps it null in the
            // full layout.
            if (isHalfScreen()) {
                this.centerLayout = (ConstraintLayout) findViewById(R.id.advista_ct_center);
            }

            this.textureView = (TextureView) findViewById(R.id.advista_video_view);

            this.volumeView = (ImageView) findViewById(R.id.advista_iv_volume);

            this.couponCardView = findViewById(R.id.advista_coupon_card);


            // A non-empty text from Constant takes precedence; null or empty falls back to the
            // string resource. The same rule applies to the shake detail text.
            String moreText = Constant.knowMoreText;
            if (TextUtils.isEmpty(moreText)) {
                moreText = getContext().getString(R.string.advista_know_more);
            }
            if (this.moreTextView != null) {
                this.moreTextView.setText(moreText);
            }

            String shakeMoreText = Constant.shakeKnowMoreText;
            if (TextUtils.isEmpty(shakeMoreText)) {
                shakeMoreText = getContext().getString(R.string.advista_shake_know_more);
            }
            if (this.shakeDetailTextView != null) {
                this.shakeDetailTextView.setText(shakeMoreText);
            }
            // Content is filled only when the data is ready. Otherwise the views keep their layout
            // defaults, but timeHandler and the close listeners are still set below.
            if (this.adDataProxy != null && this.adDataProxy.hasAdData()) {
                if (this.adDataProxy.isVideoAd()) {
                    if (this.textureView != null) {
                        this.textureView.setVisibility(View.VISIBLE);
                    }
                    if (this.volumeView != null) {
                        this.volumeView.setVisibility(View.VISIBLE);
                        // The icon reflects the inherited muted state at the time the views are
                        // built.
                        if (muted) {
                            this.volumeView.setImageResource(R.drawable.advista_volume_off_grey);
                        } else {
                            this.volumeView.setImageResource(R.drawable.advista_volume_on_grey);
                        }
                    }

                    // The full popup gets a black backing behind the video surface; the half popup
                    // uses its backdrop instead.
                    if (!isHalfScreen() && this.adImageView != null) {
                        this.adImageView.setBackgroundColor(Color.BLACK);
                    }

                    // The bordered background is applied only to the text-style close control, not
                    // when the close control is shown as an icon.
                    if (this.closeTextView != null && !SplashPopupRenderUi.isCloseIconStyle(this.adDataProxy)) {
                        this.closeTextView.setBackgroundResource(R.drawable.advista_light_grey_15_border);
                    }

                    prepareVideo();
                } else {
                    if (this.textureView != null) {
                        this.textureView.setVisibility(View.GONE);
                    }
                    if (this.volumeView != null) {
                        this.volumeView.setVisibility(View.GONE);
                    }
                }

                if (titleTextView != null) {
                    if (!TextUtils.isEmpty(adDataProxy.getTitle())) {
                        titleTextView.setText(adDataProxy.getTitle());
                    } else {
                        titleTextView.setText(getContext().getString(R.string.advista_see_web));
                    }
                }

                if (subTitleTextView != null) {

                    // If getSubTitle throws, subTitle stays null, and TextView shows empty text
                    // for null.
                    String subTitle = null;
                    try {
                        subTitle = AdDataUtil.getSubTitle(adDataProxy.bidResponse);
                    } catch (Throwable e) {
                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                    }
                    subTitleTextView.setText(subTitle);
                }
            }

            // Holds this view weakly. setupInteraction later schedules message 2 on it.
            timeHandler = new TimeHandler(this);
            if (this.closeTextView != null) {
                // Both close controls run the same handleClose path, passing moreTextView.
                this.closeTextView.setOnClickListener(v -> {
                    try {
                        handleClose(moreTextView);
                    } catch (Throwable e) {
                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                    }
                });
            }
            if (this.closeCountdownView != null) {
                this.closeCountdownView.setOnClickListener(v -> {
                    try {
                        handleClose(moreTextView);
                    } catch (Throwable e) {
                        AdvistaCrashHandler.reportInstrumentedCatch(e);
                    }
                });
            }
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    @Override
    public final void bindData() {
        try {
            // Base binding runs first. Without a proxy, none of the view-specific binding below
            // happens.
            super.bindData();
            if (adDataProxy == null) {
                return;
            }
            // Half-screen video ads show the backdrop with a blurred cover, or black when no
            // usable cover is cached. Full popups with an image URL get a blurred background
            // through loadBackgroundImage.
            if (isHalfScreen()) {
                if (adDataProxy.isVideoAd() && this.halfBackgroundImageView != null) {
                    this.halfBackgroundImageView.setVisibility(View.VISIBLE);
                    if (adDataCache != null && adDataCache.getVideoCoverBitmap() != null && !adDataCache.getVideoCoverBitmap().isRecycled()) {
                        this.halfBackgroundImageView.setImageBitmap(ImageUtils.blur(adDataCache.getVideoCoverBitmap()));
                    } else {
                        this.halfBackgroundImageView.setBackgroundColor(Color.BLACK);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(this.adDataProxy.getImageUrl())) {
                    loadBackgroundImage();
                }
            }
            bindLogoImage();

            // The card style follows the same half or full decision. A null style reaches
            // applyCouponCardStyle only if that decision throws here.
            CouponCardStyle style;
            try {
                style = isHalfScreen() ? CouponCardStyle.HALF_POPUP : CouponCardStyle.HORIZONTAL_BOTTOM;
            } catch (Throwable e) {
                AdvistaCrashHandler.reportInstrumentedCatch(e);
                style = null;
            }
            applyCouponCardStyle(this.couponCardView, style);

            attachCouponCard(this.couponCardView);

            // Posted so that the constraint changes run after the current binding and card styling
            // have finished.
            if (isHalfScreen()) {
                try {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            layoutCouponCardAtBottom();
                        }
                    });
                } catch (Throwable e) {
                    AdvistaCrashHandler.reportInstrumentedCatch(e);
                }
            }

        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    /**
     * Posted for the full popup. It draws the cached image into adImageView with a blurred copy in
     * backgroundImageView, and only when both views exist and the bitmap is live.
     */
    public final void loadBackgroundImage() {
        try {
            post(() -> {
                try {
                    if (!this.destroyed) {
                        if (this.adDataCache != null && this.adDataCache.getImageBitmap() != null && !this.adDataCache.getImageBitmap().isRecycled()
                                && this.adImageView != null && this.backgroundImageView != null) {
                            AdImageUtil.displayWithBlurBackground(this.adDataCache.getImageBitmap(), this.adImageView, this.backgroundImageView);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.error("PopupAdView", e);
                }
            });
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    /**
     * Shows the cached logo only when a logo URL exists and the cached bitmap is live; every other
     * case shows the placeholder drawable.
     */
    public final void bindLogoImage() {
        try {
            if (this.logoImageView == null || this.adDataProxy == null) {
                return;
            }
            if (TextUtils.isEmpty(this.adDataProxy.getLogoUrl())) {
                this.logoImageView.setImageResource(R.drawable.advista_no_title);
                return;
            }
            if (this.adDataCache != null && this.adDataCache.getLogoBitmap() != null && !this.adDataCache.getLogoBitmap().isRecycled()) {
                this.logoImageView.setImageBitmap(this.adDataCache.getLogoBitmap());
            } else {
                this.logoImageView.setImageResource(R.drawable.advista_no_title);
            }
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    /**
     * Countdown callback that receives the remaining milliseconds. It is ignored after destroy,
     * for icon-style close controls, or without the text view.
     */
    public final void updateCloseCountdown(long millisUntilFinished) {
        try {
            if (this.destroyed || SplashPopupRenderUi.isCloseIconStyle(this.adDataProxy) || this.closeTextView == null) {
                return;
            }

            // Remaining milliseconds rounded up to whole seconds.
            int seconds = 0;
            if (millisUntilFinished > 0) {
                try {
                    // For example, 4001 ms gives (4001 + 999) / 1000 = 5, 4000 ms gives 4, and 1 ms
                    // gives 1.
                    seconds = (int) ((millisUntilFinished + 999) / 1000);
                } catch (Throwable e) {
                    AdvistaCrashHandler.reportInstrumentedCatch(e);
                }
            }

            // At 0 the label drops the count and shows the close string alone.
            if (seconds > 0) {
                this.closeTextView.setText(seconds + " | " + getContext().getString(R.string.advista_close));
            } else {
                this.closeTextView.setText(R.string.advista_close);
            }
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    @Override
    public View getOptimizeInteractionView() {
        try {
            return this.moreTextView;
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
            return null;
        }
    }

    @Override
    public final void setupInteraction() {
        boolean shakeEnabled;
        try {
            // The full popup makes either the whole view or only moreTextView clickable. The half
            // popup looks up its center layout again, so the clickable area is that layout rather
            // than the whole view.
            if (!isHalfScreen()) {
                if (isWholeAreaClickable()) {
                    setWholeAreaClickable(true, this);
                } else {
                    setInterActionListener(this.moreTextView);
                }
            } else {
                if (isWholeAreaClickable()) {
                    this.centerLayout = (ConstraintLayout) findViewById(R.id.advista_ct_center);
                    setWholeAreaClickable(true, this.centerLayout);
                } else {
                    setInterActionListener(this.moreTextView);
                }
            }

            // A configured length of 0 falls back to Constant.closeCountdownSeconds. For example,
            // 5 seconds starts a 5000 ms countdown that feeds updateCloseCountdown. If the length
            // is still not positive, nothing is started or stopped.
            if (adDataProxy != null && adDataProxy.isCloseCountdownEnabled()) {
                int seconds = adDataProxy.getCloseCountdownSeconds();
                if (seconds == 0) {
                    seconds = Constant.closeCountdownSeconds;
                }
                if (seconds > 0) {
                    this.closeCountdownStarted = true;
                    SplashPopupRenderUi.startCloseCountdown(this.closeCountdownView, seconds * 1000L, this::updateCloseCountdown);
                }
            } else {
                this.closeCountdownStarted = false;
                SplashPopupRenderUi.stopCloseCountdown(this.closeCountdownView);
            }

            // Read inside the first try, so a failure anywhere above returns before any shake view
            // is touched.
            shakeEnabled = isShakeEnabled();
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
            return;
        }

        try {
            if (shakeEnabled) {
                if (this.shakeGroup != null) {
                    this.shakeGroup.setVisibility(View.VISIBLE);
                }
                if (this.shakeImageView != null) {
                    AnimatorUtil.startShakeAnimation(this.shakeImageView);
                }
                // After 2000 ms, message 2 makes TimeHandler swap the large shake hint for the
                // small one.
                if (this.timeHandler != null) {
                    this.timeHandler.sendEmptyMessageDelayed(2, 2000L);
                }
            } else {
                if (this.shakeGroup != null) {
                    this.shakeGroup.setVisibility(View.GONE);
                }
            }

            // Applies the inherited interaction optimization with false, unless the base class
            // already marked it as done.
            if (!interactionTriggered) {
                applyOptimizeInteraction(false, this.moreTextView);
            }

            // Called last, once clicks, countdown and shake state are in place.
            onSetupInteractionFinished();
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    /**
     * Stops the countdown and drops all pending handler messages and the handler itself, so no
     * shake swap runs after release. The base release runs last.
     */
    @Override
    public final void release() {
        try {
            this.closeCountdownStarted = false;
            SplashPopupRenderUi.stopCloseCountdown(this.closeCountdownView);
            if (this.timeHandler != null) {
                this.timeHandler.removeCallbacksAndMessages(null);
                this.timeHandler = null;
            }
            super.release();
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // Base handling comes first. Playback then starts only while the view is alive,
            // attached, holding a player and allowed to play.
            super.onPrepared(mediaPlayer);
            if (this.destroyed || !isAttachedToWindow() || this.mediaPlayer == null || !prepared) {
                return;
            }
            try {
                if (!this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.start();
                }
            } catch (IllegalStateException e) {
                LogUtils.error("PopupAdView", e);
            }
        } catch (Throwable e) {
            LogUtils.error("PopupAdView", e);
        }
    }

    @Override
    public final void onPause() {
        try {
            super.onPause();
            pauseVideo();
            // Removing all messages also cancels a pending message 2; onResume sends it again.
            if (this.timeHandler != null) {
                this.shakeSwapPending = this.timeHandler.hasMessages(2);
                this.timeHandler.removeCallbacksAndMessages(null);
            }
            if (this.closeCountdownView != null) {
                this.closeCountdownView.pauseCountdown();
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
            if (this.shakeSwapPending && this.timeHandler != null) {
                this.shakeSwapPending = false;
                this.timeHandler.sendEmptyMessageDelayed(2, 2000L);
            }
            // The countdown resumes only if setupInteraction actually started one.
            if (this.closeCountdownView != null && this.closeCountdownStarted) {
                this.closeCountdownView.resumeCountdown();
            }
        } catch (Throwable e) {
            AdvistaCrashHandler.reportInstrumentedCatch(e);
        }
    }

    static {
        defaultValue = 0;
    }


    /**
     * Uses the no-argument Handler constructor, which binds to the Looper of the creating thread,
     * here the one running initViews. It keeps a weak reference so queued messages do not hold the
     * view in memory.
     */
    public static class TimeHandler extends Handler {
        public final WeakReference<PopupAdView> adView;

        public TimeHandler(PopupAdView view) {
            this.adView = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                // Messages are dropped once the view has been collected or destroyed.
                PopupAdView adView = this.adView.get();
                if (adView != null) {
                    boolean destroyed = adView.destroyed;
                    if (!destroyed) {
                        // Message 2 swaps the large shake hint for the small one.
                        if (message.what == 2 && !destroyed) {
                            try {
                                if (adView.shakeImageView != null) {
                                    adView.shakeImageView.setVisibility(View.GONE);
                                }
                                if (adView.shakeTextView != null) {
                                    adView.shakeTextView.setVisibility(View.GONE);
                                }
                                // The group holds both; left visible, it shows them again at the next layout.
                                if (adView.shakeGroup != null) {
                                    adView.shakeGroup.setVisibility(View.GONE);
                                }
                                if (adView.shakeLayout != null) {
                                    adView.shakeLayout.setVisibility(View.VISIBLE);
                                }
                                if (adView.smallShakeImageView != null) {
                                    AnimatorUtil.startShakeAnimation(adView.smallShakeImageView);
                                }
                            } catch (Throwable e) {
                                try {
                                    LogUtils.error("PopupAdView", e);
                                } catch (Throwable e1) {
                                    AdvistaCrashHandler.reportInstrumentedCatch(e1);
                                }
                            }
                        }
                        // Base handling runs for every message while the view is alive, after the
                        // shake swap when the message is 2.
                        super.handleMessage(message);
                    }
                }
            } catch (Throwable e) {
                LogUtils.error("PopupAdView", e);
            }
        }
    }
}
