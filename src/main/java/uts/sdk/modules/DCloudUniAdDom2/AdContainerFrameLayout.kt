package uts.sdk.modules.DCloudUniAdDom2

import android.content.Context
import android.widget.FrameLayout

/**
 * The ad's container on the page. Each new size is reported in px to the callback after the
 * layout pass, so that the layout the callback asks for is not lost in the running pass.
 */
open class AdContainerFrameLayout(
	context: Context,
	private val onSizeChangedHandler: (width: Number, height: Number) -> Unit
) : FrameLayout(context) {
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		post { onSizeChangedHandler(w, h) }
	}
}
