// Stand-in for the host runtime's Number helpers, with the semantics of a script number.
package io.dcloud.uts

fun numberEquals(a: Number, b: Number): Boolean = a.toDouble() == b.toDouble()

fun Number.toString(radix: Int): String {
    val value = toDouble()
    return if (value % 1.0 == 0.0) java.lang.Long.toString(value.toLong(), radix) else value.toString()
}

/** A script has one number type: a whole result in Int range is an Int, any other a Double. */
internal fun scriptNumber(value: Double): Number =
    if (value % 1.0 == 0.0 && value >= Int.MIN_VALUE && value <= Int.MAX_VALUE) value.toInt() else value

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

operator fun Number.minus(other: Number): Number = scriptNumber(toDouble() - other.toDouble())

operator fun Number.inc(): Number = scriptNumber(toDouble() + 1)

operator fun Number.dec(): Number = scriptNumber(toDouble() - 1)

operator fun Number.plus(other: Number): Number = scriptNumber(toDouble() + other.toDouble())

operator fun Number.times(other: Number): Number = scriptNumber(toDouble() * other.toDouble())

operator fun Number.div(other: Number): Number = scriptNumber(toDouble() / other.toDouble())
