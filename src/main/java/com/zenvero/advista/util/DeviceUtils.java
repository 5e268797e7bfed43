/*
 * Stores strings in one private preferences file; init must come before any other call, as prefs()
 * reads appContext.
 */
package com.zenvero.advista.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The device values that the SDK keeps, in the app's SharedPreferences. */
public final class DeviceUtils {
    private static final String PREFS_NAME = "advista_device";
    private static Context appContext;

    private DeviceUtils() {
    }

    static void init(Context context) {
        // Keeping the application context holds no Activity in memory.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, String value) {
        // apply writes to disk in the background; a later read sees the value at once.
        prefs().edit().putString(key, value).apply();
    }

    public static String getStoredOaid() {
        // Null when no OAID has been stored.
        return prefs().getString("oaid", null);
    }
}
