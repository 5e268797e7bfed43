package com.zenvero.advista.util;

import android.content.Context;

import device.identifier.IdentifierService;

public final class SysInfoUtils {
    private SysInfoUtils() {
    }

    /** Told once whether an OAID is at hand (fresh from the device, or stored earlier). */
    public interface OaidCallback {
        void onSuccess();

        void onFailure();
    }

    /** An OAID is valid unless empty or all zeros (the device's answer when ad tracking is limited). */
    public static boolean isValidOaid(String oaid) {
        if (oaid == null) {
            return false;
        }
        for (int i = 0; i < oaid.length(); i++) {
            char c = oaid.charAt(i);
            if (c != '0' && c != '-' && !Character.isWhitespace(c)) {
                return true;
            }
        }
        return false;
    }

    /** Asks the device's identifier service for the OAID; a valid one is stored under "oaid". */
    public static void getOaid(Context context, OaidCallback callback) {
        DeviceUtils.init(context);
        IdentifierService.requestOaid(new OaidGetterAdapter(callback));
    }
}
