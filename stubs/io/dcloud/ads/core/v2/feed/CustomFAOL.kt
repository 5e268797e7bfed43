// Stand-in for the ad service's CustomFAOL: lays a custom-rendered (non-express) feed ad's
// material out in a view that fills the size it is given.
package io.dcloud.ads.core.v2.feed

import android.app.Activity
import android.view.View

class CustomFAOL(private val feedAd: DCFeedAd, private val activity: Activity) {
    fun getFeedAOLView(): View = feedAd.materialView(activity, 0)
}
