package com.obvizo.v2.modules.externalStats;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.externalstats.module.GBExternalStatsModuleBridge;
import com.obvizo.v2.modules.externalStats.interfaces.IExternalStatsModuleInterface;

/**
 * The app's side of the external-stats module: says whether the module is on (the settings'
 * "modules" list names "externalStats") and hands out the module's bridge, its providers started
 * (Firebase first). Firebase's start is not on the bridge's interface: it goes to the bridge
 * itself.
 */
public class ExternalStatsModuleManager {

    private static ExternalStatsModuleManager sInstance;

    private GBExternalStatsModuleBridge mBridgeImplementation;

    private ExternalStatsModuleManager() {
    }

    public static synchronized ExternalStatsModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new ExternalStatsModuleManager();
        }
        return sInstance;
    }

    public boolean isModuleActivated() {
        return Settings.isModulePresent(SettingsConstants.ModuleType.EXTERNAL_STATS);
    }

    /**
     * The bridge, made at the first call with the providers that are on then.
     */
    public synchronized IExternalStatsModuleInterface getBridgeImplementation() {
        if (mBridgeImplementation == null) {
            mBridgeImplementation = new GBExternalStatsModuleBridge();
            mBridgeImplementation.initFirebaseProvider();
            mBridgeImplementation.initExternalProviders();
        }
        return mBridgeImplementation;
    }
}
