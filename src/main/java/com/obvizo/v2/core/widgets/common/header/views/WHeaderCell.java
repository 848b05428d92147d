package com.obvizo.v2.core.widgets.common.header.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.header.WidgetHeaderUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Classic widget header: the widget title in the header font, aligned as the header asks, over
 * the header background, with the header separator below.
 */
public class WHeaderCell extends WidgetCommonCell {

    public GBTextView mTitle;

    public WHeaderCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_header_cell, mContent, true);
        findViews();
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(R.id.widget_header_title);
    }

    /**
     * Takes the WidgetHeaderUIParameters of GBWidgetHeaderListIndicator.
     */
    @Override
    public void initUI(WidgetCommonBaseUIParameters parameters) {
        super.initUI(parameters);
        WidgetHeaderUIParameters headerParameters = (WidgetHeaderUIParameters) parameters;

        // A header background with a colour replaces the plain header background colour.
        if (headerParameters.mHeaderBackground.getColor() != 0) {
            mContent.setBackgroundColor(UiUtils.addOpacity(headerParameters.mHeaderBackground.getColor(),
                    headerParameters.mHeaderBackground.getOpacity()));
        }
        mTitle.setGBSettingsFont(headerParameters.mTitleFont);
        switch (headerParameters.mHorizontalAlign) {
            case CENTER:
                mTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case RIGHT:
                mTitle.setGravity(Gravity.END);
                break;
            default:
                mTitle.setGravity(Gravity.START);
        }
        showBottomDivider(headerParameters.mDividerType != SettingsConstants.SeparatorType.NONE);
    }
}
