/*
 * Starts MainActivity under Robolectric after rewriting the modules array of the tree that
 * Settings.getGbsettings returns. It then checks the walkthrough dialog, the page views that reach
 * the recording StatsSdk objects, and the geofence popup with its permission request. Each test
 * calls setModules before start or before calling StatsManager. setUp saves the modules node and
 * empties the recorders; tearDown restores that node and switches the walkthrough off.
 */
package com.obvizo.v2.modules;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.stubs.geofencing.GeofencingClient;
import com.obvizo.stubs.stats.StatsSdk;
import com.obvizo.v2.MainActivity;
import com.obvizo.v2.R;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.walkthrough.fragments.WalkthroughFragment;
import com.obvizo.v2.data.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The modules the start brings in over the home section: the walkthrough, the external stats
 * (the analytics SDK stand-ins record what reaches them) and the geofences with their popup. The
 * settings are loaded once for all the tests: the nodes switched here are put back after.
 */
@RunWith(RobolectricTestRunner.class)
public class ModulesAtStartTest {

    /** The stats modules on in these tests (the bridge keeps the providers it starts with). */
    private static final String[] STATS_ON = {"externalStats", "facebookStats", "smartProfileStats", "countlyStats"};

    /**
     * Cast to ObjectNode so tests can put and remove nodes in the settings tree; tearDown undoes
     * those edits.
     */
    private ObjectNode mSettings;
    /**
     * The modules node as it was before the test, null when the settings have none.
     */
    private JsonNode mModules;

    @Before
    public void setUp() {
        mSettings = (ObjectNode) Settings.getGbsettings();
        mModules = mSettings.get("modules");
        // All five recorders are emptied, so each test's assertions see only its own calls.
        for (String sdk : Arrays.asList("facebook", "smartprofile", "firebase", "countly", "appsflyer")) {
            StatsSdk.get(sdk).clear();
        }
    }

    @After
    public void tearDown() {
        // Where there was no modules node, it is removed, since setting one would leave a node
        // where there was none.
        if (mModules == null) mSettings.remove("modules"); else mSettings.set("modules", mModules);
        ((ObjectNode) mSettings.get("walkthrough")).put("enabled", false);
    }

    private void setModules(String... modules) {
        // putArray replaces any existing modules node with a new empty array, so the modules given
        // form the whole list.
        ArrayNode list = mSettings.putArray("modules");
        for (String module : modules) list.add(module);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks the start posted on the main looper, so fragments and dialogs shown
        // asynchronously exist before the assertions.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void walkthroughStaysHiddenWhenTheSettingsDoNotEnableIt() {
        MainActivity activity = start();
        // walkthrough.enabled is false here; tearDown puts it back to false after the test that
        // turns it on.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WalkthroughFragment.Companion.getTAG()));
    }

    @Test
    public void walkthroughShowsAtStartNextPagesAndGetStartedClosesIt() {
        setModules(STATS_ON);
        ((ObjectNode) mSettings.get("walkthrough")).put("enabled", true);
        MainActivity activity = start();
        DialogFragment walkthrough = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WalkthroughFragment.Companion.getTAG());
        assertTrue(walkthrough.getDialog().isShowing());
        View root = walkthrough.requireView();
        ViewPager2 pager = root.findViewById(R.id.walkthrough_pager);
        View next = root.findViewById(R.id.walkthrough_next_button);

        next.performClick();
        // One second of looper time lets the pager's page change run before its current item is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, pager.getCurrentItem());
        // Recorded calls are matched as exact strings, trailing spaces included.
        assertTrue(StatsSdk.get("facebook").getCalls().contains("event Walkthrough Step 2"));

        next.performClick();
        shadowOf(getMainLooper()).idle();
        // After the second click getDialog is null, the dialog having been dismissed and torn
        // down.
        assertNull(walkthrough.getDialog());
        assertTrue(StatsSdk.get("countly").getCalls().contains("event Walkthrough Completed "));
    }

    @Test
    public void pageViewReachesEveryActiveProviderAndNoneThatIsOff() {
        setModules(STATS_ON);
        StatsManager.getInstance().trackPageView("Home");
        for (String sdk : Arrays.asList("facebook", "smartprofile", "countly")) {
            assertTrue(sdk, StatsSdk.get(sdk).getCalls().contains("pageView Home "));
        }
        // firebase and appsflyer are not in STATS_ON, so their recorders must stay empty.
        assertTrue(StatsSdk.get("firebase").getCalls().isEmpty());
        assertTrue(StatsSdk.get("appsflyer").getCalls().isEmpty());
    }

    @Test
    public void geofencesStartAndThePopupAsksForBackgroundLocation() {
        setModules("geofence");
        MainActivity activity = start();
        assertTrue(GeofencingClient.getInstance().getGeofenceIds().iterator().hasNext());
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(popup.isShowing());

        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button must lead to a request whose first permission is background
        // location, and the popup must then be closed.
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(popup.isShowing());
    }
}
