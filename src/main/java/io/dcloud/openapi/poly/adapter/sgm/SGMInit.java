/*
 * Runs one-time setup of the WindAds SDK and holds the privacy settings the SDK consults. A lazily
 * created singleton keeps the last PrivacyConfig. setCustomPermission pushes that config's adult
 * and sensor flags to the SDK at once, while customController answers the SDK's later permission
 * queries from the same stored config. init builds options from the app id and key, attaches that
 * controller, initializes the SDK and then starts it. The listener hears of success only after
 * both steps succeed.
 */
package io.dcloud.openapi.poly.adapter.sgm;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;

import io.dcloud.openapi.core.DCloudAOLManager;
import io.dcloud.openapi.core.util.AdUtil;

class SGMInit {
    public static SGMInit instance;
    public DCloudAOLManager.PrivacyConfig privacyConfig;

    public SGMInit() {
    }

    /**
     * The unlocked null test skips the lock once the instance exists, and the inner test stops two
     * racing threads from each creating one.
     */
    public static SGMInit getInstance() {
        if (instance == null) {
            synchronized (SGMInit.class) {
                if (instance == null) {
                    instance = new SGMInit();
                }
            }
        }
        return instance;
    }

    public String init(Context context, String appId, String appKey, OnInitializationListener listener) {
        // Setup is skipped, and success reported right away, when either credential is empty or
        // the SDK is already initialized, so a second call does not initialize again.
        if (TextUtils.isEmpty(appId) || WindAds.sharedAds().isInit() || TextUtils.isEmpty(appKey)) {
            if (listener != null) {
                listener.onInitializationSuccess();
            }
            return appId;
        }
        final WindAds ads = WindAds.sharedAds();
        ads.setPersonalizedAdvertisingOn(AdUtil.getPersonalAd(context));
        WindAdOptions options = new WindAdOptions(appId, appKey);
        // Re-applies any privacy config stored before init, so the adult and sensor flags are set
        // before the SDK starts; with none stored, nothing is set.
        setCustomPermission(privacyConfig);
        options.setCustomController(customController);

        ads.init(context, options, new OnInitializationListener() {
            @Override
            public void onInitializationSuccess() {
                // Initialization alone does not count as success; the SDK must also start, and a
                // start failure goes to the listener's fail callback.
                ads.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        listener.onInitializationSuccess();
                    }

                    @Override
                    public void onStartFail(String s) {
                        listener.onInitializationFail(s);
                    }
                });
            }

            @Override
            public void onInitializationFail(String s) {
                listener.onInitializationFail(s);
            }
        });
        return appId;
    }

    public void setCustomPermission(DCloudAOLManager.PrivacyConfig config) {
        if (config == null) {
            return;
        }
        WindAds.sharedAds().setAdult(config.isAdult());
        WindAds.sharedAds().setSensorStatus(config.isCanUseSensor());
        // Stored after the flags are pushed, so the controller and any later init both read this
        // config.
        privacyConfig = config;
    }

    public void setPersonalAd(boolean isPersonalAd) {
        WindAds.sharedAds().setPersonalizedAdvertisingOn(isPersonalAd);
    }

    /**
     * Each override reads privacyConfig at call time, so a config set after init still changes the
     * answers. Until one is set, the SDK's default answer from super is used.
     */
    public WindCustomController customController = new WindCustomController() {
        @Override
        public boolean isCanUseLocation() {
            if (privacyConfig == null) {
                return super.isCanUseLocation();
            }
            return privacyConfig.isCanUseLocation();
        }

        @Override
        public boolean isCanUseAppList() {
            if (privacyConfig == null) {
                return super.isCanUseAppList();
            }
            // The install-app-list permission answers the SDK's app-list query.
            return privacyConfig.isCanGetInstallAppList();
        }

        @Override
        public boolean isCanUseSimOperator() {
            if (privacyConfig == null) {
                return super.isCanUseSimOperator();
            }
            return privacyConfig.isCanUseSimOperator();
        }

        @Override
        public boolean isCanUseOaid() {
            if (privacyConfig == null) {
                return super.isCanUseOaid();
            }
            return privacyConfig.isCanGetOAID();
        }

        @Override
        public boolean isCanUseSpaceSize() {
            if (privacyConfig == null) {
                return super.isCanUseSpaceSize();
            }
            return privacyConfig.isCanUseStorage();
        }

        @Override
        public boolean isCanUseAndroidId() {
            if (privacyConfig == null) {
                return super.isCanUseAndroidId();
            }
            return privacyConfig.isCanGetAndroidId();
        }
    };
}
