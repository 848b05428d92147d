package com.obvizo.v2.externalstats.module.countlystats.interfaces

import com.obvizo.v2.externalstats.core.providers.AbsBaseStatsProvider

/**
 * The Countly stats module, as the external-stats bridge reaches it.
 */
interface ICountlyStatsModuleInterface {
    val countlyStatsManager: AbsBaseStatsProvider
}
