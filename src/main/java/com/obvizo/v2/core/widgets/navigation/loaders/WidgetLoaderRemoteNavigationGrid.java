/*
 * Wraps all configured link elements of this widget into one full-width remote grid item instead
 * of one item per link. buildGBWidgetItems clears the list, adds that item only when elements are
 * present, then notifies that the data changed; a header is not allowed.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;

import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetRemoteGridNavigation;

import java.util.List;

public class WidgetLoaderRemoteNavigationGrid extends WidgetLoaderNavigation {

    public WidgetLoaderRemoteNavigationGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> links = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();
        // With a null or empty list nothing is added, so the widget holds no items.
        if (links!= null && !links.isEmpty()) {
                // Being the only item, it takes both margins and all four corners. Its id joins a
                // fixed prefix with the widget id, so it is the same on every rebuild.
                mWidgetItems.add(new GBWidgetRemoteGridNavigation.Builder(mWidgetId, 73)
                        .setListLinkNavigation(links)
                        .setSpanWidth(1.0f)
                        .setParentGroupSectionId(mParentSectionWidgetId)
                        .setShouldApplyMarginBottom(true) //Last (or unique) one
                        .setShouldApplyMarginTop(true) //First (or unique) one
                        .setId("Remote_" + mWidgetId)
                        .setShouldApplyTopCorners(true)
                        .setShouldApplyBottomCorners(true)
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .build()
                );
        }
        // Runs whether or not an item was added.
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean allowHeader() {
        return false;
    }

}
