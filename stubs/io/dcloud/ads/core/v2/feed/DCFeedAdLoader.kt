// Stand-in for the ad service's DCFeedAdLoader: answers a slot, on the main thread after the
// call returns, from the ad unit the service holds for the slot's adpid.
package io.dcloud.ads.core.v2.feed

import android.app.Activity
import android.os.Handler
import io.dcloud.ads.core.DCloudAdManager
import io.dcloud.ads.core.entry.DCloudAdSlot

class DCFeedAdLoader(private val activity: Activity) {
    fun load(slot: DCloudAdSlot, listener: DCFeedAdLoadListener) {
        Handler(activity.mainLooper).post {
            val unit = DCloudAdManager.units[slot.adpid]
            val count = if (unit == null) 0 else maxOf(minOf(slot.count, unit.ads), 0)
            if (!DCloudAdManager.isInitialized()) {
                listener.onError(-5100, "ad service not initialized", null)
            } else if (unit == null) {
                listener.onError(-5101, "adpid ${slot.adpid} not found", null)
            } else if (count == 0 && unit.sourceErrors != null) {
                listener.onError(-5102, "no ad from any source", unit.sourceErrors)
            } else {
                val ads = MutableList(count) { DCFeedAd(unit, "${slot.adpid} #${unit.served.size + it + 1}", slot.width) }
                unit.served.addAll(ads)
                listener.onFeedAdLoad(ads)
            }
        }
    }
}
