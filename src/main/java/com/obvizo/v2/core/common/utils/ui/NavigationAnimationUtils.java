package com.obvizo.v2.core.common.utils.ui;

import android.app.Activity;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Transitions between screens, as the settings of a section ask.
 */
public class NavigationAnimationUtils {

    /**
     * To call right after starting a screen from the section sectionId: the new screen comes in
     * from the side when the section opens its details horizontally, from the bottom otherwise.
     */
    public static void overrideForwardAnimation(Activity activity, String sectionId) {
        if (Settings.getGbsettingsSectionsDetailopeninganimation(sectionId) == SettingsConstants.DetailOpeningAnimationType.HORIZONTAL) {
            activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        } else {
            activity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
        }
    }
}
