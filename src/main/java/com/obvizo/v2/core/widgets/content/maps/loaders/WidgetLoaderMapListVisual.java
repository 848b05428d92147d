/*
 * Turns a list of content items into a vertical list of full-width map cells for one widget. The
 * method caps the incoming list at mNbItems, rebuilds the shared mWidgetItems from the GBMaps
 * entries only, and then calls notifyDataRefreshed so the widget redraws from the new items. Each
 * cell opens a map detail screen for its own position within the capped list. The first position
 * gets a top border and margin only when the widget header is off, and the last position always
 * gets a bottom border and margin.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderMapListVisual extends WidgetLoaderMapBase {

    /*-----------------------------------------------------------------------------------------*/
    /*-------------------------- Constructor --------------------------------------------------*/
    /*-----------------------------------------------------------------------------------------*/

    public WidgetLoaderMapListVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }


    /*-----------------------------------------------------------------------------------------*/
    /*-------------------- WidgetLoaderMapBase methods implementation -------------------------*/
    /*-----------------------------------------------------------------------------------------*/
    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> original) {
        // Copies at most mNbItems entries into a new list, so later changes to the caller's list
        // cannot shift what a click opens; an empty input gives an empty copy and no cells.
        final ArrayList<GBItem> items = new ArrayList<>(original.subList(0, Math.min(original.size(), mNbItems)));

        // Cleared first so each call replaces the previous cells instead of appending to them.
        mWidgetItems.clear();

        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index is needed so the anonymous click listener can capture it.
            final int itemPosition = i;
            GBItem itemGB = items.get(itemPosition);
            // Items that are not maps are skipped but still count as positions, so positions
            // always index the capped list that is handed to the detail screen.
            if (itemGB instanceof GBMaps) {
                GBMaps map = (GBMaps) items.get(i);
                // Example with three maps and the header on: position 0 gets no top border or
                // margin, position 1 gets none, and position 2 gets the bottom border and margin.
                mWidgetItems.add(new GBWidgetMap.Builder(mWidgetId, 19)
                        .setPlace(map)
                        .setSpanWidth(1.0f)
                        .setId(map.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(itemPosition == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(itemPosition == items.size() - 1)
                        .setShouldApplyMarginTop(itemPosition == 0 && !isHeaderEnabled)
                        .setShouldApplyMarginBottom(itemPosition == items.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the whole capped list plus this position, so the detail
                                // screen can open on the tapped map within the same list.
                                Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(itemPosition))
                        .build());

            }

        }

        // Called only after every cell has been added, so the widget never refreshes from a
        // half-built list.
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        // Opts this loader out of the global widget background.
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        // Asks the base loader to draw a top border on the header.
        return true;
    }


}
