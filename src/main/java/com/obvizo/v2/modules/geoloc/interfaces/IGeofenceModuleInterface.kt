package com.obvizo.v2.modules.geoloc.interfaces

import android.content.Context
import android.content.DialogInterface

/**
 * The geofence module, as the app reaches it: the geofences of the settings, and the popup that
 * asks for the background location they need.
 */
interface IGeofenceModuleInterface {
    fun hasGeofences(): Boolean
    fun initGeofenceManager()
    fun resetGeofences()
    fun initBackgroundLocationPopup(context: Context)
    fun initBackgroundLocationPopup(context: Context, onPopupClick: DialogInterface.OnClickListener?)
}
