/*
 * Builds one full-width row per configured link element, stacked as a single rounded block, with
 * each row opening its link when clicked. buildGBWidgetItems clears the item list, derives each
 * row's borders, margins and corners from its index, then notifies that the data changed. Unlike
 * the other list loaders here, it allows no header.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

public class WidgetLoaderListNavigationShortcuts extends WidgetLoaderNavigation {


    public WidgetLoaderListNavigationShortcuts(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean allowHeader() {
        return false;
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> links = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // Clearing first makes a repeated call rebuild rather than append.
        this.mWidgetItems.clear();
        for (int i = 0; i < links.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = links.get(i);
            // Left and right corners are set on every row. Top border, margin and corners go to
            // index 0, and the bottom ones plus the last-item flag go to index size-1. With 3
            // links, row 1 gets only the side corners, and a single link gets everything plus
            // isUnique.
            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 92)
                        .setGBLinkNavigation(gbLinkNavigation)
                        .setIsUnique(links.size() == 1)
                        .setSpanWidth(1.0f)
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == links.size() -1)
                        .setParentGroupSectionId(mParentSectionWidgetId)
                        .setShouldApplyMarginBottom(i == (links.size()-1)) //Last (or unique) one
                        .setShouldApplyMarginTop(i == 0) //First (or unique) one
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setShouldApplyBottomCorners(i == (links.size()-1))
                        .setShouldApplyTopCorners(i == 0)
                        .setIsLastItem(i == (links.size()-1))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Captures this iteration's element, so each row opens its own
                                // link.
                                GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                            }
                        })
                        .build()
            );
        }
        notifyDataRefreshed();
    }




}
