// Stand-in for the ad service: its start-up, and its ad server's ad units by adpid, from
// which the stand-in loaders answer.
package io.dcloud.ads.core

import android.content.Context
import io.dcloud.ads.core.v2.feed.FeedAdUnit

object DCloudAdManager {
    private var appContext: Context? = null
    val units = HashMap<String, FeedAdUnit>()

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun isInitialized(): Boolean = appContext != null
}
