// Stand-in for the host runtime's UTSJSONObject (a script object literal) and `_uO`, which builds one.
package io.dcloud.uts

open class UTSJSONObject {
    private val properties = LinkedHashMap<String, Any?>()

    operator fun get(key: String): Any? = properties[key]

    operator fun set(key: String, value: Any?) {
        properties[key] = value
    }
}

fun _uO(vararg properties: Pair<String, Any?>): UTSJSONObject {
    val result = UTSJSONObject()
    for ((key, value) in properties) result[key] = value
    return result
}
