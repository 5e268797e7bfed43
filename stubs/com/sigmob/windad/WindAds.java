/*
 * Stands in for the Sigmob ad SDK's WindAds. It keeps the settings it is told and the options it
 * is set up with. init refuses an app id that is not a number; each outcome goes to the listener
 * at once.
 */
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;

public class WindAds {
    private static final String VERSION = "4.0.0-standin";
    private static WindAds sharedAds;

    private boolean init;
    private boolean started;
    private boolean personalizedAdvertisingOn = true;
    private boolean adult = true;
    private boolean sensorStatus = true;
    private WindAdOptions options;

    public static String getVersion() {
        return VERSION;
    }

    public static synchronized WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    public boolean isInit() {
        return init;
    }

    public boolean isStarted() {
        return started;
    }

    public WindAdOptions getOptions() {
        return options;
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        String appId = options.getAppId();
        if (TextUtils.isEmpty(appId) || !TextUtils.isDigitsOnly(appId)
                || TextUtils.isEmpty(options.getAppKey())) {
            listener.onInitializationFail("invalid appId or appKey: " + appId);
            return;
        }
        this.options = options;
        init = true;
        listener.onInitializationSuccess();
    }

    public void start(OnStartListener listener) {
        started = true;
        listener.onStartSuccess();
    }

    public boolean isPersonalizedAdvertisingOn() {
        return personalizedAdvertisingOn;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalizedAdvertisingOn = on;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public boolean getSensorStatus() {
        return sensorStatus;
    }

    public void setSensorStatus(boolean sensorStatus) {
        this.sensorStatus = sensorStatus;
    }
}
