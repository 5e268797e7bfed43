// Stand-in for the host runtime's UTSNumber: turns a platform number into a script number.
package io.dcloud.uts

object UTSNumber {
    fun from(value: Number): Number = scriptNumber(value.toDouble())
}
