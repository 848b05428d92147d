/*
 * Declares the calls an analytics provider must answer: setup, per-activity start and stop,
 * sharing, events, page views, location, sign-in, search and logout. ExternalSdkStatsProvider
 * fills each call by recording it with its SDK, and each stats module exposes such a provider
 * through its bridge interface.
 */
package com.obvizo.v2.externalstats.core.providers;

import android.app.Activity;
import android.location.Location;

import com.obvizo.v2.core.data.stats.StatsManager;

import java.util.HashMap;

/**
 * An external stats provider: what the external-stats bridge hands to each active provider.
 */
public abstract class AbsBaseStatsProvider {

    public abstract void initProvider();

    public abstract void startTrackingStats(Activity activity);

    public abstract void stopTrackingStats(Activity activity);

    public abstract void trackSharing(StatsManager.SharedStatsItem item);

    public abstract void trackEvent(String category, String action, String label);

    /**
     * params holds free-form string pairs that go with the event name.
     */
    public abstract void trackEventWithCustomParams(String mediaEvent, HashMap<String, String> params);

    public abstract void trackPageView(String pageName, String contentTitle);

    public abstract void trackLocation(Location location);

    /** method may be null. */
    public abstract void trackLogin(String method);

    /** method may be null. */
    public abstract void trackSignUp(String method);

    public abstract void trackSearch(StatsManager.SearchStatsItem searchItem);

    public abstract void trackLogout();
}
