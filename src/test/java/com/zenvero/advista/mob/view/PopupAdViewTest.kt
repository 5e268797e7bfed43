/*
 * Robolectric tests for PopupAdView, built from a BidResponseEntity, an AdDataModel with optional
 * cached bitmaps and a TemplateAd whose show, click and close calls are recorded in events. show()
 * builds the ad with defaults, applies the edit lambda and sets the view as the activity's
 * content. The tests cover the full popup and the half one (showType 2), text fallbacks, the close
 * countdown across pause, resume and detachment, the timing of the shake hint, and video playback.
 */
package com.zenvero.advista.mob.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvero.advista.R
import com.zenvero.advista.entity.BidResponseEntity
import com.zenvero.advista.mob.ad.AdDataModel
import com.zenvero.advista.mob.ad.AdDataProxy
import com.zenvero.advista.mob.ad.TemplateAd
import com.zenvero.advista.mob.data.AdDataCache
import com.zenvero.advista.sdk.AdLoadParams
import com.zenvero.advista.ut.Constant
import com.zenvero.advista.util.DensityUtil
import com.zenvero.advista.widget.RoundedCornerConstraintLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Shows popup ads, full and half screen, in an activity as the app does. */
@RunWith(RobolectricTestRunner::class)
class PopupAdViewTest {
    /**
     * The controller is kept so tests can pause and resume the activity.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity get() = controller.get()
    private val events = mutableListOf<String>()
    private val listener = object : TemplateAd {
        override fun onAdShow() { events += "show" }
        override fun onAdClick() { events += "click" }
        override fun onSkipClicked() { events += "close" }
    }

    /**
     * Constant.knowMoreText is static, so it is reset after each test to keep values from leaking
     * into the next.
     */
    @After
    fun resetConstant() {
        Constant.knowMoreText = ""
    }

    private fun show(cache: AdDataCache? = null, edit: BidResponseEntity.() -> Unit = {}): PopupAdView {
        // Defaults of title, image url and empty slot data; edit runs last, so it can override any
        // of them.
        val ad = BidResponseEntity().apply { title = "Tea"; imageUrl = "https://ad/i.png"; slotData = BidResponseEntity.SlotDataBean(); edit() }
        return PopupAdView(activity, AdLoadParams(), AdDataProxy(ad), AdDataModel(cache), listener)
            .also { activity.setContentView(it) }
    }

