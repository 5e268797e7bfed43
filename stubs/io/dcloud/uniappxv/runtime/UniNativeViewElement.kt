// Stand-in for the host runtime's UniNativeViewElement: a page element shown by a native view. It
// holds the page's activity, the view bound to it, its style and the event listeners the page added.
package io.dcloud.uniappxv.runtime

import android.app.Activity
import android.view.View
import android.view.ViewGroup

open class UniNativeViewElement(private val activity: Activity?) : UniElement() {
    val style = Style()
    private val listeners = HashMap<String, ArrayList<(UniNativeViewEvent) -> Unit>>()

    fun getAndroidActivity(): Activity? = activity

    fun bindAndroidView(view: View) {
        androidView = view
    }

    /** The element's box in CSS px: its laid-out view's width, else the width its style sets. */
    fun getBoundingClientRect(): DOMRect {
        val view = androidView
        if (view != null && view.width > 0) return DOMRect(view.width / view.resources.displayMetrics.density)
        return DOMRect(style.getPropertyValue("width").removeSuffix("px").toDoubleOrNull() ?: 0)
    }

    /** Takes the element out of the page. */
    fun remove() {
        (androidView?.parent as? ViewGroup)?.removeView(androidView)
    }

    fun addEventListener(type: String, listener: (UniNativeViewEvent) -> Unit) {
        listeners.getOrPut(type) { ArrayList() }.add(listener)
    }

    fun dispatchEvent(event: UniNativeViewEvent) {
        listeners[event.type]?.toList()?.forEach { it(event) }
    }

    class Style {
        private val properties = HashMap<String, String>()

        fun setProperty(name: String, value: String) {
            properties[name] = value
        }

        fun getPropertyValue(name: String): String = properties[name] ?: ""
    }

    class DOMRect(val width: Number)
}
