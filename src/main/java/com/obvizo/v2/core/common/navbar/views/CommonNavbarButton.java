package com.obvizo.v2.core.common.navbar.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.obvizo.v2.core.common.utils.ui.UiUtils;

/**
 * A button of the navbar: a title, or an icon, in the navbar's button colour.
 */
public class CommonNavbarButton extends TextView {

    public CommonNavbarButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        int padding = UiUtils.convertDpToPixel(12);
        setPadding(padding, 0, padding, 0);
        setTextSize(16);
    }

    /**
     * The title text in color; the icon, when not null, stands before it.
     */
    public void initUI(String text, int color, Drawable icon) {
        setText(text);
        setTextColor(color);
        setContentDescription(text);
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
