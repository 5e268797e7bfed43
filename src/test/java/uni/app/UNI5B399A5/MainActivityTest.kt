/*
 * Launches MainActivity before each test, which registers the UTS modules, then calls them through
 * UTSBridge.invoke with a module name, a method id and arguments. Most calls return a boolean, and
 * the checks read the effects they leave: intents started, editor options, decor flags, WebView
 * settings and a stored consent flag. Wrong argument counts and unknown ids throw UTSError with
 * exact messages.
 */
package uni.app.UNI5B399A5

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import io.dcloud.uniappxv.runtime.UniElement
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Calls the app's UTS modules through the host bridge after the launcher has registered them. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun path(id: Int, vararg args: Any?) = UTSBridge.invoke("miao-path", id, *args)

    private fun ime(id: Int, vararg args: Any?) = UTSBridge.invoke("miao-ime", id, *args)

    @Test
    fun absPathResolvesAppPaths() {
        // Relative app paths resolve under filesDir.
        assertEquals(File(activity.filesDir, "media/a.mp4").absolutePath, path(0, "media/a.mp4"))
        assertEquals("", path(0, ""))
    }

    @Test
    fun openWithSystemOffersVideoThroughContentUri() {
        val video = File(activity.filesDir, "clip.mp4").apply { writeText("x") }
        // An existing file is offered to the system with ACTION_VIEW, as a content URI with the
        // video type and read permission granted.
        assertEquals(true, path(1, video.absolutePath))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("video/*", intent.type)
        assertEquals("content", intent.data!!.scheme)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals(false, path(1, ""))
        // checkActivities(true) makes startActivity throw when nothing can handle the intent; the
        // call then returns false instead of throwing.
        shadowOf(activity.application).checkActivities(true)
        assertEquals(false, path(1, video.absolutePath))
    }

    @Test
    fun openUrlStartsViewInNewTask() {
        // A custom-scheme URL is started as a view intent in a new task.
        assertEquals(true, path(2, "weixin://dl/scan"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("weixin://dl/scan", intent.dataString)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(false, path(2, ""))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun imeNoFullscreenSetsSendAction() {
        val input = EditText(activity)
        assertEquals(true, ime(0, UniElement(input)))
        // imeOptions are set to exactly these two flags; with no element, the call returns false.
        assertEquals(EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_SEND, input.imeOptions)
        assertEquals(false, ime(0))
    }

    @Test
    fun setImmersiveSetsAndClearsDecorFlags() {
        val decor = activity.window.decorView
        assertEquals(true, ime(1, true))
        val flags = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        assertEquals(flags, decor.systemUiVisibility and flags)
        assertEquals(true, ime(1, false))
        // Turning immersive off clears all decor visibility flags, not just these three.
        assertEquals(0, decor.systemUiVisibility)
    }

    @Test
    fun webAutoplayDropsGestureRequirement() {
        val one = WebView(activity)
        assertEquals(true, ime(2, UniElement(one)))
        assertFalse(one.settings.mediaPlaybackRequiresUserGesture)
        // An element that is not a WebView gives false.
        assertEquals(false, ime(2, UniElement(EditText(activity))))

        // Method 5 returns false when the content holds no WebView, and finds one nested two
        // layouts deep.
        assertEquals(false, ime(5))
        val nested = WebView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(FrameLayout(activity).apply { addView(nested) }) })
        assertEquals(true, ime(5))
        assertFalse(nested.settings.mediaPlaybackRequiresUserGesture)
    }

    @Test
    fun adPrivacyConsentIsStored() {
        // The consent set by method 3 is what method 4 reads back.
        assertEquals(true, ime(3, true))
        assertEquals(true, ime(4))
        assertEquals(true, ime(3, false))
        assertEquals(false, ime(4))
    }

    @Test
    fun wrongCallsThrowUTSError() {
        expectError("absPath parameters length error, got 2 parameters") { path(0, "a", "b") }
        expectError("methodId 7 not found in module miao-path") { path(7, "a") }
        expectError("isAdPrivacyAgree parameters length error, got 1 parameters") { ime(4, true) }
        expectError("methodId 9 not found in module miao-ime") { ime(9) }
    }

    /**
     * fail() throws an AssertionError, which the UTSError catch does not take, so a call that does
     * not throw fails the test.
     */
    private fun expectError(message: String, call: () -> Unit) {
        try {
            call()
            fail("no UTSError")
        } catch (e: UTSError) {
            assertEquals(message, e.message)
        }
    }
}
