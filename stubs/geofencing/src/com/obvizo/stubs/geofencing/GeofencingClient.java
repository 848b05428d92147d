package com.obvizo.stubs.geofencing;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the device's geofencing (the location services that watch circular regions and
 * tell the app when the device enters them): it keeps the regions it is given, by id, and
 * nothing ever triggers.
 */
public final class GeofencingClient {

    private static final GeofencingClient sInstance = new GeofencingClient();

    private final Map<String, double[]> mGeofences = new LinkedHashMap<>();

    public static GeofencingClient getInstance() {
        return sInstance;
    }

    /** Watches the circle of radius metres around latitude, longitude. */
    public synchronized void addGeofence(String id, double latitude, double longitude, float radius) {
        mGeofences.put(id, new double[]{latitude, longitude, radius});
    }

    public synchronized void removeAllGeofences() {
        mGeofences.clear();
    }

    /** The ids of the regions watched. */
    public synchronized Iterable<String> getGeofenceIds() {
        return new LinkedHashMap<>(mGeofences).keySet();
    }
}
