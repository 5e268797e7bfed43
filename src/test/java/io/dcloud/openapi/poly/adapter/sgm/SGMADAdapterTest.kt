/*
 * Plays the host's part against SGMADAdapter: init from a JSON config, privacy and personal-ad
 * settings, and loader lookup by slot type, with results read off the WindAds singleton. SGMInit
 * keeps a shared instance too; clearing it gives each test a fresh one with a fresh custom
 * controller, while the SDK object keeps any state a test sets.
 */
package io.dcloud.openapi.poly.adapter.sgm

import android.app.Activity
import com.sigmob.windad.OnInitializationListener
import com.sigmob.windad.WindAds
import com.sigmob.windad.WindCustomController
import io.dcloud.openapi.core.DCloudAOLManager.PrivacyConfig
import io.dcloud.openapi.core.entry.DCloudAOLSlot
import io.dcloud.openapi.core.util.AdUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Does the host aggregator's part: loads the Sigmob adapter and calls it. Only the first test inits the SDK. */
@RunWith(RobolectricTestRunner::class)
class SGMADAdapterTest {
    private val adapter = SGMADAdapter()
    private val context = RuntimeEnvironment.getApplication()
    private val sdk = WindAds.sharedAds()

    @Before
    fun freshAdapter() {
        SGMInit.instance = null
    }

    /**
     * Six controller answers in a fixed order, so the lists from two controllers can be compared.
     */
    private fun answers(c: WindCustomController) =
        listOf(c.isCanUseLocation, c.isCanUseAppList, c.isCanUseSimOperator, c.isCanUseOaid, c.isCanUseSpaceSize, c.isCanUseAndroidId)

    @Test
    fun initSetsUpStartsAndReportsOnce() {
        val outcomes = mutableListOf<String>()
        val listener = object : OnInitializationListener {
            override fun onInitializationSuccess() { outcomes += "ok" }
            override fun onInitializationFail(error: String) { outcomes += error }
        }
        // adapter.init with only an appid leaves the SDK's options null.
        adapter.init(context, JSONObject("""{"appid":"6877"}"""))
        assertNull(sdk.options)
        // SGMInit with appId "app" fails with this message, and the SDK stays uninitialised.
        SGMInit.getInstance().init(context, "app", "key", listener)
        assertEquals(listOf("invalid appId or appKey: app"), outcomes)
        assertFalse(sdk.isInit)

        // Personal ads and adult are set off before init, then the SDK flags are turned on by
        // hand; a successful init turns both off again, so init applies the stored choices over
        // the SDK's own flags.
        AdUtil.setPersonalAd(context, false)
        adapter.updatePrivacyConfig(PrivacyConfig().apply { isAdult = false })
        sdk.setAdult(true)
        sdk.setPersonalizedAdvertisingOn(true)
        SGMInit.getInstance().init(context, "6877", "key", listener)
        assertEquals("ok", outcomes.last())
        assertTrue(sdk.isInit && sdk.isStarted)
        assertFalse(sdk.isPersonalizedAdvertisingOn || sdk.isAdult)
        assertSame(SGMInit.getInstance().customController, sdk.options.customController)

        // A second adapter init with other ids leaves the initialised SDK's appId unchanged.
        adapter.init(context, JSONObject("""{"appid":"1","appkey":"2"}"""))
        assertEquals("6877", sdk.options.appId)
    }

    @Test
    fun privacyAndPersonalAdReachSdkAndController() {
        val controller = SGMInit.getInstance().customController
        // A fresh controller answers like a default WindCustomController.
        assertEquals(answers(object : WindCustomController() {}), answers(controller))
        sdk.setPersonalizedAdvertisingOn(true)
        adapter.setPersonalAd(false)
        assertFalse(sdk.isPersonalizedAdvertisingOn)

        sdk.setAdult(true)
        adapter.updatePrivacyConfig(PrivacyConfig().apply {
            isAdult = false; isCanUseSensor = false; isCanUseLocation = false; isCanUseSimOperator = false; isCanUseStorage = false
        })
        assertFalse(sdk.isAdult || sdk.sensorStatus)
        // Location, SIM operator and space size follow the config's false values, with space size
        // taken from isCanUseStorage; app list, OAID and Android ID stay true.
        val stored = listOf(false, true, false, true, false, true)
        assertEquals(stored, answers(controller))
        // A null config changes nothing.
        adapter.updatePrivacyConfig(null)
        assertEquals(stored, answers(controller))
    }

    @Test
    fun getAdPicksLoaderBySlotType() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val loaders = listOf(1, 9, 7, 15, 2).map { adapter.getAd(activity, DCloudAOLSlot(it))?.javaClass }
        val interstitial = SGMInterstitialAOL::class.java
        assertEquals(listOf(SGMSplashAOL::class.java, SGMRewardAOL::class.java, interstitial, interstitial, null), loaders)
    }
}
