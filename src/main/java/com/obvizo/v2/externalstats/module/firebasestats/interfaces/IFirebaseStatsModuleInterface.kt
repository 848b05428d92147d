package com.obvizo.v2.externalstats.module.firebasestats.interfaces

import com.obvizo.v2.externalstats.core.providers.AbsBaseStatsProvider
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The Firebase stats module, as the external-stats bridge reaches it.
 */
interface IFirebaseStatsModuleInterface {
    val firebaseStatsManager: AbsBaseStatsProvider
    val firebaseCommerceStatsManager: ICommerceStatsInterface
    fun initFirebaseProvider()
    fun updateTrackingConsent(consent: Boolean)
}
