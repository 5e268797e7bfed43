package io.dcloud.uniappxv;

import io.dcloud.uts.UTSAndroid;

/** Native views are built on the host's activity, so they need one to be showing. */
public final class NativeViewSupport {
    private NativeViewSupport() {
    }

    public static boolean isSupported() {
        return UTSAndroid.INSTANCE.getUniActivity() != null;
    }
}
