package com.obvizo.v2.externalstats.module.smartprofilestats

import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants
import com.obvizo.v2.externalstats.core.providers.ExternalSdkStatsProvider
import com.obvizo.v2.externalstats.module.smartprofilestats.interfaces.ISmartProfileStatsModuleInterface

/**
 * The SmartProfile stats module: on when the settings' "modules" list names "smartProfileStats";
 * its provider hands the calls to the SmartProfile SDK (outside: stubs/stats-sdk stands in for it).
 */
object SmartProfileStatsModuleManager {

    fun isModuleActivated(): Boolean = Settings.isModulePresent(SettingsConstants.ModuleType.SMART_PROFILE_STATS)

    val bridgeImplementation: ISmartProfileStatsModuleInterface = object : ISmartProfileStatsModuleInterface {
        override val smartProfileStatsManager = ExternalSdkStatsProvider("smartprofile")
    }
}
