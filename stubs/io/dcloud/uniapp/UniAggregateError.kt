// Stand-in for the host runtime's UniAggregateError: one error that carries several others.
package io.dcloud.uniapp

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError

open class UniAggregateError(val errors: UTSArray<UTSError>) : UTSError("${errors.length} errors")
