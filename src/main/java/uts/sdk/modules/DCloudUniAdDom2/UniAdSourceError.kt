package uts.sdk.modules.DCloudUniAdDom2

import io.dcloud.uts.UTSError

/**
 * The errSubject of every error event of the ad component.
 */
val uniError_AdComponent: String = "uni-ad"

/**
 * One ad source's failure (its code, message, provider p and source id), carried in the cause of a
 * load error.
 */
open class UniAdSourceError(
	val code: Number,
	val msg: String,
	val p: String,
	val id: String
) : UTSError(msg)
