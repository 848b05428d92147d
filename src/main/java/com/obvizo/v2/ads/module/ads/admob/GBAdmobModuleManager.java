package com.obvizo.v2.ads.module.ads.admob;

import com.obvizo.stubs.admob.AdmobModuleBridge;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * The app's side of AdMob, the network behind the ads module's native ads: on with the ads module
 * (the settings' "modules" list names "ads"); hands out the network's bridge, here the stand-in
 * of stubs/admob.
 */
public class GBAdmobModuleManager {

    private static GBAdmobModuleManager sInstance;

    private IAdmobModuleInterface mBridgeImplementation;

    private GBAdmobModuleManager() {
    }

    public static synchronized GBAdmobModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBAdmobModuleManager();
        }
        return sInstance;
    }

    public boolean isModuleActivated() {
        return Settings.isModulePresent(SettingsConstants.ModuleType.ADS);
    }

    public synchronized IAdmobModuleInterface getBridgeImplementation() {
        if (mBridgeImplementation == null) {
            mBridgeImplementation = new AdmobModuleBridge();
        }
        return mBridgeImplementation;
    }
}
