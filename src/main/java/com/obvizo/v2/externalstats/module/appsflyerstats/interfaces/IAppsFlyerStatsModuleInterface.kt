package com.obvizo.v2.externalstats.module.appsflyerstats.interfaces

import com.obvizo.v2.externalstats.core.providers.AbsBaseStatsProvider
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The AppsFlyer stats module, as the external-stats bridge reaches it.
 */
interface IAppsFlyerStatsModuleInterface {
    val appsFlyerStatsManager: AbsBaseStatsProvider
    val appsFlyerCommerceStatsManager: ICommerceStatsInterface
    fun updateTrackingConsent(consent: Boolean)
}
