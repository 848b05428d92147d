package com.obvizo.v2.modules.ads;

import com.obvizo.v2.ads.module.GBAdsModuleBridge;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.modules.ads.interfaces.IAdsModuleInterface;

/**
 * The app's side of the ads module: says whether the module is on (the settings' "modules" list
 * names "ads") and hands out the module's bridge.
 */
public class AdsModuleManager {

    private static AdsModuleManager sInstance;

    private IAdsModuleInterface mBridgeImplementation;

    private AdsModuleManager() {
    }

    public static synchronized AdsModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new AdsModuleManager();
        }
        return sInstance;
    }

    public boolean isModuleActivated() {
        return Settings.isModulePresent(SettingsConstants.ModuleType.ADS);
    }

    public synchronized IAdsModuleInterface getBridgeImplementation() {
        if (mBridgeImplementation == null) {
            mBridgeImplementation = new GBAdsModuleBridge();
        }
        return mBridgeImplementation;
    }
}
