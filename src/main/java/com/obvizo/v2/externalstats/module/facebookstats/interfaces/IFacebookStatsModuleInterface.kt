package com.obvizo.v2.externalstats.module.facebookstats.interfaces

import com.obvizo.v2.externalstats.core.providers.AbsBaseStatsProvider
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The Facebook stats module, as the external-stats bridge reaches it.
 */
interface IFacebookStatsModuleInterface {
    val facebookStatsManager: AbsBaseStatsProvider
    val facebookCommerceStatsManager: ICommerceStatsInterface
}
