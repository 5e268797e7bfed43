package uts.sdk.modules.DCloudUniForm

import android.graphics.Rect
import android.view.View

/**
 * The keyboard's height in px: the part of the root view below the visible display frame. Both
 * are taken in screen coordinates.
 */
fun resolveAndroidRawKeyboardHeight(rootView: View, visibleFrame: Rect): Number {
	val location = IntArray(2)
	rootView.getLocationOnScreen(location)
	val height = location[1] + rootView.getHeight() - visibleFrame.bottom
	return if (height > 0) height else 0
}

/**
 * The raw height in the page's logical units: the root view's height in px stands for the logical
 * window height. Without either height, the raw height is kept.
 */
fun resolveAndroidKeyboardHeightInPage(rawKeyboardHeight: Number, screenHeight: Int, logicalWindowHeight: Number): Number {
	if (screenHeight <= 0 || logicalWindowHeight.toDouble() <= 0) {
		return rawKeyboardHeight
	}
	return rawKeyboardHeight.toDouble() * logicalWindowHeight.toDouble() / screenHeight
}
