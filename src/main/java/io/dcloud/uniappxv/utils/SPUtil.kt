/*
 * Reads and writes String and Int values in the app's SharedPreferences file named after the
 * package plus "_preferences", opened anew on every call from the UTS app context.
 */
package io.dcloud.uniappxv.utils

import android.content.Context
import android.content.SharedPreferences
import io.dcloud.uts.UTSAndroid

/** String and int values in the app's SharedPreferences, by key. */
object SPUtil {
    private fun preferences(): SharedPreferences {
        // Without an app context this throws rather than returning null.
        val context = UTSAndroid.getAppContext()!!
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }

    fun get(key: String): String? = preferences().getString(key, null)

    fun getInt(key: String): Int? {
        val preferences = preferences()
        // The contains check makes a missing key null instead of the default 0.
        return if (preferences.contains(key)) preferences.getInt(key, 0) else null
    }

    /** Returns whether the value was written. */
    fun put(key: String, value: Int): Boolean = preferences().edit().putInt(key, value).commit()

    fun remove(key: String) {
        // commit writes synchronously, and its result is ignored here.
        preferences().edit().remove(key).commit()
    }
}
