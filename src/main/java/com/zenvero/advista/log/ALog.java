/*
 * Forwards each debug message, tag and text unchanged, to Android's Log.d.
 */
package com.zenvero.advista.log;

import android.util.Log;

/** The SDK's debug log. */
public final class ALog {
    private ALog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
