/*
 * Implements the geofence module interface by delegating geofence calls to the GBGeofenceManager
 * singleton and the popup calls to GBBackgroundLocationPopupManager, adding no state of its own.
 */
package com.obvizo.v2.geofence.module

import android.content.Context
import android.content.DialogInterface

import com.obvizo.v2.geofence.manager.GBBackgroundLocationPopupManager
import com.obvizo.v2.geofence.manager.GBGeofenceManager
import com.obvizo.v2.modules.geoloc.interfaces.IGeofenceModuleInterface

class GeofenceModuleBridge : IGeofenceModuleInterface {
    override fun hasGeofences(): Boolean {
        return GBGeofenceManager.getInstance().hasGeofences()
    }

    override fun initGeofenceManager() {
        GBGeofenceManager.getInstance().initGeofences()
    }

    /**
     * Resets the geofences and then removes them from the cache, both on the same singleton
     * instance.
     */
    override fun resetGeofences() {
        GBGeofenceManager.getInstance().resetGeofences()
        GBGeofenceManager.getInstance().removeGeofencesFromCache()
    }

    /**
     * Passes no listener, so the popup's dismiss button only closes the dialog.
     */
    override fun initBackgroundLocationPopup(context: Context) {
        GBBackgroundLocationPopupManager.initBackgroundLocationPopup(context)
    }

    override fun initBackgroundLocationPopup(context: Context, onPopupClick: DialogInterface.OnClickListener?) {
        GBBackgroundLocationPopupManager.initBackgroundLocationPopup(context, onPopupClick)
    }
}
