package uts.sdk.modules.DCloudUniForm

/**
 * What an input element hands to UniAndroidKeyboardManager.acquire: it is told the keyboard height
 * in page units and follows the IME animation.
 */
interface UniAndroidKeyboardClient {
	/** The page's window height in logical units, against which pixel heights are scaled. */
	fun getKeyboardLogicalWindowHeight(): Number

	fun onKeyboardHeightChangedFromManager(height: Number, duration: Number)

	fun onKeyboardAnimationBegin()

	/** 0 is hidden, 1 fully shown. */
	fun onKeyboardAnimationProgress(progress: Number)

	fun onKeyboardAnimationEnd(hidden: Boolean)
}
