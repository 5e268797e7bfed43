/*
 * Hosts a template feed ad in a native view element. Construction binds a size-reporting container
 * to the element and creates a TemplateFeedAdImpl, which receives load requests and container size
 * changes. isLoading blocks repeated loads until resetLoadState or reloadForReuse clears it.
 * destroy tears down the impl, the container and the instance.
 */
package uts.sdk.modules.DCloudUniAdDom2

import android.app.Activity
import android.widget.FrameLayout

import io.dcloud.uniapp.UniAggregateError
import io.dcloud.uniappxv.runtime.UniNativeViewElement
import io.dcloud.uniappxv.runtime.UniNativeViewEvent
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSNumber
import io.dcloud.uts._uO
import io.dcloud.uts.compareTo
import io.dcloud.uts.div
import io.dcloud.uts.times
import io.dcloud.uts.toString

/**
 * NativeAd（信息流）组件实现。
 */
open class NativeAdView(element: UniNativeViewElement) {
	open lateinit var element: UniNativeViewElement
	open var containerView: FrameLayout? = null
	open var isLoading: Boolean = false
	private var feedAdImpl: TemplateFeedAdImpl? = null

	init {
		this.element = element
		this.bindView()
		this.feedAdImpl = TemplateFeedAdImpl(this)
	}

	private fun bindView() {
		val activity = element.getAndroidActivity() ?: UTSAndroid.getUniActivity()
		// Without an activity no container is bound, so containerView stays null and load falls
		// back to the CSS or screen width.
		if (activity == null) {
			return
		}
		val container = AdContainerFrameLayout(activity, fun(width: Number, height: Number) {
			onContainerSizeChanged(width = width, height = height)
		})
		containerView = container
		element.bindAndroidView(container)
	}

	open fun load(adpid: String) {
		if (adpid.length == 0) {
			return
		}
		if (isLoading) {
			return
		}
		if (getActivity() == null) {
			dispatchError(code = -5010, message = "activity is null", detail = null)
			return
		}
		isLoading = true
		val context = UTSAndroid.getAppContext()!!
		val metrics = context.resources.displayMetrics
		// Width is chosen in pixels. It is the container's laid-out width, then its measured
		// width, then the CSS width times density, then the screen width. For example, a CSS width
		// of 300 at density 2 gives 600.
		var width: Number = 0
		val container = containerView
		if (container != null) {
			width = container.width
			if (width <= 0) {
				width = container.measuredWidth
			}
		}
		// Fall back to the element's CSS width converted to pixels
		if (width <= 0) {
			width = element.getBoundingClientRect().width
			val density = UTSNumber.from(metrics.density)
			if (width > 0 && density > 0) {
				width = width * density
			}
		}
		if (width <= 0) {
			width = UTSNumber.from(metrics.widthPixels)
		}
		this.feedAdImpl?.loadAd(adpid, width)
	}

	open fun resetLoadState() {
		isLoading = false
	}

	open fun reloadForReuse() {
		val previous = feedAdImpl
		// The field is cleared before destroying, so isCurrentFeedImpl rejects the old impl during
		// and after its teardown.
		feedAdImpl = null
		previous?.destroy()
		feedAdImpl = TemplateFeedAdImpl(this)
		isLoading = false
	}

	/**
	 * Lets an implementation check whether it has since been replaced by reloadForReuse or
	 * destroy.
	 */
	internal open fun isCurrentFeedImpl(impl: TemplateFeedAdImpl): Boolean {
		return feedAdImpl == impl
	}

	open fun updateStyleHeight(height: Number) {
		updateStyleSize(width = 0, height = height)
	}

	/**
	 * Takes pixel sizes and writes CSS px, so a height of 300 at density 2 becomes 150px. A
	 * non-positive width leaves the width style untouched, while the height is always written.
	 */
	open fun updateStyleSize(width: Number, height: Number) {
		val density = UTSNumber.from(UTSAndroid.getAppContext()!!.resources.displayMetrics.density)
		var cssWidth = width
		var cssHeight = height
		if (density > 0) {
			cssWidth = if (width > 0) (width / density) else width
			cssHeight = if (height > 0) (height / density) else height
		}
		if (width > 0) {
			element.style.setProperty("width", cssWidth.toString(10) + "px")
		}
		element.style.setProperty("height", cssHeight.toString(10) + "px")
	}

	open fun remove() {
		element.remove()
	}

	open fun dispatchEvent(type: String, detail: UTSJSONObject = _uO()) {
		element.dispatchEvent(UniNativeViewEvent(type, detail))
	}

	open fun dispatchError(code: Number, message: String, detail: UniAggregateError?) {
		dispatchEvent(type = "error", detail = _uO("errCode" to code, "errMsg" to message, "cause" to detail, "errSubject" to uniError_AdComponent))
	}

	open fun getActivity(): Activity? {
		return element.getAndroidActivity() ?: UTSAndroid.getUniActivity()
	}

	open fun onContainerSizeChanged(width: Number, height: Number) {
		feedAdImpl?.onContainerSizeChanged(width, height)
	}

	open fun destroy() {
		val previous = feedAdImpl
		// Cleared before destroy for the same reason as in reloadForReuse.
		feedAdImpl = null
		previous?.destroy()
		containerView?.removeAllViews()
		containerView = null
		UTSAndroid.destroyInstance(this)
	}
}
