// Stand-in for the ad service's DCFeedAd: one served feed ad. An express ad renders its own
// view at the slot's width; a custom one is laid out by CustomFAOL. Clicks, closes and its first
// showing on screen reach its DCFeedAdListener.
package io.dcloud.ads.core.v2.feed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import android.widget.TextView

class DCFeedAd internal constructor(private val unit: FeedAdUnit, val title: String, private val width: Int) {
    private var listener: DCFeedAdListener? = null
    private var expressView: View? = null
    private var shown = false
    var isDestroyed = false
        private set

    fun isExpressAd(): Boolean = unit.express

    fun setFeedAdListener(listener: DCFeedAdListener) {
        this.listener = listener
    }

    /** Renders after the call returns; the unit says whether its creative renders. */
    fun render() {
        Handler(Looper.getMainLooper()).post {
            if (unit.renders) listener?.onRenderSuccess() else listener?.onRenderFail()
        }
    }

    /** The rendered express view: a 16:9 image at the slot's width over the title and close button. */
    fun getFeedAdView(activity: Activity): View {
        return expressView ?: materialView(activity, width * 9 / 16).also {
            it.layoutParams = LayoutParams(width, LayoutParams.WRAP_CONTENT)
            expressView = it
        }
    }

    /** The ad's material wired to the listener. An image height of 0 lets the image fill the space left. */
    internal fun materialView(context: Context, imageHeight: Int): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val image = View(context)
        image.setBackgroundColor(Color.LTGRAY)
        layout.addView(image, if (imageHeight > 0) LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight)
            else LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        val titleView = TextView(context)
        titleView.text = title
        titleView.setPadding(padding, padding, padding, padding)
        layout.addView(titleView)
        val close = TextView(context)
        close.text = "不感兴趣"
        close.setPadding(padding, padding, padding, padding)
        close.setOnClickListener { listener?.onClosed(close.text.toString()) }
        layout.addView(close)
        layout.setOnClickListener { listener?.onClick() }
        layout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // One impression, checked after the attach: the first time the view can be seen.
                v.post {
                    if (shown || !v.isShown) return@post
                    shown = true
                    if (unit.showable) listener?.onShow() else listener?.onShowError()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        return layout
    }

    fun destroy() {
        isDestroyed = true
        listener = null
        expressView = null
    }
}
