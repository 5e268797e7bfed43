/*
 * Logs a Throwable at error level; its String.valueOf form is the message.
 */
package com.zenvero.advista.log;

import android.util.Log;

/** The SDK's error log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
