/*
 * Calls SysInfoUtils.getOaid after setting the OAID the identifier service will give, logging each
 * callback, and onSuccess also logs the value under "oaid" in the advista_device preferences at
 * that moment. fetch returns right after the call, so the checks hold only if the callback runs
 * before getOaid returns.
 */
package com.zenvero.advista.util

import android.content.Context
import device.identifier.IdentifierService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Fetches the OAID from the device's identifier service stand-in, as the SDK does. */
@RunWith(RobolectricTestRunner::class)
class SysInfoUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun stored() = app.getSharedPreferences("advista_device", Context.MODE_PRIVATE).getString("oaid", null)

    /** Fetches with the device holding [oaid]; returns what the callback heard, and the OAID stored when it heard it. */
    private fun fetch(oaid: String?, throwing: Boolean = false): List<String> {
        IdentifierService.setDeviceOaid(oaid)
        val heard = mutableListOf<String>()
        SysInfoUtils.getOaid(app, object : SysInfoUtils.OaidCallback {
            override fun onSuccess() {
                heard += "success ${stored()}"
                if (throwing) throw IllegalStateException("app's callback")
            }

            override fun onFailure() {
                heard += "failure"
                if (throwing) throw IllegalStateException("app's callback")
            }
        })
        return heard
    }

    @Test
    fun validFreshOaidIsStoredThenSuccess() {
        assertEquals(listOf("success 7f3a-91c2"), fetch("7f3a-91c2"))
    }

    @Test
    fun invalidOaidFallsBackToStoredOne() {
        // A rejected OAID fails when nothing is stored; once a valid one is stored, a later
        // rejected one reports success and keeps the stored value.
        assertEquals(listOf("failure"), fetch("00000000-0000-0000-0000-000000000000"))
        fetch("7f3a-91c2")
        assertEquals(listOf("success 7f3a-91c2"), fetch("0000000000000000"))
    }

    @Test
    fun serviceErrorFailsWithoutFallbackAndThrowingCallbackStaysIn() {
        fetch("7f3a-91c2")
        // A null from the service fails even with an OAID stored.
        assertEquals(listOf("failure"), fetch(null))
        assertEquals(listOf("failure"), fetch(null, throwing = true))
        // A throw from either callback does not escape getOaid; after a throwing onSuccess,
        // onFailure is called too.
        assertEquals(listOf("success b1c2", "failure"), fetch("b1c2", throwing = true))
    }
}
