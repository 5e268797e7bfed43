/*
 * Forwards keyboard (IME) inset animations to three callbacks. onPrepare records the animation and
 * whether it hides the keyboard, onProgress reports the fraction for that animation only, and
 * onEnd sends a final 1 or 0 with the hidden flag. It then clears the state so later frames are
 * ignored until the next keyboard animation.
 */
package uts.sdk.modules.DCloudUniForm

import android.view.WindowInsets
import android.view.WindowInsetsAnimation

import io.dcloud.uts.minus

open class UniAndroidImeAnimationCallback(
	private val onBegin: () -> Unit,
	private val onProgressHandler: (progress: Number) -> Unit,
	private val onEndHandler: (hidden: Boolean) -> Unit,
	private val isKeyboardShown: () -> Boolean
) : WindowInsetsAnimation.Callback(
	WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
) {
	private var currentAnimation: WindowInsetsAnimation? = null
	private var hiding = false
	private var active = false

	override fun onPrepare(animation: WindowInsetsAnimation) {
		// Non-keyboard animations leave the state untouched, so later onProgress and onEnd calls
		// skip them too.
		if ((animation.getTypeMask() and WindowInsets.Type.ime()) == 0) {
			return
		}
		// This is read before the animation runs, so a keyboard that is shown now means this
		// animation hides it.
		hiding = isKeyboardShown()
		currentAnimation = animation
		active = true
		onBegin()
	}

	override fun onProgress(
		insets: WindowInsets,
		runningAnimations: List<WindowInsetsAnimation>
	): WindowInsets {
		if (!active) {
			return insets
		}
		var progress: Number = 1.0
		var matched = false
		for (runningAnimation in runningAnimations) {
			if (runningAnimation == currentAnimation) {
				progress = runningAnimation.getInterpolatedFraction()
				matched = true
				break
			}
		}
		// Frames from other running animations report nothing.
		if (!matched) {
			return insets
		}
		// progress runs from 1 to 0 while the keyboard is hiding
		onProgressHandler(if (hiding) 1 - progress else progress)
		return insets
	}

	override fun onEnd(animation: WindowInsetsAnimation) {
		if (animation != currentAnimation) {
			return
		}
		// The flag is copied because the state is reset before the handlers run.
		val shouldHideKeyboard = hiding
		active = false
		currentAnimation = null
		if (shouldHideKeyboard) {
			onProgressHandler(0)
			onEndHandler(true)
		} else {
			onProgressHandler(1)
			onEndHandler(false)
		}
	}
}
