/*
 * Defines a shortcuts row view and its parameters. The constructor inflates the row's layout into
 * the common cell's content. initUI applies the common settings, then the title's font and
 * direction and the divider colour to the bottom separator. showBottomSeparator lets the binding
 * code hide the line, such as under a last row.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * A row of a navigation shortcuts list: the element's title over a separator.
 */
public class WListNavigationShortcutsCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_list_navigation_shortcuts_cell;

    private GBTextView mTitle;
    /**
     * The line under the title, coloured from the parameters' divider colour.
     */
    private View mBottomSeparator;

    public WListNavigationShortcutsCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mTitle = findViewById(R.id.cell_title);
        mBottomSeparator = findViewById(R.id.cell_bottom_separator);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mTitle.setIsRtl(params.mIsRtl);
        // The separator takes the divider colour as its background, so it shows as a coloured
        // line.
        mBottomSeparator.setBackgroundColor(params.mDividerColor);
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * GONE, not INVISIBLE, so a hidden separator takes no height.
     */
    public void showBottomSeparator(boolean show) {
        mBottomSeparator.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The rows' parameters: the widget's own.
     */
    public static class WListNavigationShortcutsUIParameters extends WidgetCommonBaseUIParameters {

        @Override
        public WListNavigationShortcutsUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // Adds no settings; it only returns its own type for chaining.
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
