package com.obvizo.v2.externalstats.core.providers;

import android.app.Activity;
import android.location.Location;

import com.obvizo.stubs.stats.StatsSdk;
import com.obvizo.v2.core.data.stats.StatsManager;

import java.util.HashMap;

/**
 * A provider that hands each call to its analytics SDK, by the SDK's name (e.g. "facebook").
 * The SDKs are outside: stubs/stats-sdk stands in for them.
 */
public class ExternalSdkStatsProvider extends AbsBaseStatsProvider {

    private final StatsSdk mSdk;

    public ExternalSdkStatsProvider(String sdkName) {
        mSdk = StatsSdk.get(sdkName);
    }

    @Override
    public void initProvider() {
        mSdk.record("init");
    }

    /** Starts the SDK on its own, before the providers' init (Firebase). */
    public void initSdk() {
        mSdk.record("initSdk");
    }

    /** The user's consent to tracking, for the SDKs that ask for it. */
    public void updateTrackingConsent(boolean consent) {
        mSdk.record("consent", consent);
    }

    @Override
    public void startTrackingStats(Activity activity) {
        mSdk.record("startTracking", activity.getClass().getSimpleName());
    }

    @Override
    public void stopTrackingStats(Activity activity) {
        mSdk.record("stopTracking", activity.getClass().getSimpleName());
    }

    @Override
    public void trackSharing(StatsManager.SharedStatsItem item) {
        mSdk.record("sharing");
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        mSdk.record("event", category, action, label);
    }

    @Override
    public void trackEventWithCustomParams(String mediaEvent, HashMap<String, String> params) {
        mSdk.record("event", mediaEvent, params);
    }

    @Override
    public void trackPageView(String pageName, String contentTitle) {
        mSdk.record("pageView", pageName, contentTitle);
    }

    @Override
    public void trackLocation(Location location) {
        mSdk.record("location", location.getLatitude(), location.getLongitude());
    }

    @Override
    public void trackLogin(String method) {
        mSdk.record("login", method);
    }

    @Override
    public void trackSignUp(String method) {
        mSdk.record("signUp", method);
    }

    @Override
    public void trackSearch(StatsManager.SearchStatsItem searchItem) {
        mSdk.record("search");
    }

    @Override
    public void trackLogout() {
        mSdk.record("logout");
    }
}
