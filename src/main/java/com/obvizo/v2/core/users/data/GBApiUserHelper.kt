package com.obvizo.v2.core.users.data

import com.obvizo.v2.modules.classicV3.GBClassicV3ModuleManager

/**
 * Facts about the users API that the app talks to.
 */
object GBApiUserHelper {

    /**
     * Whether the users API is the classicV3 one, which comes with the classicV3 module.
     */
    fun isClassicV3(): Boolean = GBClassicV3ModuleManager.isModuleActivated()
}
