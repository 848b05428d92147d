package com.obvizo.v2;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obvizo.v2.core.walkthrough.fragments.WalkthroughFragment;
import com.obvizo.v2.core.widgets.WidgetsPageFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.geoloc.utils.LocationPermissionUtils;
import com.obvizo.v2.modules.geoloc.GeolocModuleManager;
import com.obvizo.v2.modules.geoloc.interfaces.IGeofenceModuleInterface;

/**
 * The launcher: opens the section given in its intent, the home section of the settings by
 * default. The section's title heads the screen chosen by the section's service.
 */
public class MainActivity extends AppCompatActivity {

    public static final String EXTRA_SECTION_ID = "sectionId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        if (sectionId == null) {
            sectionId = Settings.getGbsettingsHomeSectionId();
        }
        ((TextView) findViewById(R.id.section_title)).setText(Settings.getGbsettingsSectionsTitle(sectionId));
        if (savedInstanceState == null) {
            Fragment screen = createSectionScreen(sectionId);
            if (screen != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.section_container, screen).commitNow();
            }
        }
        if (savedInstanceState == null && getIntent().getStringExtra(EXTRA_SECTION_ID) == null) {
            startModules();
        }
    }

    /**
     * The screen of the section, chosen by its service (and, where a service has several screens,
     * by the section's template); null for a service that has none, which shows the title only.
     * A service gets its screen through one more case here.
     */
    static Fragment createSectionScreen(String sectionId) {
        SettingsConstants.Service service = Settings.getGbsettingsSectionsService(sectionId);
        if (service == null) {
            return null;
        }
        switch (service) {
            case WIDGETS:
                return WidgetsPageFragment.newInstance(sectionId);
            default:
                return null;
        }
    }

    /**
     * At launch, over the home section: the walkthrough when the settings enable it; with the
     * geofence module on, the geofences, and the popup asking for background location when the
     * settings list geofences and it is not granted.
     */
    private void startModules() {
        if (Settings.getGbsettingsWalkthroughEnabled()) {
            new WalkthroughFragment().show(getSupportFragmentManager(), WalkthroughFragment.Companion.getTAG());
        }
        if (GeolocModuleManager.getInstance().isModuleActivated()) {
            IGeofenceModuleInterface geofences = GeolocModuleManager.getInstance().getBridgeImplementation();
            geofences.initGeofenceManager();
            if (geofences.hasGeofences() && !LocationPermissionUtils.hasBackgroundLocationPermission(this)) {
                geofences.initBackgroundLocationPopup(this);
            }
        }
    }
}
