package com.obvizo.v2.core.common.navbar.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.navbar.NavbarSettings;
import com.obvizo.v2.core.common.navbar.views.CommonNavbar;
import com.obvizo.v2.core.common.navbar.views.CommonNavbarButton;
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

    /**
     * The same as isNavbarBackgroundTransparent, as the list sections name it.
     */
    public static boolean isNavbarTransparent(String sectionId) {
        return isNavbarBackgroundTransparent(sectionId);
    }

    /**
     * Builds the section's navbar on backgroundColor in container: collapsed, it has the collapsed
     * height; with a back button, a left button that goes back.
     */
    public static CommonNavbar generateNavbar(final Activity activity, String sectionId, int backgroundColor, boolean isCollapsed,
                                              boolean hasBackButton, ViewGroup container) {
        CommonNavbar navbar = new CommonNavbar(activity);
        navbar.setBackgroundColor(backgroundColor);
        if (hasBackButton) {
            CommonNavbarButton backButton = new CommonNavbarButton(activity);
            backButton.initUI("\u2039", NavbarSettings.getGbsettingsSectionsNavbarButtoniconcolor(sectionId), null);
            navbar.addLeftButton(backButton, v -> activity.onBackPressed());
        }
        container.addView(navbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                isCollapsed ? getCollapsedNavbarHeight(sectionId) : getNavbarHeight(sectionId)));
        return navbar;
    }
}
