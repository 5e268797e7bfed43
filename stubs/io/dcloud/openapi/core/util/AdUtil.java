/*
 * Stands in for the ad host's AdUtil: whether the user allows personalised ads, kept in the
 * app's preferences. Until the host stores a choice, personalised ads are on.
 */
package io.dcloud.openapi.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AdUtil {
    private static final String PREFS = "dcloud_aol";
    private static final String PERSONAL_AD = "personal_ad";

    public static boolean getPersonalAd(Context context) {
        return preferences(context).getBoolean(PERSONAL_AD, true);
    }

    public static void setPersonalAd(Context context, boolean personalAd) {
        preferences(context).edit().putBoolean(PERSONAL_AD, personalAd).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
