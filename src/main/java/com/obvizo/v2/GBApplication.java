package com.obvizo.v2;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvizo.v2.core.data.models.GBWindowInsets;
import com.obvizo.v2.data.Settings;

/**
 * The application: holds the app context, loads the settings once at start and counts the
 * started screens (the stats tracking stops when none is left).
 */
public class GBApplication extends Application {

    private static Context sAppContext;
    private static int sCounter = 0;
    private static final MutableLiveData<GBWindowInsets> sSystemAndCutoutInsets = new MutableLiveData<>(new GBWindowInsets(0, 0));

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        Settings.init(this);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Resources getAppResources() {
        return sAppContext.getResources();
    }

    public static void incrementCounter() {
        sCounter++;
    }

    public static void decrementCounter() {
        sCounter--;
    }

    public static int getCounterStateForBackground() {
        return sCounter;
    }

    /**
     * The insets of the system bars and the cutout of the screen shown, as its activity reports
     * them.
     */
    public static LiveData<GBWindowInsets> getSystemAndCutoutInsetsLiveData() {
        return sSystemAndCutoutInsets;
    }

    public static void setSystemAndCutoutInsets(GBWindowInsets insets) {
        sSystemAndCutoutInsets.setValue(insets);
    }
}
