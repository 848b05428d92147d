package com.obvizo.v2.externalstats.module.firebasestats

import com.obvizo.v2.data.Settings
import com.obvizo.v2.data.SettingsConstants
import com.obvizo.v2.externalstats.core.providers.ExternalSdkStatsProvider
import com.obvizo.v2.externalstats.module.firebasestats.interfaces.IFirebaseStatsModuleInterface
import com.obvizo.v2.modules.externalStats.interfaces.ICommerceStatsInterface

/**
 * The Firebase stats module: on when the settings' "modules" list names "firebaseStats"; its
 * provider hands the calls to the Firebase SDK (outside: stubs/stats-sdk stands in for it).
 */
object FirebaseStatsModuleManager {

    fun isModuleActivated(): Boolean = Settings.isModulePresent(SettingsConstants.ModuleType.FIREBASE_STATS)

    val bridgeImplementation: IFirebaseStatsModuleInterface = object : IFirebaseStatsModuleInterface {
        override val firebaseStatsManager = ExternalSdkStatsProvider("firebase")
        override val firebaseCommerceStatsManager = object : ICommerceStatsInterface {}
        override fun initFirebaseProvider() = firebaseStatsManager.initSdk()
        override fun updateTrackingConsent(consent: Boolean) = firebaseStatsManager.updateTrackingConsent(consent)
    }
}
