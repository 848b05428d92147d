/*
 * Checks and asks for background location access. The check passes on its own below Android 10,
 * and the request goes through the activity with a fixed code so that its result can be matched.
 */
package com.obvizo.v2.geoloc.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The location permissions the geofences need.
 */
public class LocationPermissionUtils {

    /**
     * This code is passed with the request and comes back in the activity's permission result,
     * which is how that answer is told apart.
     */
    public static final int BACKGROUND_LOCATION_REQUEST_CODE = 4201;

    /** Location "all the time": given by itself before Android 10 (API 29). */
    public static boolean hasBackgroundLocationPermission(Context context) {
        return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestBackgroundLocationPermissionFromActivity(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, BACKGROUND_LOCATION_REQUEST_CODE);
    }
}
