/*
 * Tracks the soft keyboard for one root view and routes height changes and IME animation events to
 * registered clients. acquire keeps one shared manager: it reuses it for the same root view and
 * destroys it when another root view asks. A global layout listener measures the raw keyboard
 * height, converts it to page units and posts a show or hide runnable, so only the latest state
 * reaches clients. Heights go to the focused client; a hide also reaches a client that blurred
 * while the keyboard was open. The manager destroys itself when its last client unregisters.
 */
package uts.sdk.modules.DCloudUniForm

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsetsAnimation

import io.dcloud.uts.UTSArray
import io.dcloud.uts.compareTo
import io.dcloud.uts.dec
import io.dcloud.uts.inc
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals

open class UniAndroidKeyboardManager private constructor(
	private val rootView: View
) {
	companion object {
		private var sharedManager: UniAndroidKeyboardManager? = null

		fun acquire(
			rootView: View,
			client: UniAndroidKeyboardClient
		): UniAndroidKeyboardManager {
			val currentManager = sharedManager
			// registerClient ignores a client that is already listed, so repeated acquire calls
			// never duplicate it.
			if (currentManager != null && currentManager.rootView == rootView) {
				currentManager.registerClient(client)
				return currentManager
			}

			// Switching root views drops the old manager's clients and detaches its listeners.
			currentManager?.destroy()

			val manager = UniAndroidKeyboardManager(rootView)
			sharedManager = manager
			manager.registerClient(client)
			return manager
		}
	}

	private val clients = UTSArray<UniAndroidKeyboardClient>()
	private var activeClient: UniAndroidKeyboardClient? = null
	/**
	 * A client that lost focus while the keyboard was open is kept here, so it still receives the
	 * closing height of 0 and the hide animation.
	 */
	private var pendingBlurClient: UniAndroidKeyboardClient? = null
	/**
	 * The client that got the animation begin keeps receiving progress and end, even if focus
	 * changes mid-animation.
	 */
	private var animationClient: UniAndroidKeyboardClient? = null
	private var keyboardHeight: Number = 0
	/**
	 * Starts at -1 so the first layout pass is never treated as unchanged, even when the raw
	 * height is 0.
	 */
	private var lastRawKeyboardHeight: Number = -1
	/**
	 * The last height sent to clients; it stops repeat dispatches of the same value.
	 */
	private var lastDispatchedKeyboardHeight: Number = 0
	/**
	 * Computed by the layout listener and applied only when the posted show runnable runs.
	 */
	private var pendingKeyboardHeight: Number = 0
	private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
	private var keyboardShowRunnable: Runnable? = null
	private var keyboardHideRunnable: Runnable? = null
	private var insetsAnimationCallback: WindowInsetsAnimation.Callback? = null
	private var destroyed = false

	init {
		observeKeyboardLayout()
		observeImeAnimation()
	}

	open fun isObservingRootView(rootView: View): Boolean {
		return !destroyed && this.rootView == rootView
	}

	open fun getKeyboardHeight(): Number {
		return keyboardHeight
	}

	open fun setFocusedClient(client: UniAndroidKeyboardClient) {
		registerClient(client)
		activeClient = client
		pendingBlurClient = null
	}

	open fun notifyBlur(client: UniAndroidKeyboardClient) {
		// Blurring the focused client clears focus; it is remembered only while the keyboard is
		// open.
		if (activeClient == client) {
			activeClient = null
			if (keyboardHeight > 0) {
				pendingBlurClient = client
			} else {
				pendingBlurClient = null
			}
			return
		}
		// A client blurred again after the keyboard has closed is no longer needed as a hide
		// target.
		if (pendingBlurClient == client && keyboardHeight <= 0) {
			pendingBlurClient = null
		}
	}

	open fun unregisterClient(client: UniAndroidKeyboardClient) {
		if (animationClient == client) {
			animationClient = null
		}
		// Walking backwards keeps splice from skipping entries and removes every copy of the
		// client.
		var index: Number = clients.length - 1
		while (index >= 0) {
			if (clients[index] == client) {
				clients.splice(index, 1)
			}
			index--
		}
		if (activeClient == client) {
			activeClient = null
		}
		if (pendingBlurClient == client) {
			pendingBlurClient = null
		}
		// After the last client leaves, the manager is destroyed and isObservingRootView returns
		// false.
		if (numberEquals(clients.length, 0)) {
			destroy()
		}
	}

	private fun registerClient(client: UniAndroidKeyboardClient) {
		var index: Number = 0
		while (index < clients.length) {
			if (clients[index] == client) {
				return
			}
			index++
		}
		clients.push(client)
	}

	private fun observeKeyboardLayout() {
		val self = this
		self.keyboardShowRunnable = object : Runnable {
			override fun run() {
				self.keyboardHeight = self.pendingKeyboardHeight
				// For example, two shows of 300 dispatch only once, and a height of 0 never
				// dispatches from here.
				if (self.keyboardHeight <= 0 || numberEquals(self.lastDispatchedKeyboardHeight, self.keyboardHeight)) {
					return
				}
				self.lastDispatchedKeyboardHeight = self.keyboardHeight
				self.dispatchKeyboardHeightChanged(self.keyboardHeight, 0)
			}
		}

		self.keyboardHideRunnable = object : Runnable {
			override fun run() {
				self.pendingKeyboardHeight = 0
				self.keyboardHeight = 0
				// A hide is dispatched only after a nonzero height was dispatched.
				if (self.lastDispatchedKeyboardHeight <= 0) {
					return
				}
				self.lastDispatchedKeyboardHeight = 0
				self.dispatchKeyboardHeightChanged(0, 0)
			}
		}

		self.globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
			override fun onGlobalLayout() {
				val rect = Rect()
				self.rootView.getWindowVisibleDisplayFrame(rect)
				val screenHeight = self.rootView.getHeight()
				val rawKeyboardHeight: Number = resolveAndroidRawKeyboardHeight(self.rootView, rect)
				// Layout passes fire often; an unchanged raw height causes no work.
				if (numberEquals(rawKeyboardHeight, self.lastRawKeyboardHeight)) {
					return
				}
				self.lastRawKeyboardHeight = rawKeyboardHeight
				self.pendingKeyboardHeight = resolveAndroidKeyboardHeightInPage(
					rawKeyboardHeight,
					screenHeight,
					self.resolveLogicalWindowHeight()
				)

				// the keyboard counts as shown once it covers more than a fifth of the root view
				if (screenHeight > 0 && rawKeyboardHeight > screenHeight / 5) {
					// With a root height of 2000, a raw height of 500 (over 400) counts as shown,
					// while 300 takes the hide branch. The opposite runnable is cancelled and the
					// chosen one re-posted, so only the last state in a burst runs.
					if (self.keyboardHideRunnable != null) {
						self.rootView.removeCallbacks(self.keyboardHideRunnable!!)
					}
					if (self.keyboardShowRunnable != null) {
						self.rootView.removeCallbacks(self.keyboardShowRunnable!!)
						self.rootView.post(self.keyboardShowRunnable!!)
					}
				} else {
					if (self.keyboardShowRunnable != null) {
						self.rootView.removeCallbacks(self.keyboardShowRunnable!!)
					}
					if (self.keyboardHideRunnable != null) {
						self.rootView.removeCallbacks(self.keyboardHideRunnable!!)
						self.rootView.post(self.keyboardHideRunnable!!)
					}
				}
			}
		}

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(self.globalLayoutListener!!)
	}

	private fun observeImeAnimation() {
		// Inset animation callbacks need API 30 (R); below that, only the layout path reports the
		// keyboard.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			return
		}
		val self = this
		self.insetsAnimationCallback = UniAndroidImeAnimationCallback(
			{ self.dispatchKeyboardAnimationBegin() },
			{ progress -> self.dispatchKeyboardAnimationProgress(progress) },
			{ hidden -> self.dispatchKeyboardAnimationEnd(hidden) },
			{ self.keyboardHeight > 0 }
		)
		rootView.setWindowInsetsAnimationCallback(self.insetsAnimationCallback)
	}

	private fun dispatchKeyboardAnimationBegin() {
		var targetClient = activeClient
		if (targetClient == null) {
			// With no focused client, the client that blurred with the keyboard open animates the
			// close.
			targetClient = pendingBlurClient
		}
		animationClient = targetClient
		targetClient?.onKeyboardAnimationBegin()
	}

	private fun dispatchKeyboardAnimationProgress(progress: Number) {
		animationClient?.onKeyboardAnimationProgress(progress)
	}

	private fun dispatchKeyboardAnimationEnd(hidden: Boolean) {
		val targetClient = animationClient
		// Cleared before the call, so end is delivered once per begin.
		animationClient = null
		targetClient?.onKeyboardAnimationEnd(hidden)
	}

	private fun dispatchKeyboardHeightChanged(height: Number, duration: Number) {
		val focusedClient = activeClient
		if (focusedClient != null) {
			focusedClient.onKeyboardHeightChangedFromManager(height, duration)
			return
		}
		// Without a focused client, only a hide is forwarded, once, to the pending blur client.
		if (height <= 0 && pendingBlurClient != null) {
			val blurClient = pendingBlurClient!!
			pendingBlurClient = null
			blurClient.onKeyboardHeightChangedFromManager(0, duration)
		}
	}

	private fun resolveLogicalWindowHeight(): Number {
		// The logical window height comes from the first registered client, or is 0 when there is
		// none.
		if (numberEquals(clients.length, 0)) {
			return 0
		}
		return clients[0].getKeyboardLogicalWindowHeight()
	}

	/**
	 * Detaches the animation callback, layout listener and posted runnables, then resets every
	 * field to its starting value.
	 */
	private fun destroy() {
		destroyed = true
		if (insetsAnimationCallback != null) {
			rootView.setWindowInsetsAnimationCallback(null)
			insetsAnimationCallback = null
		}
		if (globalLayoutListener != null) {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener!!)
		}
		if (keyboardShowRunnable != null) {
			rootView.removeCallbacks(keyboardShowRunnable!!)
		}
		if (keyboardHideRunnable != null) {
			rootView.removeCallbacks(keyboardHideRunnable!!)
		}
		clients.length = 0
		activeClient = null
		pendingBlurClient = null
		animationClient = null
		keyboardHeight = 0
		lastRawKeyboardHeight = -1
		lastDispatchedKeyboardHeight = 0
		pendingKeyboardHeight = 0
		globalLayoutListener = null
		keyboardShowRunnable = null
		keyboardHideRunnable = null
		// The shared slot is cleared only if it still holds this manager.
		if (sharedManager == this) {
			sharedManager = null
		}
	}
}
