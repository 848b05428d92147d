package com.obvizo.v2.core.common.navbar;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;

/**
 * Settings of the sections' navbars (sections.&lt;id&gt;.navbar).
 */
public class NavbarSettings {

    private static JsonNode getGbsettingsSectionsNavbar(String sectionId) {
        return Settings.getObject(Settings.getObject(Settings.getObject(Settings.getGbsettings(), "sections"), sectionId), "navbar");
    }

    /**
     * Whether the lists refresh on a pull down ("navbar.pullToRefresh" at the root); yes by default.
     */
    public static boolean getGbsettingsNavbarPulltorefresh() {
        return Settings.getBool(Settings.getObject(Settings.getGbsettings(), "navbar"), "pullToRefresh", true);
    }

    /**
     * The colour of the navbar's buttons (buttonIconColor), the app's button colour by default.
     */
    public static int getGbsettingsSectionsNavbarButtoniconcolor(String sectionId) {
        return Settings.getColor(getGbsettingsSectionsNavbar(sectionId), "buttonIconColor",
                ContextCompat.getColor(GBApplication.getAppContext(), R.color.button_main));
    }
}
