/*
 * Puts VerticalRewardVideoAdView into a resumed activity with an ad that has a title, a
 * description, an image and a 3-second reward, plus a listener that logs each of its five
 * callbacks as a word. Video tests register a 5 s clip with the shadow media player; image tests
 * rely on the cached bitmap. The clock then moves in 10 ms steps to follow the reward countdown,
 * the close dialog, lifecycle pauses and the end card.
 */
package com.zenvero.advista.mob.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.zenvero.advista.R
import com.zenvero.advista.entity.BidResponseEntity
import com.zenvero.advista.mob.ad.AdDataModel
import com.zenvero.advista.mob.ad.AdDataProxy
import com.zenvero.advista.mob.ad.TemplateAd
import com.zenvero.advista.mob.data.AdDataCache
import com.zenvero.advista.sdk.AdLoadParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.util.ReflectionHelpers.setField
import java.time.Duration

/** Shows reward video ads in an activity as the app does: what the user sees and what the app hears. */
@RunWith(RobolectricTestRunner::class)
class VerticalRewardVideoAdViewTest {
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity: Activity get() = controller.get()
    private val events = mutableListOf<String>()
    /**
     * Callbacks are logged in call order; events from a second view shown in the same test go on
     * the same list.
     */
    private val listener = object : TemplateAd {
        override fun onAdShow() { events += "show" }
        override fun onAdClick() { events += "click" }
        override fun onSkipClicked() { events += "skip" }
        override fun onVideoComplete() { events += "complete" }
        override fun onVertifyReward() { events += "reward" }
    }
    private val image = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888)

    /**
     * rewardSeconds = 3 makes the count start at "Reward in 3 s"; every call replaces the content
     * view, so the previous ad leaves the screen.
     */
    private fun show(edit: BidResponseEntity.() -> Unit = {}): VerticalRewardVideoAdView {
        ShadowChoreographer.setPaused(true) // frames follow the clock, so endless animations do not move it
        val ad = BidResponseEntity().apply {
            title = "Game"; description = "Play now"; imageUrl = "https://ad/i.png"
            slotData = BidResponseEntity.SlotDataBean().apply { rewardSeconds = 3 }
            edit()
        }
        return VerticalRewardVideoAdView(activity, AdLoadParams(), AdDataProxy(ad), AdDataModel(AdDataCache(image, null, null)), listener)
            .also { activity.setContentView(it) }
    }

    /** A 720x1280 video of 5 s, ready 100 ms after it is asked for (the shadow has no size setter). */
    private fun showVideo(): VerticalRewardVideoAdView {
        val url = "https://ad/v.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(url)), ShadowMediaPlayer.MediaInfo(5000, 100))
        // The create listener runs for every player made afterwards in the test and writes the
        // size straight into the shadow's private fields.
        ShadowMediaPlayer.setCreateListener { _, s -> setField(s, "videoWidth", 720); setField(s, "videoHeight", 1280) }
        return show { videoUrl = url }
    }

    /** In 10 ms steps: while a layout waits for its frame a step jumps to its end; the next runs what came due. */
    private fun idle(ms: Long) = repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    private fun text(v: TextView?) = v!!.text.toString()

    @Test
    fun videoAdLoadsFitsScreenCountsDownRewardsOnceThenEndCard() {
        val view = showVideo()
        assertEquals(VISIBLE, view.loadingImage.visibility)
        assertEquals("Reward in 3 s", text(view.rewardTextView))
        // The clip is ready after 100 ms: the loading image goes and playback starts.
        idle(100)
        assertEquals(GONE, view.loadingImage.visibility)
        assertTrue(view.mediaPlayer.isPlaying)
        val lp = view.textureView.layoutParams
        val h = activity.resources.displayMetrics.heightPixels
        // The texture fills the screen height and keeps the 720:1280 ratio in whole pixels; a 470
        // px high screen, for instance, gives 720 * 470 / 1280 = 264 px wide.
        assertEquals(listOf(720 * h / 1280, h), listOf(lp.width, lp.height))
        val m = FloatArray(9).also { view.textureView.getTransform(null).getValues(it) }
        assertEquals(1f, m[0] * m[4], 0.01f) // drawn at the view's new size, not shrunk again
        // 1050 ms of play drops the count to 2; 2000 more pass the 3 s mark, so the reward fires
        // while the clip still runs.
        idle(1050)
        assertEquals("Reward in 2 s", text(view.rewardTextView))
        idle(2000)
        assertEquals(listOf("show", "reward"), events)
        assertEquals(GONE, view.endLayout.visibility)
        // At 5050 ms the 5 s clip has ended: complete is logged and the end card shows the ad's
        // texts.
        idle(2000)
        assertEquals(listOf("show", "reward", "complete"), events)
        assertEquals(VISIBLE, view.endLayout.visibility)
        assertEquals(listOf("Game", "Play now", "Tap to learn more"), listOf(view.endTitleText, view.endSubTitleText, view.endMoreText).map(::text))
        assertEquals(R.drawable.advista_no_title, shadowOf(view.endLogoImage.drawable).createdFromResId)
    }

    @Test
    fun imageAdCountsDownFromShowThenRewardsAndEnds() {
        val view = show()
        // The cached bitmap itself is drawn, and no video surface is shown.
        assertSame(image, (view.adImage.drawable as BitmapDrawable).bitmap)
        assertEquals(GONE, view.textureView.visibility)
        // With no video to wait for, the count starts at show: after 1050 ms it reads 2.
        idle(1050)
        assertEquals("Reward in 2 s", text(view.rewardTextView))
        assertEquals(listOf("show"), events)
        idle(2000)
        // By now an image ad has rewarded and completed, and its picture gives way to the end
        // card.
        idle(2000)
        assertEquals(listOf("show", "reward", "complete"), events)
        assertEquals(VISIBLE, view.endLayout.visibility)
        assertEquals(GONE, view.adImage.visibility)
    }

    @Test
    fun closeWithTimeLeftAsksAndHoldsThenLeaveSkipsOrWatchResumes() {
        val view = showVideo()
        // 100 ms to prepare plus 1050 ms of play leaves one second counted, so the dialog asks for
        // 2 more.
        idle(1150)
        val player = view.mediaPlayer
        view.closeView.performClick()
        val dialog = view.rewardDialog
        assertEquals("Watch 2 more seconds to get your reward", text(dialog.findViewById(R.id.advista_tv_remaining)))
        assertFalse(player.isPlaying)
        controller.pause().resume() // back from the background with the dialog still open
        assertFalse(player.isPlaying)
        // While the dialog is open, neither a resume nor 5 s of time restarts the clip or the
        // count.
        idle(5000)
        assertEquals("Reward in 2 s", text(view.rewardTextView))
        dialog.findViewById<TextView>(R.id.advista_tv_watch)!!.performClick()
        // One 10 ms step lets the work queued by the tap run before the checks.
        idle(10)
        assertFalse(dialog.isShowing)
        assertTrue(player.isPlaying)
        idle(1050)
        assertEquals("Reward in 1 s", text(view.rewardTextView))
        idle(1000)
        assertEquals(listOf("show", "reward"), events)
        // Once the reward has fired, close reports skip at once, with no dialog.
        view.closeView.performClick()
        assertEquals("skip", events.last())
        val image = show()
        image.closeView.performClick()
        image.rewardDialog.findViewById<TextView>(R.id.advista_tv_leave)!!.performClick()
        assertEquals(listOf("show", "reward", "skip", "show", "skip"), events)
        val early = showVideo()
        early.closeView.performClick() // before the video is ready
        early.rewardDialog.findViewById<TextView>(R.id.advista_tv_watch)!!.performClick()
        // Choosing watch before the clip is ready does not hold playback back: it starts at 100 ms
        // and counts down as usual.
        idle(1150)
        assertEquals("Reward in 2 s", text(early.rewardTextView))
    }

    @Test
    fun activityPauseHoldsCountdownAndVideoButNothingRestartsAfterCompletion() {
        val view = showVideo()
        idle(1150)
        val player = view.mediaPlayer
        // Pausing the activity stops the clip, and the count stays at 2.
        controller.pause()
        assertFalse(player.isPlaying)
        idle(5000)
        assertEquals("Reward in 2 s", text(view.rewardTextView))
        controller.resume()
        assertTrue(player.isPlaying)
        idle(1050)
        assertEquals("Reward in 1 s", text(view.rewardTextView))
        idle(5000)
        assertEquals(VISIBLE, view.endLayout.visibility)
        // After the end card, a pause and resume leave the finished player stopped.
        controller.pause().resume()
        assertFalse(player.isPlaying)
    }

    @Test
    fun shakeHintShrinksAfterTwoSecondsAndClicksReachListener() {
        val view = show { slotData.shakeEnabled = true }
        idle(100)
        // After 100 ms the shake icon shows and the shake layout is hidden; 2 s later they swap
        // and the layout carries the detail text.
        assertEquals(listOf(VISIBLE, GONE), listOf(view.shakeIcon.visibility, view.shakeLayout.visibility))
        idle(2000)
        assertEquals(listOf(GONE, VISIBLE), listOf(view.shakeIcon.visibility, view.shakeLayout.visibility))
        assertEquals("Shake to learn more", text(view.shakeDetailText))
        view.moreText.performClick()
        assertEquals(listOf("show", "click"), events)
        // 100 + 2000 + 1100 = 3200 ms passes the 3 s reward, so the image ad has ended and its
        // end-card shake layout is visible.
        idle(1100)
        assertEquals(VISIBLE, view.endShakeLayout.visibility)
        view.endMoreText.performClick()
        // A whole-area ad reports a click for a tap on the view itself.
        show { slotData.wholeAreaClickable = true }.performClick()
        assertEquals(listOf("show", "click", "reward", "complete", "click", "show", "click"), events)
    }
}
