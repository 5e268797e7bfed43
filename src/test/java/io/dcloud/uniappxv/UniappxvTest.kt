/*
 * Runs parts of the uniappxv runtime inside a launched MainActivity: NativeViewWrapper building
 * its Android view, RefreshLayout turning synthetic drags into refresher events, the refresher's
 * primary color, and ThemeModeStorage reading stored theme modes. Drags go through
 * dispatchTouchEvent with the clock held still, and each ends with a one-second looper idle, so
 * spring-back and refresh animations finish before events are checked.
 */
package io.dcloud.uniappxv

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import io.dcloud.uniappxv.ui.DefaultNativeView
import io.dcloud.uniappxv.ui.refresh.RefreshLayout
import io.dcloud.uniappxv.utils.ThemeModeStorage
import io.dcloud.uts.UTSAndroid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uni.app.UNI5B399A5.MainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UniappxvTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun nativeViewNodeGivesItsAndroidView() {
        // No Android view exists until createNativeView runs.
        val native = NativeViewWrapper(1, UniNodeContext(true))
        assertNull(native.getAndroidView())
        native.createNativeView(activity)
        assertSame(native.hostView, native.delegate)
        assertSame(activity, native.getAndroidView()!!.context)

        val notPreferred = NativeViewWrapper(1, UniNodeContext(false))
        // With the context flag false, the wrapper falls back to DefaultNativeView.
        notPreferred.createNativeView(activity)
        assertTrue(notPreferred.getAndroidView() is DefaultNativeView)

        // This clears a class-level setting for the rest of the test, so it comes last; even with
        // the flag true, the wrapper then falls back.
        UTSAndroid.setUniActivity(null)
        val notSupported = NativeViewWrapper(1, UniNodeContext(true))
        notSupported.createNativeView(activity)
        assertTrue(notSupported.getAndroidView() is DefaultNativeView)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun pullingSendsRefresherEventsInDip() {
        val events = mutableListOf<String>()
        val dispatcher = EventDispatcher()
        for (name in listOf("refresherpulling", "refresherabort", "refresherrefresh", "refresherrestore")) {
            dispatcher.addEventListener(name) { events += "${it.type} ${it.detail.dy}" }
        }
        val layout = RefreshLayout(activity, RefresherHost(dispatcher))
        layout.addView(View(activity))
        activity.setContentView(layout)

        // 60dip trigger = 120px; each px of finger moves the content half a px.
        pull(layout, 100f)
        // A 100 px drag moves the content 50 px, which at xhdpi is 25 dip; released below the
        // trigger, it springs back to 0.
        assertEquals("refresherpulling 25.0", events.first())
        assertTrue(events.all { it.startsWith("refresherpulling ") })
        assertEquals("refresherpulling 0.0", events.last())

        events.clear()
        pull(layout, 300f, 100f)
        // 300 px gives 75 dip, above the trigger; moving back to 100 px drops to 25 dip, which
        // first aborts and then keeps reporting pulling.
        assertEquals(listOf("refresherpulling 75.0", "refresherabort 25.0", "refresherpulling 25.0"), events.take(3))
        assertTrue(events.drop(3).all { it.startsWith("refresherpulling ") })

        events.clear()
        pull(layout, 100f, 300f)
        // Released at 75 dip, the layout refreshes and holds the spinner at the 120 px trigger; a
        // drag while refreshing adds no event, and finishRefresh reports restore at 0.
        assertEquals(120, layout.spinnerOffset)
        pull(layout, 40f)
        layout.finishRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("refresherpulling 25.0", "refresherpulling 75.0", "refresherrefresh 75.0", "refresherrestore 0.0"), events)
    }

    /**
     * Down at y 0, one move per value, then up at the last value.
     */
    private fun pull(layout: View, vararg ys: Float) {
        touch(layout, MotionEvent.ACTION_DOWN, 0f)
        for (y in ys) touch(layout, MotionEvent.ACTION_MOVE, y)
        touch(layout, MotionEvent.ACTION_UP, ys.last())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun touch(view: View, action: Int, y: Float) {
        // x is fixed at 10, and events in one drag share a timestamp, as the clock moves only when
        // the looper idles.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0))
    }

    @Test
    fun primaryColorPaintsTheHoldingRefreshLayout() {
        val layout = RefreshLayout(activity, RefresherHost(EventDispatcher()))
        // While the refresher sits in its RefreshLayout, its color paints that layout.
        layout.refresher.setPrimaryColor(Color.RED)
        assertEquals(Color.RED, (layout.background as ColorDrawable).color)

        val outside = FrameLayout(activity)
        layout.removeView(layout.refresher)
        outside.addView(layout.refresher)
        // Moved to another parent, the refresher paints neither that parent nor its old layout,
        // which stays red.
        layout.refresher.setPrimaryColor(Color.BLUE)
        assertNull(outside.background)
        assertEquals(Color.RED, (layout.background as ColorDrawable).color)
    }

    @Test
    fun themeModeIsReadMigratedAndDefaulted() {
        val prefs = activity.getSharedPreferences(activity.packageName + "_preferences", 0)
        // An int mode already stored is returned as is.
        ThemeModeStorage.saveThemeMode("a", -1)
        assertEquals(-1, ThemeModeStorage.resolveThemeMode("a", "light"))

        // A legacy string value becomes its int mode (dark gives 0) saved under the __appThemeMode
        // key, and the old key is removed.
        prefs.edit().putString("b__appTheme", "dark").commit()
        assertEquals(0, ThemeModeStorage.resolveThemeMode("b", "light"))
        assertFalse(prefs.contains("b__appTheme"))
        assertEquals(0, prefs.getInt("b__appThemeMode", 9))

        // An out-of-range stored mode is dropped and the default text decides: light gives 1.
        prefs.edit().putInt("c__appThemeMode", 5).commit()
        assertEquals(1, ThemeModeStorage.resolveThemeMode("c", "light"))
        assertFalse(prefs.contains("c__appThemeMode"))
        // With nothing stored, auto gives -1 and an unknown name gives 1.
        assertEquals(-1, ThemeModeStorage.resolveThemeMode("d", "auto"))
        assertEquals(1, ThemeModeStorage.resolveThemeMode("d", "sepia"))
    }
}
