package com.obvizo.v2.modules.geoloc;

import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.geofence.module.GeofenceModuleBridge;
import com.obvizo.v2.modules.geoloc.interfaces.IGeofenceModuleInterface;

/**
 * The app's side of the geofence module: says whether the module is on (the settings' "modules"
 * list names "geofence") and hands out the module's bridge.
 */
public class GeolocModuleManager {

    private static GeolocModuleManager sInstance;

    private IGeofenceModuleInterface mBridgeImplementation;

    private GeolocModuleManager() {
    }

    public static synchronized GeolocModuleManager getInstance() {
        if (sInstance == null) {
            sInstance = new GeolocModuleManager();
        }
        return sInstance;
    }

    public boolean isModuleActivated() {
        return Settings.isModulePresent(SettingsConstants.ModuleType.GEOFENCE);
    }

    public synchronized IGeofenceModuleInterface getBridgeImplementation() {
        if (mBridgeImplementation == null) {
            mBridgeImplementation = new GeofenceModuleBridge();
        }
        return mBridgeImplementation;
    }
}
