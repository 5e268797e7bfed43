/*
 * Finds the Activity behind a Context and tells whether it can still show UI.
 */
package com.zenvero.advista.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class SdkGuard {
    private SdkGuard() {
    }

    /**
     * The Activity the context is or wraps, else null.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Unwraps one layer at a time; a context that wraps nothing, such as the application's
            // own, ends the loop with null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityAlive(Activity activity) {
        // A finishing Activity counts as not alive before it is destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
