/*
 * Native Android helpers for a uni-app x module that adjust an input's IME options, toggle
 * immersive system UI, lift the user-gesture requirement for WebView media, and set or read the ad
 * privacy consent flag. Each helper returns a Boolean. A missing activity, a wrong view type or a
 * thrown exception gives false rather than an error. Whole-screen autoplay takes the current
 * activity's decor view and passes it to the recursive tree walk.
 */
package uts.sdk.modules.miaoIme

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText

import io.dcloud.uniappxv.runtime.UniElement
import io.dcloud.uts.UTSAndroid

fun imeNoFullscreen(el: UniElement?): Boolean {
  if (el == null) return false
  val tv = el.androidView as? EditText ?: return false
  // This assignment replaces any imeOptions the view already had, so only these two flags remain
  // afterwards.
  tv.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_SEND
  return true
}

/// 沉浸式：true=FULLSCREEN|HIDE_NAVIGATION|LAYOUT_*|IMMERSIVE_STICKY、false=清除
fun setImmersive(on: Boolean): Boolean {
  val act: Activity = UTSAndroid.getUniActivity() ?: return false;
  val window: Window = act.getWindow() ?: return false;
  val decor: View = window.getDecorView();
  // Starts at 0, so calling with false writes 0 and clears every system UI flag, not only the six
  // set below.
  var visibility: Int = 0;
  if (on) {
    visibility = visibility or View.SYSTEM_UI_FLAG_FULLSCREEN;
    visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    visibility = visibility or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    visibility = visibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    visibility = visibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
  }
  try {
    decor.setSystemUiVisibility(visibility);
    return true;
  } catch (_e: Throwable) {
    return false;
  }
}

/// 允许指定 view 自动播放（去掉 mediaPlaybackRequiresUserGesture）
fun allowWebAutoplay(el: UniElement?): Boolean {
  if (el == null) return false;
  try {
    val wv = el.androidView as? WebView ?: return false;
    wv.getSettings().setMediaPlaybackRequiresUserGesture(false);
    return true;
  } catch (_e: Throwable) {
    return false;
  }
}

/// 递归关掉 view 在内部所有 WebView 的 mediaPlaybackRequiresUserGesture
fun disableGestureReq(v: View?): Boolean {
  if (v == null) return false;
  var changed = false;
  if (v is WebView) {
    try {
      v.getSettings().setMediaPlaybackRequiresUserGesture(false);
      changed = true;
    } catch (_e2: Throwable) { }
  }
  if (v is ViewGroup) {
    var i = 0;
    val childCount = v.getChildCount();
    while (i < childCount) {
      // The recursive call comes before the test, so every child subtree is visited even when
      // changed is already true. A WebView is also a ViewGroup, so its own children are walked as
      // well.
      if (disableGestureReq(v.getChildAt(i))) changed = true;
      i++;
    }
  }
  return changed;
}

/// 设置广告隐私协议同意状态
fun setAdPrivacyAgree(on: Boolean): Boolean {
  try {
    UTSAndroid.setPrivacyAgree(on);
    return true;
  } catch (_e: Throwable) {
    return false;
  }
}

/// 查询广告隐私协议是否已同意
fun isAdPrivacyAgree(): Boolean {
  try {
    return UTSAndroid.isPrivacyAgree();
  } catch (_e: Throwable) {
    // A false here cannot be told apart from a real not-agreed answer.
    return false;
  }
}

/// 对当前 activity 的整个 view 树关掉 WebView 的 user-gesture 门槛
fun allowAllWebAutoplay(): Boolean {
  val act: Activity = UTSAndroid.getUniActivity() ?: return false;
  val window: Window = act.getWindow() ?: return false;
  val decor: View = window.getDecorView();
  return disableGestureReq(decor);
}
