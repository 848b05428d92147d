package com.obvizo.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obvizo.v2.core.photos.list.fragments.PhotoListInstagramFragment;
import com.obvizo.v2.core.sounds.list.fragments.SoundListGrenadineFragment;
import com.obvizo.v2.core.users.data.GBAppUser;
import com.obvizo.v2.core.users.fragments.UserLoginClassicFragment;
import com.obvizo.v2.core.users.fragments.UserLoginFragment;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListClassicFragment;
import com.obvizo.v2.core.users.v1.list.fragments.UsersListGridFragment;
import com.obvizo.v2.core.users.v1.profile.activities.ProfileListSettingsClassicActivity;
import com.obvizo.v2.core.videos.list.fragments.VideosListMinimalFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListSlideshowFragment;
import com.obvizo.v2.core.videos.list.fragments.VideosListVisuelsFragment;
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
public class MainActivity extends AppCompatActivity implements UserLoginFragment.GBUserApiLoginListener {

    public static final String EXTRA_SECTION_ID = "sectionId";
    /** The subsection index, as a string, of a link to one of the section's categories. */
    public static final String EXTRA_SUBSECTION_INDEX = "subsectionIndex";

    private String mSectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        if (sectionId == null) {
            sectionId = Settings.getGbsettingsHomeSectionId();
        }
        mSectionId = sectionId;
        // A signed-in user goes straight to the profile settings.
        if (Settings.getGbsettingsSectionsService(sectionId) == SettingsConstants.Service.PROFILE && GBAppUser.instance().isLogged()) {
            loginSuccessful();
            return;
        }
        ((TextView) findViewById(R.id.section_title)).setText(Settings.getGbsettingsSectionsTitle(sectionId));
        if (savedInstanceState == null) {
            Fragment screen = createSectionScreen(sectionId, getSubsectionIndex(sectionId));
            if (screen != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.section_container, screen).commitNow();
            }
        }
        // Screens other than the widgets page show the title in their own navbar.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.section_container);
        if (shown != null && !(shown instanceof WidgetsPageFragment)) {
            findViewById(R.id.section_title).setVisibility(View.GONE);
        }
        if (savedInstanceState == null && getIntent().getStringExtra(EXTRA_SECTION_ID) == null) {
            startModules();
        }
    }

    /**
     * The subsection that the intent names, when the section has subsections; -1, the whole
     * section, otherwise.
     */
    private int getSubsectionIndex(String sectionId) {
        String subsectionIndex = getIntent().getStringExtra(EXTRA_SUBSECTION_INDEX);
        return subsectionIndex != null && Settings.getGbsettingsSectionsSubsectionsEnabled(sectionId) ? Integer.parseInt(subsectionIndex) : -1;
    }

    /**
     * The screen of the section, chosen by its service (and, where a service has several screens,
     * by the section's template); null for a service that has none, which shows the title only.
     * A list shows subsection subsectionIndex, or the whole section at -1. A service gets its
     * screen through one more case here.
     */
    static Fragment createSectionScreen(String sectionId, int subsectionIndex) {
        SettingsConstants.Service service = Settings.getGbsettingsSectionsService(sectionId);
        if (service == null) {
            return null;
        }
        switch (service) {
            case WIDGETS:
                return WidgetsPageFragment.newInstance(sectionId);
            case LOGIN:
                return UserLoginClassicFragment.newInstance(sectionId, null);
            case PROFILE:
                // The profile settings are those of a signed-in user: the login comes first.
                return UserLoginClassicFragment.newInstance(sectionId, SettingsConstants.ModuleType.PROFILE);
            case VIDEO:
            case USERS:
            case PODCAST:
            case PHOTO:
                return createListSectionScreen(service, sectionId, subsectionIndex);
            default:
                return null;
        }
    }

    /**
     * The list screen of a video, users, podcast or photo section, by its template; null for a
     * template that has none.
     */
    private static Fragment createListSectionScreen(SettingsConstants.Service service, String sectionId, int subsectionIndex) {
        String template = Settings.getGbsettingsSectionsTemplate(sectionId);
        switch (service) {
            case VIDEO:
                if (template.equals("minimal")) {
                    return VideosListMinimalFragment.newInstance(sectionId, subsectionIndex, Settings.getGbsettingsSectionsMinimalMode(sectionId));
                } else if (template.equals("slideshow")) {
                    return VideosListSlideshowFragment.newInstance(sectionId, subsectionIndex);
                } else if (template.equals("visuels")) {
                    return VideosListVisuelsFragment.newInstance(sectionId, subsectionIndex);
                }
                return null;
            case USERS:
                if (template.equals("grid")) {
                    return UsersListGridFragment.newInstance(sectionId, subsectionIndex, Settings.getGbsettingsSectionsSorting(sectionId), null, -1);
                } else if (template.equals("classic")) {
                    return UsersListClassicFragment.newInstance(sectionId, subsectionIndex, Settings.getGbsettingsSectionsSorting(sectionId), null, -1);
                }
                return null;
            case PODCAST:
                return template.equals("grenadine") ? SoundListGrenadineFragment.Companion.newInstance(sectionId, subsectionIndex) : null;
            case PHOTO:
                return template.equals("instagram") ? PhotoListInstagramFragment.newInstance(sectionId, subsectionIndex) : null;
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

    /**
     * The user has signed in in the section's login, which closes; a profile section then shows
     * its settings.
     */
    @Override
    public void loginSuccessful() {
        if (Settings.getGbsettingsSectionsService(mSectionId) == SettingsConstants.Service.PROFILE) {
            ProfileListSettingsClassicActivity.startActivity(this, mSectionId);
        }
        finish();
    }
}
