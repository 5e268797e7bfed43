// Stand-in for a feed ad unit on the ad server: how many ads it fills, whether they are
// express (self-rendering) ads, whether they render and show, and, when it fills none, what each
// ad source answered ({code, msg, p, id}). It keeps the ads it served.
package io.dcloud.ads.core.v2.feed

import org.json.JSONArray

class FeedAdUnit(
    val express: Boolean,
    val ads: Int = 1,
    val renders: Boolean = true,
    val showable: Boolean = true,
    val sourceErrors: JSONArray? = null
) {
    val served = ArrayList<DCFeedAd>()
}
