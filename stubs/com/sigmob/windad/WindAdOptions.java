/*
 * Stands in for the Sigmob ad SDK's WindAdOptions: the app id and key the SDK is set up with and
 * the controller it asks what it may use.
 */
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;
    private WindCustomController customController;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public WindCustomController getCustomController() {
        return customController;
    }

    public void setCustomController(WindCustomController customController) {
        this.customController = customController;
    }
}
