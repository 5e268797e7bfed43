/*
 * Puts SplashAdView into a resumed Robolectric activity, with an ad built by show() and a listener
 * that logs each callback as a word. The main looper clock then moves by set steps to check
 * countdown text, hint styling, video playback and the order of reported events. Lifecycle calls
 * on the activity controller reach the view, so pause() and resume() are how the tests hold and
 * restart its timers and player. Constant holds global texts and a countdown switch that some
 * tests change, which is why they are put back after each test.
 */
package com.zenvero.advista.mob.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import com.zenvero.advista.R
import com.zenvero.advista.entity.BidResponseEntity
import com.zenvero.advista.mob.ad.AdDataModel
import com.zenvero.advista.mob.ad.AdDataProxy
import com.zenvero.advista.mob.data.AdDataCache
import com.zenvero.advista.sdk.AdLoadParams
import com.zenvero.advista.ut.Constant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** Shows splash ads in an activity as the app does and checks what the user sees and what the app hears. */
@RunWith(RobolectricTestRunner::class)
class SplashAdViewTest {
    /**
     * setup() takes the activity through create, start and resume, so every view is added to a
     * resumed screen.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity get() = controller.get()
    /**
     * Shared by every view shown in one test, so a second show() appends after the first view's
     * entries.
     */
    private val events = mutableListOf<String>()
    /**
     * Countdown end and a tap on the close icon both come in through onSkipClicked, so both are
     * logged as close.
     */
    private val listener = object : ViewListener {
        override fun onAdShow() { events += "show" }
        override fun onAdClick() { events += "click" }
        override fun onSkipClicked() { events += "close" }
    }

    /**
     * Constant fields are global and outlive a single test, so the values tests change go back to
     * what the other tests expect.
     */
    @After
    fun resetConstant() {
        Constant.shakeText = ""
        Constant.clickText = ""
        Constant.closeCountdownEnabled = true
    }

    /**
     * The image URL and empty slot data are set before the test's edit runs, so edits can set
     * slotData fields directly. In the cache, the first slot holds a splash image drawn as is;
     * with the second set, a video ad's backdrop is a bitmap rather than black. Setting the view
     * as content replaces any earlier view, which marks that view destroyed.
     */
    private fun show(cache: AdDataCache? = null, edit: BidResponseEntity.() -> Unit = {}): SplashAdView {
        val ad = BidResponseEntity().apply { imageUrl = "https://ad/i.png"; slotData = BidResponseEntity.SlotDataBean(); edit() }
        return SplashAdView(activity, AdLoadParams(), AdDataProxy(ad), AdDataModel(cache), listener)
            .also { activity.setContentView(it) }
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks that come due; countdowns and
     * delayed work advance only through this.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun bitmap() = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888)

    @Test
    fun imageAdDrawsImageLogoAndHintAndReportsShowOnce() {
        val image = bitmap()
        val view = show(AdDataCache(image, null, null))
        // Same object: the cached bitmap is drawn as is, not loaded again from imageUrl.
        assertSame(image, (view.splashImage.drawable as BitmapDrawable).bitmap)
        val backdrop = (view.backgroundImage.drawable as BitmapDrawable).bitmap
        // The backdrop is a different bitmap that keeps the image's 40 px width.
        assertNotSame(image, backdrop)
        assertEquals(40, backdrop.width)
        val logo = view.findViewById<ImageView>(R.id.advista_iv_ads_logo)!!.drawable
        assertEquals(R.drawable.advista_ads_logo_deep_big, shadowOf(logo).createdFromResId)
        // The cast fails unless each is a BitmapDrawable, and its top-left pixel must not be fully
        // transparent.
        for (d in listOf(logo, view.skipText.background, view.interactionText.background)) {
            assertTrue(Color.alpha((d as BitmapDrawable).bitmap.getPixel(0, 0)) > 0)
        }
        assertEquals("Tap to open the page", view.interactionText.text.toString())
        assertEquals(View.GONE, view.shakeLayout.visibility)
        assertEquals(View.GONE, view.textureView.visibility)
        // A pause and resume must not report a second show.
        controller.pause().resume()
        assertEquals(listOf("show"), events)
    }

    @Test
    fun hintTakesConstantTextElseResourceWithSmallerSecondLine() {
        // A click text in Constant replaces the hint; without it, shake ads get the two-line
        // resource text.
        Constant.clickText = "Go"
        assertEquals("Go", show().interactionText.text.toString())
        val shake = show { slotData.shakeEnabled = true }
        assertEquals(View.VISIBLE, shake.shakeLayout.visibility)
        assertEquals("Shake or tap\nto open the page", shake.interactionText.text.toString())
        Constant.shakeText = "Shake"
        assertEquals(listOf(20), sizes(show { slotData.shakeEnabled = true }))
        // Three lines of shake text are cut to the first two, the second set smaller: sizes 20 and
        // 13, where a single line gets only 20.
        Constant.shakeText = "Shake\nor tap\nthird"
        val two = show { slotData.shakeEnabled = true }
        assertEquals("Shake\nor tap", two.interactionText.text.toString())
        assertEquals(listOf(20, 13), sizes(two))
    }

