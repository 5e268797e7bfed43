// Stand-in for the host runtime's UTSBridge: keeps each module's method table and lets the host
// call a module by name, method id and arguments, as a page does.
package io.dcloud.uts

object UTSBridge {
    private val modules = HashMap<String, (Number, Array<Any?>) -> Any?>()

    fun registerUTSMethod(module: String, method: (Number, Array<Any?>) -> Any?) {
        modules[module] = method
    }

    fun invoke(module: String, methodId: Number, vararg args: Any?): Any? {
        val method = modules[module] ?: throw UTSError("module $module not registered")
        return method(methodId, arrayOf(*args))
    }
}
