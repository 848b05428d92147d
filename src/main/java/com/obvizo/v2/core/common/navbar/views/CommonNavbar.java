/*
 * Lays out a horizontal bar of three children in a fixed order: a strip of left buttons, a title,
 * and a strip of right buttons. Buttons are appended to their strip together with their click
 * listener, so they show in the order they are added. Setting the background colour also picks the
 * title's colour.
 */
package com.obvizo.v2.core.common.navbar.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * The bar at the top of a screen: the left buttons, the title and the right buttons.
 */
public class CommonNavbar extends LinearLayout {

    private final LinearLayout mLeftButtons;
    private final TextView mTitle;
    private final LinearLayout mRightButtons;

    public CommonNavbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftButtons = new LinearLayout(context);
        addView(mLeftButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setMaxLines(1);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 makes the title fill whatever width the two button strips leave.
        // When the strips grow, the single line is cut with an ellipsis.
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mRightButtons = new LinearLayout(context);
        addView(mRightButtons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The background, with a title in black or white, whichever reads on it.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // A dark opaque colour, e.g. one of luminance 0.2, gives a white title. A fully
        // transparent colour (alpha 0) always gives black, whatever its RGB.
        mTitle.setTextColor(Color.alpha(color) > 0 && ColorUtils.calculateLuminance(color) < 0.5 ? Color.WHITE : Color.BLACK);
    }

    /**
     * The title, centred between the buttons or at the start.
     */
    public void setTitle(String title, boolean centered) {
        mTitle.setText(title);
        // Centring only centres within the title's own width, which lies between the strips.
        // Strips of unequal width therefore shift it off the bar's middle.
        mTitle.setGravity(centered ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void addLeftButton(CommonNavbarButton button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        mLeftButtons.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void addRightButton(CommonNavbarButton button, View.OnClickListener listener) {
        button.setOnClickListener(listener);
        mRightButtons.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
}