    /**
     * Advances the main looper's clock by ms, running each task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * A new bitmap each call, so assertSame can tell which one a view shows.
     */
    private fun bitmap() = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)
    private fun bmp(v: ImageView) = (v.drawable as BitmapDrawable).bitmap
    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun lp(v: View) = v.layoutParams as ConstraintLayout.LayoutParams
    private fun dp(n: Int) = DensityUtil.dp2px(activity, n.toFloat())

    @Test
    fun fullPopupShowsAdAndReportsClicks() {
        val image = bitmap()
        Constant.knowMoreText = "Go"
        val v = show(AdDataCache(image, null, null)) { description = "Green"; logoUrl = "https://ad/l.png" }
        idle(0)
        assertNull(v.centerLayout)
        // The ad image shows the cached bitmap itself, and the backdrop shows a different bitmap.
        assertSame(image, bmp(v.adImageView))
        assertNotSame(image, bmp(v.backgroundImageView))
        // Title, description, Constant.knowMoreText and the fixed shake text.
        assertEquals("Tea|Green|Go|Shake to learn more", listOf(v.titleTextView, v.subTitleTextView, v.moreTextView, v.shakeDetailTextView).joinToString("|") { it.text })
        // A logo url with no cached logo shows a fallback drawable resource.
        assertEquals(R.drawable.advista_no_title, res(v.logoImageView))
        assertEquals(R.drawable.advista_ads_logo_deep_big, res(v.adsLogoImageView))
        // Without wholeAreaClickable, a click on the view reports nothing and the more text
        // reports the click; show is reported once.
        v.performClick()
        v.moreTextView.performClick()
        assertEquals(listOf("show", "click"), events)
        val logo = bitmap()
        Constant.knowMoreText = ""
        // The logo comes from the cache's third bitmap. An empty title falls back to "View
        // details" and an empty knowMoreText to "Learn more".
        val whole = show(AdDataCache(null, null, logo)) { title = ""; logoUrl = "https://ad/l.png"; slotData.wholeAreaClickable = true }
        assertSame(logo, bmp(whole.logoImageView))
        assertEquals("View details|Learn more", "${whole.titleTextView.text}|${whole.moreTextView.text}")
        // With wholeAreaClickable, a click on the root reports a click.
        whole.performClick()
        assertEquals("click", events.last())
    }

    @Test
    fun halfPopupPinsCouponCardAndDrawsBackdrop() {
        val image = bitmap()
        val v = show(AdDataCache(image, null, null)) { couponText = "10 off"; slotData.showType = 2; slotData.wholeAreaClickable = true }
        idle(100)
        assertTrue(v.centerLayout is RoundedCornerConstraintLayout)
        val card = v.couponCardView as TextView
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("10 off", card.text.toString())
        val p = lp(card)
        // The coupon card is 60 dp high with a 20 dp bottom margin and 12 dp sides, pinned to the
        // parent's bottom (ConstraintLayout's PARENT_ID is 0).
        assertEquals(listOf(dp(60), dp(20), dp(12), dp(12), 0), listOf(p.height, p.bottomMargin, p.leftMargin, p.rightMargin, p.bottomToBottom))
        // The shake image, shake layout and ads logo are anchored to the card.
        assertEquals(listOf(card.id, card.id, card.id), listOf(lp(v.shakeImageView).bottomToBottom, lp(v.shakeLayout).bottomToTop, lp(v.adsLogoImageView).bottomToTop))
        // With a coupon the bottom strip is gone and the ad image has no bottom margin.
        assertEquals(View.GONE, v.bottomLayout.visibility)
        assertEquals(0, lp(v.adImageView).bottomMargin)
        assertSame(image, bmp(v.adImageView))
        assertNotSame(image, bmp(v.halfBackgroundImageView))
        v.centerLayout.performClick()
        assertEquals(listOf("show", "click"), events)
        // The strip counts 80 dp, or 0 once hideBottomStrip is set.
        assertEquals(dp(80), PopupAdView.getStripHeightPx(v))
        v.hideBottomStrip = true
        assertEquals(0, PopupAdView.getStripHeightPx(v))
        // A half popup without a coupon keeps the bottom strip and title, hides the card, and its
        // more text reports clicks.
        val plain = show(AdDataCache(image, null, null)) { slotData.showType = 2 }
        idle(100)
        assertSame(image, bmp(plain.adImageView))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(plain.bottomLayout.visibility, plain.couponCardView.visibility))
        assertEquals("Tea", plain.titleTextView.text.toString())
        plain.moreTextView.performClick()
        assertEquals("click", events.last())
    }

    @Test
    fun closeCountsDownPausesWithActivityAndCloses() {
        // The countdown starts at 5 by default.
        val v = show()
        assertEquals("5 | Close", v.closeTextView.text.toString())
        idle(1300)
        assertEquals("4 | Close", v.closeTextView.text.toString())
        // Ten paused seconds do not count: 1.3 s before the pause and 3 s after it, 4.3 s in all,
        // bring 5 down to 1.
        controller.pause()
        idle(10_000)
        controller.resume()
        idle(3000)
        assertEquals("1 | Close", v.closeTextView.text.toString())
        // Nothing but show is reported while the countdown runs.
        assertEquals(listOf("show"), events)
        // After one more second and a click on the close text, two close events are recorded.
        idle(1000)
        v.closeTextView.performClick()
        assertEquals(listOf("show", "close", "close"), events)
        // closeCountdownSeconds sets the start, and with the countdown disabled only "Close"
        // shows.
        assertEquals("3 | Close", show { slotData.closeCountdownSeconds = 3 }.closeTextView.text.toString())
        assertEquals("Close", show { slotData.closeCountdownEnabled = false }.closeTextView.text.toString())
        // closeIcon hides the close text, and the countdown view reports close even while it
        // counts.
        val icon = show { slotData.closeIcon = true }
        assertEquals(View.GONE, icon.closeTextView.visibility)
        icon.closeCountdownView.performClick()
        assertEquals("close", events.last())
        events.clear()
        // Once the popup leaves the activity, the countdown stays at 5 and nothing is reported
        // over 10 s.
        activity.setContentView(View(activity))
        idle(10_000)
        assertEquals("5", icon.closeCountdownView.text.toString())
        assertEquals(listOf<String>(), events)
    }

    @Test
    fun shakeHintGivesWayToSmallOneOnlyWhileShown() {
        // With shake on, the large hint shows first; after 2 s it and its text are gone and the
        // small shake layout shows.
        val v = show { slotData.shakeEnabled = true }
        idle(100)
        assertEquals(View.VISIBLE, v.shakeImageView.visibility)
        assertEquals(View.GONE, v.shakeLayout.visibility)
        idle(2000)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(v.shakeImageView.visibility, v.shakeTextView.visibility, v.shakeLayout.visibility))
        // Without shakeEnabled no shake image shows.
        assertEquals(View.GONE, show().apply { idle(100) }.shakeImageView.visibility)
        // If the activity is paused for the 3 s, the small hint never appears.
        val paused = show { slotData.shakeEnabled = true }
        controller.pause()
        idle(3000)
        controller.resume()
        assertEquals(View.GONE, paused.shakeLayout.visibility)
        // Likewise for a popup removed from the activity.
        val released = show { slotData.shakeEnabled = true }
        activity.setContentView(View(activity))
        idle(3000)
        assertEquals(View.GONE, released.shakeLayout.visibility)
    }

    @Test
    fun videoPopupPlaysOnceReady() {
        val url = "https://ad/v.mp4"
        // A 9000 ms media keyed by the context and Uri, as the popup opens the video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(9000, 0))
        val v = show { videoUrl = url }
        // A video popup shows its texture and a volume-off icon, with a black background behind
        // the ad image.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(v.textureView.visibility, v.volumeView.visibility))
        assertEquals(R.drawable.advista_volume_off_grey, res(v.volumeView))
        assertEquals(Color.BLACK, (v.adImageView.background as ColorDrawable).color)
        // Once queued work runs, the video plays.
        idle(0)
        assertTrue(v.mediaPlayer.isPlaying)
        val cover = bitmap()
        // A half video popup with a cached cover (the second bitmap) plays too, and within 100 ms
        // its backdrop is replaced by a bitmap that is neither the first backdrop nor the cover.
        val half = show(AdDataCache(null, cover, null)) { videoUrl = url; slotData.showType = 2 }
        val blurred = bmp(half.halfBackgroundImageView)
        idle(100)
        assertTrue(half.mediaPlayer.isPlaying)
        assertNotSame(blurred, bmp(half.halfBackgroundImageView))
        assertNotSame(cover, bmp(half.halfBackgroundImageView))
    }
}
