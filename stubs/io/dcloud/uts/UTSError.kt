// Stand-in for the host runtime's UTSError, the error that UTS code throws.
package io.dcloud.uts

open class UTSError(message: String) : Exception(message)
