// Stand-in for the host runtime's UniElement: a page element and the Android view that shows it.
package io.dcloud.uniappxv.runtime

import android.view.View

open class UniElement(open var androidView: View? = null)
