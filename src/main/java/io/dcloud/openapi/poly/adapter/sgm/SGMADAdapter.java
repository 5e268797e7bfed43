/*
 * Connects the WindAds SDK to the ad-adapter interface. It reports the SDK and adapter versions
 * and passes init config, personalization and privacy settings to the shared SGMInit singleton. It
 * also builds one loader for each supported slot type.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.WindAds;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.adapter.IAdAdapter;
import io.dcloud.openapi.core.entry.DCloudAOLSlot;
import io.dcloud.openapi.core.module.DCBaseAOLLoader;

import org.json.JSONObject;

public class SGMADAdapter implements IAdAdapter {

    @Override
    public String getSDKVersion() {
        return WindAds.getVersion();
    }

    @Override
    public String getAdapterSDKVersion() {
        return "6.5.0.1109";
    }

    @Override
    public void init(final Context context, JSONObject config) {
        // optString yields an empty string for a missing key, and SGMInit.init then skips SDK
        // setup.
        String appId = config.optString("appid");
        String appKey = config.optString("appkey");
        // Both callbacks are empty, so this adapter reports nothing about the outcome of
        // initialization.
        SGMInit.getInstance().init(context, appId, appKey, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
            }

            @Override
            public void onInitializationFail(String s) {
            }
        });
    }

    @Override
    public void setPersonalAd(boolean isPersonalAd) {
        SGMInit.getInstance().setPersonalAd(isPersonalAd);
    }

    @Override
    public void updatePrivacyConfig(DCloudAOLManager.PrivacyConfig config) {
        // The config is kept on the singleton, so an init that runs later applies it too; a null
        // config is ignored.
        SGMInit.getInstance().setCustomPermission(config);
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public DCBaseAOLLoader getAd(Activity activity, DCloudAOLSlot spec) {
        int adType = spec.getType();
        // Types 7 and 15 share the interstitial loader. Any other type returns null, so callers
        // must handle an unsupported slot.
        switch (adType) {
            case 1:
                return new SGMSplashAOL(spec, activity);
            case 9:
                return new SGMRewardAOL(spec, activity);
            case 7:
            case 15:
                return new SGMInterstitialAOL(spec, activity);
            default:
                return null;
        }
    }
}
