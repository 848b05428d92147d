package com.obvizo.v2.modules.classicV3

import com.obvizo.v2.modules.classicV3.interfaces.IClassicV3ModuleInterface

/**
 * The app's side of the classicV3 module. The module's code is not part of this program, so the
 * module is never on and has no bridge to hand out.
 */
object GBClassicV3ModuleManager {

    fun isModuleActivated(): Boolean = false

    /**
     * Asked only while the module is on: null here.
     */
    val bridgeImplementation: IClassicV3ModuleInterface? = null
}
