package com.obvizo.v2.core.common.navbar.utils;

import android.graphics.Color;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;

/**
 * Sizes of the navbar (the bar at the top of a section) for the views that lie under it.
 */
public class NavbarUtils {

    /**
     * The height of the navbar above the widget or section given, in pixels.
     */
    public static int getNavbarHeight(String id) {
        return GBApplication.getAppResources().getDimensionPixelSize(R.dimen.navbar_height);
    }

    /**
     * The height of the section's navbar when collapsed, in pixels. The navbar does not collapse
     * here: it keeps its height.
     */
    public static int getCollapsedNavbarHeight(String sectionId) {
        return getNavbarHeight(sectionId);
    }

    /**
     * Whether the section's navbar has no background of its own.
     */
    public static boolean isNavbarBackgroundTransparent(String sectionId) {
        return Color.alpha(Settings.getGbsettingsSectionsNavbarBackgroundcolor(sectionId)) == 0;
    }
}
