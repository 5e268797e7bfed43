// Stand-in for the host runtime's UniNativeView: a page node that makes a native Android view.
package io.dcloud.uniappxv.runtime

import android.content.Context
import android.view.View

interface UniNativeView {
    fun createNativeView(context: Context)

    /** The Android view that shows the node; null until it is created. */
    fun getAndroidView(): View?
}
