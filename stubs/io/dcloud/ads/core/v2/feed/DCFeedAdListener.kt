// Stand-in for the ad service's DCFeedAdListener: what a loaded feed ad reports.
package io.dcloud.ads.core.v2.feed

interface DCFeedAdListener {
    fun onRenderSuccess()

    fun onRenderFail()

    fun onShow()

    fun onClick()

    fun onClosed(reason: String)

    fun onShowError()
}
