package com.obvizo.v2.core.common.views.buttons;

import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBIcon;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Paints a GBButtonIcon in the app's button style of a level: 1 is the filled main button, 2 an
 * outlined one, any other a bare title.
 */
public class GBButtonGlobalStyleHelper {

    private final GBButtonIcon mButton;

    private GBButtonGlobalStyleHelper(GBButtonIcon button) {
        mButton = button;
    }

    public static GBButtonGlobalStyleHelper startHelperButton(GBButtonIcon button) {
        return new GBButtonGlobalStyleHelper(button);
    }

    /**
     * The button settings hold no values of their own yet, so the level alone gives the look.
     */
    public GBButtonGlobalStyleHelper styleButtonWithLevel(int level, GBSettingsButton settingsButton) {
        int color = ContextCompat.getColor(mButton.getContext(), R.color.button_main);
        int padding = UiUtils.convertDpToPixel(8);
        mButton.setPadding(2 * padding, padding, 2 * padding, padding);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(UiUtils.convertDpToPixel(4));
        if (level == 1) {
            background.setColor(color);
            mButton.getTextView().setTextColor(ContextCompat.getColor(mButton.getContext(), R.color.button_main_title));
        } else {
            if (level == 2) {
                background.setStroke(UiUtils.convertDpToPixel(1), color);
            }
            mButton.getTextView().setTextColor(color);
        }
        mButton.setBackground(background);
        return this;
    }

    /**
     * The style of the level, with the settings icon iconName (in the title's colour) before the
     * title, the button buttonHeight pixels tall and its corners by shapeRule.
     */
    public GBButtonGlobalStyleHelper styleButtonWithLevelAndIcon(int level, GBSettingsButton settingsButton, String iconName,
                                                                 int buttonHeight, SettingsConstants.ButtonShapeRule shapeRule) {
        styleButtonWithLevel(level, settingsButton);
        ((GradientDrawable) mButton.getBackground()).setCornerRadius(shapeRule.getCornerRadius(buttonHeight));
        mButton.setMinimumHeight(buttonHeight);
        mButton.setIcon(DataManager.instance().getSettingsIcon(new GBIcon(iconName, mButton.getTextView().getCurrentTextColor())));
        return this;
    }
}
