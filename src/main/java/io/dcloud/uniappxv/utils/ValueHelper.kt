package io.dcloud.uniappxv.utils

import android.content.res.Resources

object ValueHelper {
    /** Pixels to dip, by the screen's density. */
    fun value2dip(px: Int): Float = px / Resources.getSystem().displayMetrics.density
}
