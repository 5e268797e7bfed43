package com.zenvero.advista;

import android.util.Log;

/**
 * Receives the Throwables that the SDK's code catches so that they never reach the host app.
 */
public final class AdvistaCrashHandler {
    private static final String TAG = "AdvistaCrashHandler";

    private AdvistaCrashHandler() {
    }

    public static void reportInstrumentedCatch(Throwable t) {
        Log.w(TAG, "caught by the SDK", t);
    }
}
