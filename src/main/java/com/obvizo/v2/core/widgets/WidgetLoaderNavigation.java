package com.obvizo.v2.core.widgets;

import android.content.Context;

/**
 * Base of the navigation widgets, whose items are the link elements of their settings: nothing is
 * fetched. The widget header goes first when the loader allows one and the widget enables it.
 */
public abstract class WidgetLoaderNavigation extends WidgetLoader {

    protected boolean mHeaderOnlyVerticalMargins = false;

    public WidgetLoaderNavigation(Context context, String widgetId, WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    /**
     * Whether this kind of navigation widget shows the widget header.
     */
    protected abstract boolean allowHeader();

    @Override
    public void selfInit() {
        // The elements are read from the settings when the items are built.
    }

    /**
     * Only the item at position 0 of the first widget of the page may start under the navbar,
     * when the widget has no header and may start behind it.
     */
    protected boolean isUnderNavbarEnabled(int position) {
        return mIsFirstWidget && position == 0
                && !(allowHeader() && WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId))
                && (mStartBehindHeaderAllowed || WidgetsSettings.getGbsettingsWidgetsCanStartBehindHeader(mWidgetId));
    }

    /**
     * Whether the item at index sits in the last row of a grid of count items in nbColumns
     * columns.
     */
    protected boolean isItemPositionInLastRaw(int index, int count, int nbColumns) {
        return index / nbColumns == (count - 1) / nbColumns;
    }

    @Override
    protected void notifyDataRefreshed() {
        if (allowHeader() && WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId)) {
            addHeaderWidgetItem(mHeaderOnlyVerticalMargins);
        }
        super.notifyDataRefreshed();
    }
}
