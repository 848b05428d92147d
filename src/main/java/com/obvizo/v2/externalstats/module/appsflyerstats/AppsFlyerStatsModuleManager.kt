package com.obvizo.v2.externalstats.module.appsflyerstats

import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants
import com.obvizo.v2.externalstats.core.providers.ExternalSdkStatsProvider
import com.obvizo.v2.externalstats.module.appsflyerstats.interfaces.IAppsFlyerStatsModuleInterface
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The AppsFlyer stats module: on when the settings' "modules" list names "appsFlyerStats"; its
 * provider hands the calls to the AppsFlyer SDK (outside: stubs/stats-sdk stands in for it).
 */
object AppsFlyerStatsModuleManager {

    fun isModuleActivated(): Boolean = Settings.isModulePresent(SettingsConstants.ModuleType.APPS_FLYER_STATS)

    val bridgeImplementation: IAppsFlyerStatsModuleInterface = object : IAppsFlyerStatsModuleInterface {
        override val appsFlyerStatsManager = ExternalSdkStatsProvider("appsflyer")
        override val appsFlyerCommerceStatsManager = object : ICommerceStatsInterface {}
        override fun updateTrackingConsent(consent: Boolean) = appsFlyerStatsManager.updateTrackingConsent(consent)
    }
}
