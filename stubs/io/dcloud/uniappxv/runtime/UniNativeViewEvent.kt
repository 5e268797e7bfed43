// Stand-in for the host runtime's UniNativeViewEvent: an event a native-view element sends to the page.
package io.dcloud.uniappxv.runtime

import io.dcloud.uts.UTSJSONObject

open class UniNativeViewEvent(val type: String, val detail: UTSJSONObject)
