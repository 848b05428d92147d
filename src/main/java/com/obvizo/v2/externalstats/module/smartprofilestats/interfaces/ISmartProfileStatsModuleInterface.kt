package com.obvizo.v2.externalstats.module.smartprofilestats.interfaces

import com.obvizo.v2.externalstats.core.providers.AbsBaseStatsProvider

/**
 * The SmartProfile stats module, as the external-stats bridge reaches it.
 */
interface ISmartProfileStatsModuleInterface {
    val smartProfileStatsManager: AbsBaseStatsProvider
}
