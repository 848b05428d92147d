package com.obvizo.v2.core.data.stats;

import android.app.Activity;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.modules.externalStats.ExternalStatsModuleManager;
import com.obvizo.v2.modules.externalStats.interfaces.IExternalStatsModuleInterface;

/**
 * The app's statistics: page views, events, favourites and the walkthrough's events go to the
 * external-stats module when it is on (ExternalStatsModuleManager), which hands them to its
 * active providers.
 */
public class StatsManager {

    private static final StatsManager sInstance = new StatsManager();

    private boolean mIsTracking;

    /** A search, as the external providers track it. */
    public static class SearchStatsItem {
    }

    /** A shared item, as the external providers track it. */
    public static class SharedStatsItem {
    }

    /** The walkthrough's events, with the action they are tracked under. */
    public enum WalkthroughEvent {
        DISPLAYED("Displayed"), SKIPPED("Skipped"), COMPLETED("Completed");

        private final String mAction;

        WalkthroughEvent(String action) {
            mAction = action;
        }
    }

    private StatsManager() {
    }

    public static StatsManager getInstance() {
        return sInstance;
    }

    /**
     * The external-stats module's bridge when the module is on; null otherwise.
     */
    private IExternalStatsModuleInterface getExternalStats() {
        ExternalStatsModuleManager manager = ExternalStatsModuleManager.getInstance();
        return manager.isModuleActivated() ? manager.getBridgeImplementation() : null;
    }

    /** The providers take no null texts: a missing one goes as "". */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Whether a stats session is open: screens open one when the first starts and close it when
     * the last stops (GBApplication's counter).
     */
    public boolean getIfStatManagerIsTracking() {
        return mIsTracking;
    }

    public void startTracking() {
        mIsTracking = true;
    }

    public void stopTracking() {
        mIsTracking = false;
    }

    public void startTrackingExternStats(Activity activity) {
        IExternalStatsModuleInterface externalStats = getExternalStats();
        if (externalStats != null) externalStats.startTrackingExternalStats(activity);
    }

    public void stopTrackingExternStats(Activity activity) {
        IExternalStatsModuleInterface externalStats = getExternalStats();
        if (externalStats != null) externalStats.stopTrackingExternalStats(activity);
    }

    public void trackPageView(String pageName) {
        IExternalStatsModuleInterface externalStats = getExternalStats();
        if (externalStats != null) externalStats.trackPageView(text(pageName), "");
    }

    public void trackEvent(String category, String action, String label) {
        IExternalStatsModuleInterface externalStats = getExternalStats();
        if (externalStats != null) externalStats.trackEventExternalStats(text(category), text(action), text(label));
    }

    /**
     * An item added to the favourites, from the section, with its thumbnail: tracked as the event
     * ("Favorite", section, item title).
     */
    public void trackItemFavorite(GBItem item, String sectionId, String thumbnail) {
        trackEvent("Favorite", sectionId, item.getTitle());
    }

    public void trackWalkthroughEvent(WalkthroughEvent event) {
        trackEvent("Walkthrough", event.mAction, "");
    }

    /**
     * The walkthrough showing its step at position (0 for the first): tracked with the step's
     * number, from 1.
     */
    public void trackWalkthroughStepEvent(int position) {
        trackEvent("Walkthrough", "Step", String.valueOf(position + 1));
    }
}