    private fun sizes(view: SplashAdView) = (view.interactionText.text as Spanned).let { t ->
        t.getSpans(0, t.length, AbsoluteSizeSpan::class.java).map { it.size }
    }

    @Test
    fun videoAdPlaysOnceReadyWithBackdropAndVolumeSwitch() {
        val url = "https://ad/v.mp4"
        // MediaInfo(9000, 0) gives this URL a 9 s duration and no preparation delay, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(9000, 0))
        assertEquals(Color.BLACK, (show { videoUrl = url }.backgroundImage.background as ColorDrawable).color)
        val cover = bitmap()
        val view = show(AdDataCache(null, cover, null)) { videoUrl = url }
        assertNotSame(cover, (view.backgroundImage.drawable as BitmapDrawable).bitmap)
        assertEquals(View.VISIBLE, view.textureView.visibility)
        assertEquals(View.VISIBLE, view.volumeView.visibility)
        assertEquals(R.drawable.advista_volume_off_grey, shadowOf(view.volumeView.drawable).createdFromResId)
        val player = view.mediaPlayer
        // idle(0) runs the work already due while the activity is paused; playback must not start
        // until resume.
        controller.pause()
        idle(0)
        assertFalse(player.isPlaying)
        controller.resume()
        assertTrue(player.isPlaying)
        assertEquals(0f, shadowOf(player).leftVolume)
        view.volumeView.performClick()
        assertEquals(1f, shadowOf(player).leftVolume)
        assertEquals(R.drawable.advista_volume_on_grey, shadowOf(view.volumeView.drawable).createdFromResId)
    }

    @Test
    fun skipCountsDownPausesWithActivityAndCloses() {
        val view = show()
        assertEquals("Skip 5", view.skipText.text.toString())
        idle(1300)
        assertEquals("Skip 4", view.skipText.text.toString())
        // Ten seconds while paused leave the count at 4: the timer stops with the activity.
        controller.pause()
        idle(10_000)
        assertEquals("Skip 4", view.skipText.text.toString())
        controller.resume()
        // Three seconds after resume the count reads 1 and nothing has closed yet; one more second
        // ends it and reports close.
        idle(3000)
        assertEquals("Skip 1", view.skipText.text.toString())
        assertEquals(listOf("show"), events)
        idle(1000)
        assertEquals(listOf("show", "close"), events)
        // A tap on the skip text after the countdown has ended is still reported, giving a third
        // event.
        view.skipText.performClick()
        assertEquals(3, events.size)
    }

    @Test
    fun countdownLengthAndCloseIcon() {
        // closeCountdownSeconds sets the starting number; with the Constant switch off, the text
        // carries no number.
        assertEquals("Skip 3", show { slotData.closeCountdownSeconds = 3 }.skipText.text.toString())
        Constant.closeCountdownEnabled = false
        assertEquals("Skip", show { slotData.closeCountdownSeconds = 3 }.skipText.text.toString())
        val icon = show { slotData.closeIcon = true }
        assertEquals(View.GONE, icon.skipText.visibility)
        assertEquals(View.VISIBLE, icon.closeCountdownView.visibility)
        icon.closeCountdownView.performClick()
        assertEquals("close", events.last())
    }

    @Test
    fun couponTakesFirstTapButCountdownEndCloses() {
        val view = show { couponText = "10 off"; slotData.shakeEnabled = true }
        // idle(100) lets a layout pass run so bottom and top hold real positions; the shake hint
        // must sit at or above the coupon card.
        idle(100)
        assertTrue(view.shakeLayout.bottom <= view.couponCardView.top)
        idle(5000)
        assertEquals(listOf("show", "close"), events)
        // On a fresh coupon ad the first tap on the skip text is not reported as close; only that
        // view's show is added.
        show { couponText = "10 off" }.skipText.performClick()
        assertEquals(listOf("show", "close", "show"), events)
    }

    @Test
    fun nothingAfterRelease() {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so the shake art turns as time goes
        val view = show { videoUrl = "https://ad/none.mp4"; slotData.shakeEnabled = true }
        idle(100)
        // Replacing the content detaches the view, which is what marks it destroyed.
        activity.setContentView(View(activity))
        assertTrue(view.destroyed)
        val rotation = view.shakeImage.rotation
        // Each 40 ms step would show a new frame if the animation still ran, so the rotation must
        // stay exactly the same.
        repeat(5) { idle(40); assertEquals(rotation, view.shakeImage.rotation, 0f) }
        idle(10_000)
        view.skipText.performClick()
        view.interactionText.performClick()
        assertEquals("Skip 5", view.skipText.text.toString())
        assertEquals(listOf("show"), events)
    }

    @Test
    fun clicksOnWholeAreaOrHintOnly() {
        val whole = show { slotData.wholeAreaClickable = true }
        whole.performClick()
        assertEquals("click", events.last())
        events.clear()
        val hint = show()
        // By default a tap on the view itself is ignored and only the hint text reports a click.
        hint.performClick()
        assertEquals(listOf("show"), events)
        hint.interactionText.performClick()
        assertEquals(listOf("show", "click"), events)
    }
}
