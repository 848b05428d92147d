/*
 * Lays out the navigation elements stored for this widget id as a grid of half-width cells, two
 * per row. buildGBWidgetItems reads the elements from WidgetsSettings, clears mWidgetItems and
 * adds one clickable item per element. Margins, corners and bottom borders come from the row and
 * position helpers and from whether the count is even. An odd count above one gets a trailing
 * empty cell, and notifyDataRefreshed ends every build.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

public class WidgetLoaderListNavigationGrid extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationGrid(Context context, String widgetId, WidgetLoader.WidgetLoaderListener callback) {
        super(context, widgetId, callback);
    }

    @Override
    public void buildGBWidgetItems() {
        List<GBLinkNavigationElement> widgetElements = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        mWidgetItems.clear();
        // Whether the count is even decides the left- and right-corner rules on the last row and
        // whether a filler cell is appended.
        boolean isElementsPaired = widgetElements.size() % 2 == 0;

        for(int index = 0; index < widgetElements.size(); index++) {
            final GBLinkNavigationElement gBLinkNavigationElement = widgetElements.get(index);

            // This flag sets both the item's top margin and its top corners. Together with index 0
            // or 1, it also decides the left or right corners of the first two items.
            boolean isLeftColumn = Utils.calculateRawPositionOfItem(index, 2) == 0;
            // The last-row flag drives the bottom margin, the bottom corners and the bottom
            // border.
            boolean isLastRow = isItemPositionInLastRaw(index, widgetElements.size(), 2);
            // A lone element spans the full width (1) and is marked unique; with more elements,
            // each item spans half a row (0.5). On the last row, right corners go to the final
            // item only when the count is even. With an odd count, every last-row item takes left
            // corners instead, and the item at size - 2 takes them too.
            mWidgetItems.add((GBWidgetItem)
              new GBWidgetListNavigation.Builder(mWidgetId, 66)
                  .setGBLinkNavigation(gBLinkNavigationElement)
                  .setIsUnique(widgetElements.size() == 1)
                  .setSpanWidth(widgetElements.size() > 1 ? 0.5f : 1f)
                  .setParentGroupSectionId(mParentSectionWidgetId)
                  // Margins only on the first and last rows
                  .setShouldApplyMarginTop(Utils.calculateRawPositionOfItem(index, 2) == 0)
                  .setShouldApplyMarginBottom(isItemPositionInLastRaw(index, widgetElements.size(), 2))
                  .setId(String.valueOf(index))
                  .setShouldApplyLeftCorners((isLeftColumn && index == 0) || (isLastRow && !isElementsPaired) || (isLastRow && index == widgetElements.size() - 2))
                  .setShouldApplyRightCorners((isLeftColumn && index == 1) || (isLastRow && isElementsPaired && index == widgetElements.size() - 1))
                  .setShouldApplyTopCorners(isLeftColumn)
                  .setShouldApplyBottomCorners(isLastRow)
                  .setShowBorderBottom(isLastRow)
                  .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GBLinkNavigationController.openLinkNavigation(mContext, gBLinkNavigationElement.getLink(), false);
                        }
                    })
                  .build());
        }
        // With five elements the count is odd and above one, so a sixth, empty cell with no click
        // listener fills the third row and carries the bottom and right corners. A single element
        // gets no filler because it already spans the row.
        if(!isElementsPaired && widgetElements.size() > 1) {
            // Pad an odd-sized grid with an empty cell to fill the last row.
            mWidgetItems.add((GBWidgetItem) new GBWidgetListNavigation.Builder(mWidgetId, 66)
                .setGBLinkNavigation(new GBLinkNavigationElement())
                .setSpanWidth(0.5f)
                .setShouldApplyMarginBottom(true)
                .setShouldApplyBottomCorners(true)
                .setShouldApplyRightCorners(true)
                .setShowBorderBottom(true)
                .setIsLastItem(true)
                .build());
        }
        // Also reached for an empty list, which leaves the grid with no items.
        notifyDataRefreshed();
    }

    @Override
    protected boolean allowHeader() {
        return true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
