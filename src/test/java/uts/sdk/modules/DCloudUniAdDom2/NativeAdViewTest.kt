package uts.sdk.modules.DCloudUniAdDom2

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import io.dcloud.ads.core.DCloudAdManager
import io.dcloud.ads.core.v2.feed.FeedAdUnit
import io.dcloud.uniapp.UniAggregateError
import io.dcloud.uniappxv.runtime.UniNativeViewElement
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The test plays the page (density 2): ad elements in a column, and the ad server's units. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class NativeAdViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val page = LinearLayout(activity).also {
        it.orientation = LinearLayout.VERTICAL
        activity.setContentView(it)
    }
    /**
     * One string per event: the type, then errCode and reason when present, so an error -5102
     * reads "error -5102".
     */
    private val events = ArrayList<String>()
    private lateinit var element: UniNativeViewElement
    /**
     * This map belongs to a singleton object and lives across tests, so start puts back the two
     * units that most tests load.
     */
    private val units = DCloudAdManager.units

    @Before
    fun start() {
        UTSAndroid.setUniActivity(activity)
        units["express"] = FeedAdUnit(express = true)
        units["custom"] = FeedAdUnit(express = false)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** An ad element added to the page, its container `height` px high. */
    private fun adView(height: Int = WRAP_CONTENT, el: UniNativeViewElement = UniNativeViewElement(activity)): NativeAdView {
        // Kept so that container and css read the element built last; a second adView call in a
        // test moves them to the new element.
        element = el
        for (type in listOf("load", "error", "clicked", "close")) el.addEventListener(type) {
            events.add(listOfNotNull(type, it.detail["errCode"], it.detail["reason"]).joinToString(" "))
        }
        val view = NativeAdView(el)
        // androidView can be null, as with an element made without an activity, and then nothing
        // is added to the page.
        el.androidView?.let { page.addView(it, MATCH_PARENT, height) }
        idle()
        return view
    }

    private val container get() = element.androidView as ViewGroup

    private fun css(name: String) = element.style.getPropertyValue(name)

    @Test
    fun expressAdIsMeasuredOffscreenThenShown() {
        adView().load("express")
        idle()
        val ad = container.getChildAt(0)
        assertEquals(listOf("load"), events)
        assertEquals(container.width, ad.layoutParams.width)
        // An express ad keeps its own measured height, reported in CSS px: a measured 400 px gives
        // "200px". Its CSS width is left unset.
        assertEquals(ad.measuredHeight / 2.0, css("height").removeSuffix("px").toDouble(), 0.0)
        assertEquals("", css("width"))
        // Only the page stays in the content frame, so no view used to measure the ad is left
        // attached there.
        assertEquals(1, (page.parent as ViewGroup).childCount)
    }

    @Test
    fun customAdFillsTheContainer() {
        adView(300).load("custom")
        idle()
        val ad = container.getChildAt(0)
        assertEquals(listOf("load"), events)
        assertEquals(container.width, ad.layoutParams.width)
        assertEquals(300, ad.layoutParams.height)
        // The custom ad takes the container's size: 300 px high gives "150px", and the width is
        // halved the same way.
        assertEquals("${container.width / 2}px", css("width"))
        assertEquals("150px", css("height"))
    }

    @Test
    fun failuresBecomeErrorEvents() {
        units["fail"] = FeedAdUnit(true, 0, sourceErrors = JSONArray("""[{"code":40001,"msg":"no fill","p":"csj","id":"9"}]"""))
        units["empty"] = FeedAdUnit(true, 0)
        units["blank"] = FeedAdUnit(true, renders = false)
        units["hidden"] = FeedAdUnit(false, showable = false)
        val view = adView(300)
        var error: UTSJSONObject? = null
        // Only the first error's detail is kept, which is the -5102 one with its source list.
        element.addEventListener("error") { error = error ?: it.detail }
        for (adpid in listOf("fail", "empty", "blank", "hidden")) {
            view.load(adpid)
            idle()
        }
        // The "hidden" unit loads, then fails its impression, so its "load" event comes before
        // -5004.
        assertEquals(listOf("error -5102", "error -5001", "error -5003", "load", "error -5004"), events)
        assertEquals(listOf("no ad from any source", uniError_AdComponent), listOf(error!!["errMsg"], error!!["errSubject"]))
        val source = (error!!["cause"] as UniAggregateError).errors[0] as UniAdSourceError
        assertEquals(listOf<Any>(40001, "no fill", "csj", "9"), listOf(source.code, source.msg, source.p, source.id))
        assertTrue(units["hidden"]!!.served[0].isDestroyed)
        assertEquals(0, container.childCount)
    }

    @Test
    fun loadGuards() {
        val view = adView()
        // An empty adpid gives no event and no load. The second "express" load before idle serves
        // no second ad.
        view.load("")
        view.load("express")
        view.load("express")
        idle()
        assertEquals(1, units["express"]!!.served.size)
        assertEquals(listOf("load"), events)
        UTSAndroid.setUniActivity(null)
        // With no activity the error comes at once; no idle runs before the check.
        adView(el = UniNativeViewElement(null)).load("express")
        assertEquals(listOf("load", "error -5010"), events)
    }

    @Test
    fun clickAndCloseReachThePage() {
        adView().load("express")
        idle()
        val ad = container.getChildAt(0) as ViewGroup
        ad.performClick()
        // Child 2 of the material view is its close button, whose text arrives as the close
        // reason.
        ad.getChildAt(2).performClick()
        assertEquals(listOf("load", "clicked", "close 不感兴趣"), events)
        assertEquals("0px", css("height"))
        assertTrue(units["express"]!!.served[0].isDestroyed)
        assertEquals(0, container.childCount)
    }

    @Test
    fun containerResizeMovesCustomAdOnly() {
        adView(300).load("custom")
        idle()
        val custom = container.getChildAt(0)
        container.layoutParams.height = 600
        container.requestLayout()
        idle()
        assertEquals(600, custom.height)
        // The custom ad follows the resized container: 600 px gives a CSS height of "300px".
        assertEquals("300px", css("height"))

        adView().load("express")
        idle()
        val height = css("height")
        container.layoutParams.height = 500
        container.requestLayout()
        idle()
        // An express ad's CSS height does not follow the container.
        assertEquals(height, css("height"))
    }

    @Test
    fun reuseDropsLateAdsAndDestroyEmpties() {
        val view = adView(300)
        view.load("custom")
        // Reuse comes before the pending answer arrives, so the late ad is destroyed and sends no
        // event.
        view.reloadForReuse()
        idle()
        assertTrue(units["custom"]!!.served[0].isDestroyed)
        assertEquals(listOf<String>(), events)
        view.load("custom")
        idle()
        assertEquals(listOf("load"), events)
        val box = container
        view.destroy()
        assertEquals(0, box.childCount)
        view.remove()
        assertNull(box.parent)
    }
}
