/*
 * Loads one feed ad with DCFeedAdLoader, shows it inside the NativeAdView component's container,
 * and reports results through component.dispatchEvent and dispatchError. Express ads render
 * asynchronously and come back through onRenderSuccess, while non-express ads are wrapped at once
 * with CustomFAOL. Either way the ad view first sits in an invisible FrameLayout on the activity's
 * content root, is polled with View.post until it has a size, then moves into the container while
 * the component's style size is updated. Every callback first checks
 * component.isCurrentFeedImpl(this), so a replaced instance ignores late events, and each failure
 * calls resetLoadState, destroyDisplayedAd, then dispatchError.
 */
package uts.sdk.modules.DCloudUniAdDom2

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import io.dcloud.ads.core.entry.DCloudAdSlot
import io.dcloud.ads.core.v2.feed.CustomFAOL
import io.dcloud.ads.core.v2.feed.DCFeedAd
import io.dcloud.ads.core.v2.feed.DCFeedAdListener
import io.dcloud.ads.core.v2.feed.DCFeedAdLoadListener
import io.dcloud.ads.core.v2.feed.DCFeedAdLoader
import io.dcloud.uniapp.UniAggregateError
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSNumber
import io.dcloud.uts._uO
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.plus

import org.json.JSONArray

/**
 * 负责 Feed 模板广告的拉取、渲染与事件桥接。
 */
internal class TemplateFeedAdImpl(private val component: NativeAdView) : DCFeedAdLoadListener, DCFeedAdListener {

	/**
	 * Ad being shown. Set in displayAd and cleared only by destroyDisplayedAd.
	 */
	private var currentFeedAd: DCFeedAd? = null
	/**
	 * View being measured or shown. Posted checks compare against it, so work queued for an older
	 * view stops once this changes.
	 */
	private var currentFeedView: View? = null
	/**
	 * Invisible measuring host. It is created once and reused, and clearTempHost only detaches it.
	 */
	private var tempHostView: FrameLayout? = null
	private var adLoader: DCFeedAdLoader? = null

	/**
	 * Requests exactly one ad. A width of zero or less becomes a slot width of 1, so width 0 asks
	 * for width 1. The result arrives in onFeedAdLoad or onError.
	 */
	public fun loadAd(adpid: String, width: Number) {
		initAd()
		val activity = component.getActivity()
		if (activity == null) {
			component.resetLoadState()
			component.dispatchError(-5010, "activity is null", null)
			return
		}
		val loader = DCFeedAdLoader(activity)
		adLoader = loader
		loader.load(
			DCloudAdSlot.Builder()
				.adpid(adpid)
				.count(1)
				.width(if (width <= 0) 1 else width.toInt())
				.build(),
			this
		)
	}

	/**
	 * Removes the shown ad, the temp host and the container's children, then drops the loader
	 * reference.
	 */
	public fun destroy() {
		destroyDisplayedAd()
		adLoader = null
	}

	/**
	 * Only non-express ads with a view follow container resizes. Express ads and sizes of zero or
	 * less are ignored.
	 */
	public fun onContainerSizeChanged(width: Number, height: Number) {
		if (width <= 0 || height <= 0) {
			return
		}
		if (currentFeedAd?.isExpressAd() == true) {
			return
		}
		if (currentFeedView == null) {
			return
		}
		component.updateStyleSize(width, height)
		currentFeedView!!.setLayoutParams(FrameLayout.LayoutParams(width.toInt(), height.toInt()))
		currentFeedView!!.requestLayout()
	}

	/**
	 * A stale instance destroys every returned ad. Otherwise the first ad is shown and the rest
	 * are destroyed, so with 3 ads index 0 is shown and 1 and 2 are destroyed.
	 */
	override fun onFeedAdLoad(feedAds: MutableList<DCFeedAd>) {
		if (!component.isCurrentFeedImpl(this)) {
			destroyReturnedAds(feedAds)
			return
		}
		if (feedAds.size <= 0) {
			component.resetLoadState()
			component.dispatchError(-5001, "feed ad list is empty", null)
			return
		}
		displayAd(feedAds[0])
		var i: Number = 1
		while (i < feedAds.size) {
			feedAds[i.toInt()].destroy()
			i++
		}
	}

	/**
	 * Per-source details from the SDK become the error's cause, or null when none are given.
	 */
	override fun onError(code: Int, message: String, detailArray: JSONArray?) {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		component.resetLoadState()
		component.dispatchError(code, message, createAggregateError(detailArray))
	}

