package com.obvizo.v2.geofence.manager;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.stubs.geofencing.GeofencingClient;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofences that the settings list ("geofences"): init has the device watch them and keeps
 * their ids; reset stops the watch; removal forgets the kept ids. The device's geofencing is
 * outside: stubs/geofencing stands in for it.
 */
public class GBGeofenceManager {

    private static GBGeofenceManager sInstance;

    /** The ids of the geofences handed to the device. */
    private final List<String> mCachedGeofenceIds = new ArrayList<>();

    private GBGeofenceManager() {
    }

    public static synchronized GBGeofenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBGeofenceManager();
        }
        return sInstance;
    }

    public boolean hasGeofences() {
        JsonNode geofences = Settings.getGbsettingsGeofences();
        return geofences != null && geofences.size() > 0;
    }

    public void initGeofences() {
        JsonNode geofences = Settings.getGbsettingsGeofences();
        if (geofences == null) return;
        for (JsonNode geofence : geofences) {
            String id = Settings.getString(geofence, "id", null);
            if (id == null) continue;
            GeofencingClient.getInstance().addGeofence(id, Settings.getFloat(geofence, "latitude", 0),
                    Settings.getFloat(geofence, "longitude", 0), Settings.getFloat(geofence, "radius", 100));
            if (!mCachedGeofenceIds.contains(id)) mCachedGeofenceIds.add(id);
        }
    }

    public void resetGeofences() {
        GeofencingClient.getInstance().removeAllGeofences();
    }

    public void removeGeofencesFromCache() {
        mCachedGeofenceIds.clear();
    }
}
