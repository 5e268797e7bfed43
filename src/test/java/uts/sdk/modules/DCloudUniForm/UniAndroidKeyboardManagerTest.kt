/*
 * Checks UniAndroidKeyboardManager on a root 400 px high whose visible frame loses keyboardPx at
 * the bottom. A global layout pass stands in for the keyboard's height changing, and dispatched
 * IME insets animations stand in for its animation. Each Client records its calls in got. Its
 * logical height of 200 is half the root's, so a 200 px keyboard arrives as 100.0.
 */
package uts.sdk.modules.DCloudUniForm

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.ViewGroup.LayoutParams
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The test plays the input elements (clients) and the keyboard, on a 400 px high root view. */
@RunWith(RobolectricTestRunner::class)
class UniAndroidKeyboardManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private var keyboardPx = 0
    private val root = object : FrameLayout(activity) {
        override fun getWindowVisibleDisplayFrame(r: Rect) {
            val at = IntArray(2).also { getLocationOnScreen(it) }
            // The visible bottom is the root's screen top plus 400, minus the keyboard, as the
            // manager would see it on a real window.
            r.set(0, 0, width, at[1] + height - keyboardPx)
        }
    }.also {
        activity.setContentView(it, LayoutParams(300, 400))
        // Lays the root out, so width, height and screen position are set before any test reads
        // them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A page 200 units high: heights arrive halved. */
    private class Client : UniAndroidKeyboardClient {
        val got = ArrayList<Any>()
        override fun getKeyboardLogicalWindowHeight(): Number = 200
        override fun onKeyboardHeightChangedFromManager(height: Number, duration: Number) { got.add(height.toDouble()) }
        override fun onKeyboardAnimationBegin() { got.add("begin") }
        override fun onKeyboardAnimationProgress(progress: Number) { got.add("p" + progress.toDouble()) }
        override fun onKeyboardAnimationEnd(hidden: Boolean) { got.add("hidden $hidden") }
    }

    private fun keyboard(px: Int) {
        keyboardPx = px
        // Triggers the manager's layout listener by hand; idle then runs anything it posted.
        root.viewTreeObserver.dispatchOnGlobalLayout()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun animate(fraction: Float) {
        // Prepare, then one progress at the given fraction, then end: a whole animation in three
        // calls.
        val anim = WindowInsetsAnimation(WindowInsets.Type.ime(), null, 200)
        root.dispatchWindowInsetsAnimationPrepare(anim)
        anim.fraction = fraction
        root.dispatchWindowInsetsAnimationProgress(WindowInsets.Builder().build(), listOf(anim))
        root.dispatchWindowInsetsAnimationEnd(anim)
    }

    @Test
    fun focusedClientGetsHeightOnceAndZeroOnce() {
        val a = Client()
        UniAndroidKeyboardManager.acquire(root, a).setFocusedClient(a)
        keyboard(80)
        keyboard(200)
        keyboard(200)
        keyboard(0)
        keyboard(0)
        // An 80 px cover gives no call, the repeated 200 gives none, and 0 is reported only once.
        assertEquals(listOf<Any>(100.0, 0.0), a.got)
    }

    @Test
    fun blurredClientGetsOnlyTheFinalZero() {
        val a = Client()
        val b = Client()
        val manager = UniAndroidKeyboardManager.acquire(root, a)
        UniAndroidKeyboardManager.acquire(root, b)
        manager.setFocusedClient(a)
        keyboard(200)
        manager.notifyBlur(a)
        keyboard(240)
        keyboard(0)
        keyboard(0)
        // After blur, the 240 px change is not sent, but the final 0 still reaches the blurred
        // client. The other registered client gets nothing.
        assertEquals(listOf<Any>(100.0, 0.0), a.got)
        assertEquals(listOf<Any>(), b.got)
    }

    @Test
    fun imeAnimationReachesFocusedThenBlurredClient() {
        val a = Client()
        val manager = UniAndroidKeyboardManager.acquire(root, a)
        manager.setFocusedClient(a)
        // An animation of the status bars, not the IME, produces no begin.
        root.dispatchWindowInsetsAnimationPrepare(WindowInsetsAnimation(WindowInsets.Type.statusBars(), null, 200))
        animate(0.25f)
        keyboard(200)
        manager.notifyBlur(a)
        animate(0.25f)
        // While focused, fraction 0.25 is passed on as-is and the end sends 1.0. After blur the
        // same fraction is sent as 0.75, the end sends 0.0 and the animation is reported as
        // hiding.
        assertEquals(listOf<Any>("begin", "p0.25", "p1.0", "hidden false", 100.0, "begin", "p0.75", "p0.0", "hidden true"), a.got)
    }

    @Test
    fun lastUnregisterTearsDownAndOtherRootReplaces() {
        val a = Client()
        val manager = UniAndroidKeyboardManager.acquire(root, a)
        assertSame(manager, UniAndroidKeyboardManager.acquire(root, a))
        manager.setFocusedClient(a)
        manager.unregisterClient(a)
        // Unregistering the only client stops the manager observing the root, so later keyboard
        // changes reach no one.
        assertFalse(manager.isObservingRootView(root))
        keyboard(200)
        animate(0.5f)
        assertEquals(listOf<Any>(), a.got)

        val next = UniAndroidKeyboardManager.acquire(root, a)
        val otherRoot = FrameLayout(activity)
        val other = UniAndroidKeyboardManager.acquire(otherRoot, a)
        // Acquiring for another root leaves the earlier manager no longer observing the first
        // root.
        assertFalse(next.isObservingRootView(root))
        assertTrue(other.isObservingRootView(otherRoot))
    }
}
