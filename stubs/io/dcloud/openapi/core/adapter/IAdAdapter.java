/*
 * Stands in for the ad host's IAdAdapter: what the host's aggregator asks of each ad
 * adapter it loads.
 */
package io.dcloud.openapi.core.adapter;

import android.app.Activity;
import android.content.Context;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

import org.json.JSONObject;

public interface IAdAdapter {
    String getSDKVersion();

    String getAdapterSDKVersion();

    void init(Context context, JSONObject config);

    void setPersonalAd(boolean isPersonalAd);

    void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig config);

    boolean isSupport();

    DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot slot);
}
