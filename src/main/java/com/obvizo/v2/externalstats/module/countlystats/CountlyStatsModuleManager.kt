package com.obvizo.v2.externalstats.module.countlystats

import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants
import com.obvizo.v2.externalstats.core.providers.ExternalSdkStatsProvider
import com.obvizo.v2.externalstats.module.countlystats.interfaces.ICountlyStatsModuleInterface

/**
 * The Countly stats module: on when the settings' "modules" list names "countlyStats"; its provider
 * hands the calls to the Countly SDK (outside: stubs/stats-sdk stands in for it).
 */
object CountlyStatsModuleManager {

    fun isModuleActivated(): Boolean = Settings.isModulePresent(SettingsConstants.ModuleType.COUNTLY_STATS)

    val bridgeImplementation: ICountlyStatsModuleInterface = object : ICountlyStatsModuleInterface {
        override val countlyStatsManager = ExternalSdkStatsProvider("countly")
    }
}
