package com.obvizo.v2.externalstats.module.facebookstats

import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants
import com.obvizo.v2.externalstats.core.providers.ExternalSdkStatsProvider
import com.obvizo.v2.externalstats.module.facebookstats.interfaces.IFacebookStatsModuleInterface
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The Facebook stats module: on when the settings' "modules" list names "facebookStats"; its
 * provider hands the calls to the Facebook SDK (outside: stubs/stats-sdk stands in for it).
 */
object FacebookStatsModuleManager {

    fun isModuleActivated(): Boolean = Settings.isModulePresent(SettingsConstants.ModuleType.FACEBOOK_STATS)

    val bridgeImplementation: IFacebookStatsModuleInterface = object : IFacebookStatsModuleInterface {
        override val facebookStatsManager = ExternalSdkStatsProvider("facebook")
        override val facebookCommerceStatsManager = object : ICommerceStatsInterface {}
    }
}
