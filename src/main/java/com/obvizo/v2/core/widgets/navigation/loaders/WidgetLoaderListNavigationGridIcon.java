/*
 * Turns the link elements configured for this widget into half-width tiles laid out two per row,
 * each opening its link when clicked. buildGBWidgetItems reads the elements and sets each tile's
 * margins, borders and corners from its index and the list size. When the count is odd and above
 * one, it appends a blank half-width filler, then notifies that the data changed. The overrides
 * allow a header but not the global background or a header top border.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

public class WidgetLoaderListNavigationGridIcon extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationGridIcon(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> links = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        final boolean isLinkCountPair = (links.size() % 2 == 0);
        // Clearing first makes a repeated call rebuild the list instead of appending to the
        // previous tiles.
        mWidgetItems.clear();
        for (int i = 0; i < links.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = links.get(i);
            final boolean isFirstLeftCell = Utils.calculateRawPositionOfItem(i, 2) == 0;
            final boolean isItemLastInRaw = isItemPositionInLastRaw(i, links.size(), 2);
            // A single link spans 1 and is flagged unique; otherwise each tile spans 0.5. Top
            // corners and top margin follow isFirstLeftCell, and bottom corners, border and margin
            // follow the last-row check. Left corners go to index 0 when it is a first-left cell,
            // to last-row tiles when the count is odd, and to index size-2 when it is in the last
            // row. Right corners go to index 1 when it is a first-left cell, or to index size-1 in
            // the last row when the count is even.
            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 68)
                    .setGBLinkNavigation(gbLinkNavigation)
                    .setIsUnique(links.size() == 1)
                    .setSpanWidth((links.size() == 1) ? 1f : 0.5f)
                    .setParentGroupSectionId(mParentSectionWidgetId)
                    .setShouldApplyMarginBottom(isItemPositionInLastRaw(i, links.size(), 2)) //Last (or unique) one
                    .setShouldApplyMarginTop(Utils.calculateRawPositionOfItem(i, 2) == 0) //First (or unique) one
                    .setShowBorderBottom(isItemPositionInLastRaw(i, links.size(), 2))
                    .setId(String.valueOf(i))
                    .setShouldApplyLeftCorners((isFirstLeftCell && i==0) || (isItemLastInRaw && !isLinkCountPair)
                            || (isItemLastInRaw && i == (links.size() - 2)))
                    .setShouldApplyRightCorners((isFirstLeftCell && i==1)
                                    || (isItemLastInRaw && isLinkCountPair && (i == links.size() - 1)))
                    .setShouldApplyTopCorners(isFirstLeftCell)
                    .setShouldApplyBottomCorners(isItemLastInRaw)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);
                        }
                    })
                    .build()
            );
        }
        // With 3 links the tiles span 1.5, and this filler takes the last half; it holds an empty
        // element, no id and no click listener, and is the only item here marked last.
        if (!isLinkCountPair && links.size() > 1) { //Add an invisible one to break the row
            mWidgetItems.add(
                    new GBWidgetListNavigation.Builder(mWidgetId, 68)
                            .setGBLinkNavigation(new GBLinkNavigationElement()) //Dummy
                            .setSpanWidth(0.5f)
                            .setShouldApplyMarginBottom(true)
                            .setShouldApplyBottomCorners(true)
                            .setShouldApplyRightCorners(true)
                            .setShowBorderBottom(true)
                    .setIsLastItem(true)
                    .build());
        }
        // Runs after the list is complete, even when no links were read.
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
        return true;
    }

}
