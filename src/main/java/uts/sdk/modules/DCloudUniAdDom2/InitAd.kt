package uts.sdk.modules.DCloudUniAdDom2

import io.dcloud.ads.core.DCloudAdManager
import io.dcloud.uts.UTSAndroid

/**
 * Readies the ad service with the app context, once, before the first load. Without a context the
 * service stays down and the load reports its error.
 */
fun initAd() {
	if (DCloudAdManager.isInitialized()) {
		return
	}
	val context = UTSAndroid.getAppContext() ?: return
	DCloudAdManager.init(context)
}
