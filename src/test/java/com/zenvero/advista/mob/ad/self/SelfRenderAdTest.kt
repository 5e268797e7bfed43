/*
 * Robolectric tests for SelfRenderAd's shake prompt and for NMPlayerView. The shake tests add a
 * 200 px high FrameLayout to the activity's content, call showShakeView, run the main looper and
 * read the first child's size and scale. The player tests set the player as content, drive its
 * TextureView surface listener by hand and check the listener events recorded in heard along with
 * the ShadowMediaPlayer state.
 */
package com.zenvero.advista.mob.ad.self

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvero.advista.R
import com.zenvero.advista.mob.interfaces.NativeVideoViewListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The shake prompt over a 320 px wide mdpi screen, and the native video player. */
@RunWith(RobolectricTestRunner::class)
class SelfRenderAdTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val heard = mutableListOf<String>()
    /**
     * Records each onContainerSmall before running the base behaviour.
     */
    private val ad = object : SelfRenderAd() {
        override fun onContainerSmall() {
            heard += "small"
            super.onContainerSmall()
        }
    }

    /**
     * Runs the tasks queued on the main looper, so layout and any work posted by showShakeView
     * finish before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun container(width: Int) = FrameLayout(activity).also {
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(it, FrameLayout.LayoutParams(width, 200))
    }

    /** The prompt's scale in a container 200 px high (300 px wide unless given), or null when none is shown. */
    private fun scale(shakeWidth: Int, shakeHeight: Int, width: Int = 300): Float? {
        val container = container(width)
        ad.showShakeView(container, shakeWidth, shakeHeight)
        idle()
        // null when showShakeView added no child.
        return container.getChildAt(0)?.scaleX
    }

    @Test
    fun shakePromptCoversContainerScaledToRequestedSize() {
        val container = container(300)
        // Requested width 60 with height 0: the prompt fills the 300 by 200 container at scale
        // 0.5.
        ad.showShakeView(container, 60, 0)
        idle()
        val prompt = container.getChildAt(0)
        assertEquals(300 to 200, prompt.width to prompt.height)
        assertEquals(0.5f, prompt.scaleY)
        // release removes the prompt from the container.
        ad.release()
        assertEquals(0, container.childCount)
    }

    @Test
    fun shakeScaleRulesSmallContainerAndRelease() {
        // In order: only height 130 gives 2.0, 240 by 65 gives 1.0, neither gives 1.25, and a
        // width equal to the 100 px container gives no prompt.
        assertEquals(2.0f, scale(0, 130))
        assertEquals(1.0f, scale(240, 65))
        assertEquals(1.25f, scale(0, 0))
        assertEquals(null, scale(100, 0, width = 100))
        // Only that last case calls onContainerSmall, and only once.
        assertEquals(listOf("small"), heard)
        val container = container(300)
        // A release before the queued work runs still leaves the container empty.
        ad.showShakeView(container, 60, 0)
        ad.release()
        idle()
        assertEquals(0, container.childCount)
    }

    private fun player(url: String) = NMPlayerView(activity).apply {
        setVideoUrl(url)
        setVideoListener(object : NativeVideoViewListener {
            override fun onVideoLoading() { heard += "loading" }
            override fun onVideoError(code: Int) { heard += "error $code" }
            override fun onVideoProgress(position: Int, duration: Int) { heard += "progress $duration" }
        })
        activity.setContentView(this)
    }

    /**
     * The surface listener is called directly to act out the surface being created and destroyed.
     */
    private fun NMPlayerView.surface() = findViewById<TextureView>(R.id.advista_video_view)!!.surfaceTextureListener!!

    @Test
    fun playerLoadsOnSurfaceAndReleasesWhenItGoes() {
        val url = "https://cdn.example.com/ad.mp4"
        // Gives ShadowMediaPlayer a 5000 ms media for the url, so it can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(5000, 0))
        val view = player(url)
        val texture = SurfaceTexture(0)
        // A surface starts the player, which is preparing and has reported only loading.
        view.surface().onSurfaceTextureAvailable(texture, 1, 1)
        val mp = NMPlayerView.getMediaPlayer(view)
        assertEquals(State.PREPARING, shadowOf(mp).state)
        assertEquals(listOf("loading"), heard)
        // Once prepared, one progress with the 5000 ms duration is reported.
        idle()
        assertEquals(listOf("loading", "progress 5000"), heard)
        // Losing the surface clears the progress runnable and ends the player, and two more
        // seconds add no events.
        view.surface().onSurfaceTextureDestroyed(texture)
        assertNull(view.progressRunnable)
        assertEquals(State.END, shadowOf(mp).state)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(2, heard.size)
    }

    @Test
    fun emptyUrlErrsAndDestroyedPlayerNeverReloads() {
        // An empty url on a surface reports error -1 and no loading.
        player("").surface().onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        val view = player("https://cdn.example.com/ad.mp4")
        // After destroy, a new surface loads nothing: no event and no media player.
        view.destroy()
        view.surface().onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        assertEquals(listOf("error -1"), heard)
        assertNull(NMPlayerView.getMediaPlayer(view))
    }
}
