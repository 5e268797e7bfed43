// Stand-in for the host runtime's entry type: each generated module registers itself through one.
package io.dcloud.uts.autoregister

interface UTSAutoRegisterEntry {
    fun registerMethods()

    fun registerComponents()
}
