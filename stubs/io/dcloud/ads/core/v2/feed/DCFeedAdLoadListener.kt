// Stand-in for the ad service's DCFeedAdLoadListener: the answer to a feed ad load.
package io.dcloud.ads.core.v2.feed

import org.json.JSONArray

interface DCFeedAdLoadListener {
    fun onFeedAdLoad(feedAds: MutableList<DCFeedAd>)

    /** detailArray holds one {code, msg, p, id} per ad source that failed, or is null. */
    fun onError(code: Int, message: String, detailArray: JSONArray?)
}