	/**
	 * Express path, reached after displayAd calls render(). The ad view is measured in the temp
	 * host before it is moved into the container.
	 */
	override fun onRenderSuccess() {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		val activity = component.getActivity()
		val feedAd = currentFeedAd
		if (activity == null || feedAd == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5002, "feed ad render container is invalid", null)
			return
		}
		val feedView = feedAd.getFeedAdView(activity)
		currentFeedView = feedView
		val host = ensureTempHost(activity)
		if (host == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5006, "feed ad temp host is invalid", null)
			return
		}
		host.removeAllViews()
		host.addView(feedView)
		val layoutParams = feedView.getLayoutParams()
		// A MATCH_PARENT height would measure as the host's height, not the content's, so it is
		// switched to WRAP_CONTENT. The flag lets the height check re-measure later.
		val wasMatchParent = layoutParams != null && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
		if (layoutParams != null && wasMatchParent) {
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
			feedView.setLayoutParams(layoutParams)
		}
		waitForMeasuredHeight(feedView!!, 0, wasMatchParent)
	}

	override fun onRenderFail() {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		component.resetLoadState()
		destroyDisplayedAd()
		component.dispatchError(-5003, "feed ad render fail", null)
	}

	override fun onShow() {
	}

	override fun onClick() {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		component.dispatchEvent("clicked")
	}

	/**
	 * The express check must come before destroyDisplayedAd, because that call sets currentFeedAd
	 * to null.
	 */
	override fun onClosed(reason: String) {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		component.resetLoadState()
		component.dispatchEvent("close", _uO("reason" to reason))
		if (currentFeedAd?.isExpressAd() == true) {
			component.updateStyleHeight(0)
		}
		destroyDisplayedAd()
	}

	override fun onShowError() {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		component.resetLoadState()
		destroyDisplayedAd()
		component.dispatchError(-5004, "feed ad show error", null)
	}

	/**
	 * Maps each JSON object's code, msg, p and id into a UniAdSourceError, keeping the array
	 * order.
	 */
	private fun createAggregateError(detailArray: JSONArray?): UniAggregateError? {
		if (detailArray == null) {
			return null
		}
		val sdkErrors = UTSArray<UTSError>()
		var i: Number = 0
		while (i < detailArray.length()) {
			val item = detailArray.getJSONObject(i.toInt())
			sdkErrors.push(
				UniAdSourceError(
					item.optInt("code"),
					item.optString("msg"),
					item.optString("p"),
					item.optString("id")
				)
			)
			i++
		}
		return UniAggregateError(sdkErrors)
	}

	/**
	 * The temp host is cleared first, then the ad is destroyed and the container emptied. Once
	 * currentFeedAd is null, repeated calls only clear views.
	 */
	private fun destroyDisplayedAd() {
		clearTempHost()
		val feedAd = currentFeedAd
		if (feedAd != null) {
			feedAd.destroy()
			currentFeedAd = null
		}
		currentFeedView = null
		val container = component.containerView
		container?.removeAllViews()
	}

	private fun destroyReturnedAds(feedAds: MutableList<DCFeedAd>) {
		var i: Number = 0
		while (i < feedAds.size) {
			feedAds[i.toInt()].destroy()
			i++
		}
	}

	/**
	 * Express ads finish in onRenderSuccess or onRenderFail. Non-express ads get a view from
	 * CustomFAOL immediately.
	 */
	private fun displayAd(feedAd: DCFeedAd?) {
		currentFeedAd = feedAd
		feedAd?.setFeedAdListener(this)
		if (currentFeedAd!!.isExpressAd()) {
			currentFeedAd!!.render()
			return
		}
		val activity = component.getActivity()
		if (activity == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5010, "activity is null", null)
			return
		}
		val feedView = CustomFAOL(currentFeedAd!!, activity).getFeedAOLView()
		currentFeedView = feedView
		prepareNonExpressAd(feedView!!, activity)
	}

	/**
	 * The container's width and height are used when they are positive, falling back to its
	 * measured size. If a dimension is still zero, the width becomes MATCH_PARENT and the height
	 * WRAP_CONTENT, so a 720×0 container gives a 720-wide view with wrapped height.
	 */
	private fun prepareNonExpressAd(feedView: View, activity: Activity) {
		val host = ensureTempHost(activity)
		if (host == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5006, "feed ad temp host is invalid", null)
			return
		}
		val container = component.containerView
		if (container == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5002, "feed ad render container is invalid", null)
			return
		}
		var width = container.width
		if (width <= 0) {
			width = container.measuredWidth
		}
		var height = container.height
		if (height <= 0) {
			height = container.measuredHeight
		}
		host.removeAllViews()
		feedView.setLayoutParams(
			FrameLayout.LayoutParams(
				if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT,
				if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
			)
		)
		host.addView(feedView)
		waitForNonExpressMeasured(feedView, 0)
	}

	/**
	 * Checks once per posted message, with retryCount from 0 to 20, so there are up to 21 checks
	 * before the -5008 timeout.
	 */
	private fun waitForNonExpressMeasured(feedView: View, retryCount: Number) {
		feedView.post {
			if (!component.isCurrentFeedImpl(this)) {
				return@post
			}
			if (currentFeedView != feedView) {
				return@post
			}
			var width = feedView.width
			if (width <= 0) {
				width = feedView.measuredWidth
			}
			var height = feedView.height
			if (height <= 0) {
				height = feedView.measuredHeight
			}
			if (width > 0 && height > 0) {
				attachPreparedNonExpressAd(feedView, width, height)
				return@post
			}
			if (retryCount >= 20) {
				component.resetLoadState()
				destroyDisplayedAd()
				component.dispatchError(-5008, "feed ad measure timeout", null)
				return@post
			}
			waitForNonExpressMeasured(feedView, retryCount + 1)
		}
	}

	/**
	 * Container dimensions override the measured ones independently. For example, measured 700×300
	 * in a 720×0 container gives 720×300.
	 */
	private fun attachPreparedNonExpressAd(feedView: View, width: Number, height: Number) {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		if (currentFeedView != feedView) {
			return
		}
		val container = component.containerView
		val host = tempHostView
		if (container == null || host == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5002, "feed ad render container is invalid", null)
			return
		}
		// 容器已有尺寸时优先使用容器尺寸
		var containerWidth = container.width
		if (containerWidth <= 0) {
			containerWidth = container.measuredWidth
		}
		var containerHeight = container.height
		if (containerHeight <= 0) {
			containerHeight = container.measuredHeight
		}
		var finalWidth = width
		var finalHeight = height
		if (containerWidth > 0) {
			finalWidth = containerWidth
		}
		if (containerHeight > 0) {
			finalHeight = containerHeight
		}
		host.removeView(feedView)
		container.removeAllViews()
		container.addView(feedView, FrameLayout.LayoutParams(finalWidth.toInt(), finalHeight.toInt()))
		clearTempHost()
		component.updateStyleSize(finalWidth, finalHeight)
		component.resetLoadState()
		component.dispatchEvent("load")
	}

	/**
	 * Returns null when the window has no content FrameLayout. If clearTempHost detached the host,
	 * it is added to the root again.
	 */
	private fun ensureTempHost(activity: Activity): FrameLayout? {
		val rootContainer = activity.getWindow().getDecorView().findViewById<FrameLayout>(android.R.id.content)
		if (rootContainer == null) {
			return null
		}
		if (tempHostView == null) {
			tempHostView = FrameLayout(activity)
			tempHostView!!.setVisibility(View.INVISIBLE)
			tempHostView!!.setLayoutParams(
				FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
			)
		}
		if (tempHostView?.getParent() == null) {
			rootContainer.addView(tempHostView)
		}
		return tempHostView
	}

	/**
	 * Runs up to 9 checks, with retryCount from 0 to 8. A view that was MATCH_PARENT and still
	 * fills the root is re-measured at an exact width with unspecified height to get its content
	 * height.
	 */
	private fun waitForMeasuredHeight(feedView: View, retryCount: Number, wasMatchParent: Boolean) {
		feedView.post {
			if (!component.isCurrentFeedImpl(this)) {
				return@post
			}
			if (currentFeedView != feedView) {
				return@post
			}
			var actualHeight = feedView.height
			if (actualHeight <= 0) {
				actualHeight = feedView.measuredHeight
			}
			// Height of the content root the temp host is attached to, or 0 when the host is
			// detached.
			val containerHeight = (tempHostView?.getParent() as View?)?.height ?: 0
			if (wasMatchParent && containerHeight > 0 && actualHeight >= containerHeight) {
				val measuredWidth = feedView.measuredWidth
				if (measuredWidth > 0) {
					feedView.measure(
						View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
					)
				}
				actualHeight = if (measuredWidth > 0) feedView.measuredHeight else 0
				// A height that is zero or still at least the root's height cannot be trusted as
				// content height, so the load fails.
				if (actualHeight <= 0 || actualHeight >= containerHeight) {
					component.resetLoadState()
					destroyDisplayedAd()
					component.dispatchError(-5008, "feed ad content height is invalid", null)
					return@post
				}
			}
			if (actualHeight > 0) {
				attachToContainer(feedView, actualHeight)
				return@post
			}
			if (retryCount >= 8) {
				component.resetLoadState()
				destroyDisplayedAd()
				component.dispatchError(-5008, "feed ad measure timeout", null)
				return@post
			}
			waitForMeasuredHeight(feedView, retryCount + 1, wasMatchParent)
		}
	}

	/**
	 * Only the height goes to the component's style. The view is added with the container's
	 * default layout params.
	 */
	private fun attachToContainer(feedView: View, height: Number) {
		if (!component.isCurrentFeedImpl(this)) {
			return
		}
		if (currentFeedView != feedView) {
			return
		}
		val container = component.containerView
		val host = tempHostView
		if (container == null || host == null) {
			component.resetLoadState()
			destroyDisplayedAd()
			component.dispatchError(-5002, "feed ad render container is invalid", null)
			return
		}
		host.removeView(feedView)
		container.removeAllViews()
		container.addView(feedView)
		clearTempHost()
		if (height > 0) {
			component.updateStyleHeight(UTSNumber.from(height))
		}
		component.resetLoadState()
		component.dispatchEvent("load")
	}

	/**
	 * Empties and detaches the host but keeps the instance for ensureTempHost to reuse.
	 */
	private fun clearTempHost() {
		if (tempHostView != null) {
			tempHostView?.removeAllViews()
			val parent = tempHostView?.getParent() as ViewGroup?
			parent?.removeView(tempHostView)
		}
	}
}
