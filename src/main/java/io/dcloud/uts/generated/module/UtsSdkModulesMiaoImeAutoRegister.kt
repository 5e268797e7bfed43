/*
 * Hooks the miaoIme module into auto-registration. Registering methods calls its
 * UniUTSMethodRegister, and no components are registered.
 */
package io.dcloud.uts.generated.module

import io.dcloud.uts.autoregister.UTSAutoRegisterEntry

import uts.sdk.modules.miaoIme.UniUTSMethodRegister

@Suppress("ktlint")
object UtsSdkModulesMiaoImeAutoRegister : UTSAutoRegisterEntry {
    override fun registerMethods() {
        UniUTSMethodRegister.registerUTSMethod()
    }

    override fun registerComponents() {
    }
}
