// Stand-in for the host runtime's UTSArray, a script array: length, push, splice and indexing by Number.
package io.dcloud.uts

class UTSArray<E> {
    private val items = ArrayList<E>()

    /** Setting a smaller length drops the entries past it, as `array.length = 0` empties a script array. */
    var length: Number
        get() = items.size
        set(value) {
            while (items.size > value.toInt()) items.removeAt(items.size - 1)
        }

    operator fun get(index: Number): E = items[index.toInt()]

    fun push(item: E): Number {
        items.add(item)
        return items.size
    }

    /** Removes deleteCount entries from start (negative counts from the end) and returns them. */
    fun splice(start: Number, deleteCount: Number): UTSArray<E> {
        val from = if (start.toInt() < 0) maxOf(items.size + start.toInt(), 0) else minOf(start.toInt(), items.size)
        val removed = UTSArray<E>()
        repeat(deleteCount.toInt().coerceIn(0, items.size - from)) { removed.push(items.removeAt(from)) }
        return removed
    }
}
