/*
 * Builds a card list widget with one full-width row per map item, after capping the input at
 * mNbItems. Index 0 gets the top border and top margin only when the header setting is off, and
 * the last index gets the bottom border and bottom margin. isUnderNavbarEnabled from
 * WidgetLoaderMapBase decides, index by index, whether a row starts under the navigation bar.
 * Tapping a row opens the map detail screen for the capped list at that row's index.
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


public class WidgetLoaderMapListCard extends WidgetLoaderMapBase {


    public WidgetLoaderMapListCard(Context ctx, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(ctx, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {
        // The detail screen receives this capped copy, so each captured index refers to it; for
        // example, 10 items with mNbItems 3 keep indices 0 to 2.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(list.subList(0, Math.min(list.size(), mNbItems)));
        mWidgetItems.clear();

        // Widget header
        boolean isHeaderActive = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final GBItem item =  items.get(i);

            // Non-map items produce no row but keep their index. If index 0 is not a map, no row
            // gets the top border or top margin.
            if(item instanceof GBMaps) {

                // Final copy of i, so each listener keeps its own index.
                final int itemPosition = i;

                mWidgetItems.add(new GBWidgetMap.Builder(mWidgetId, 17)
                        .setPlace((GBMaps)item)
                        .setSpanWidth(1f)
                        .setId(item.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderActive)
                        .setShowBorderBottom((i == items.size()-1))
                        .setShouldApplyMarginTop((i == 0) && !isHeaderActive)
                        .setShouldApplyMarginBottom(i == items.size()-1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                Intent mapDetailsIntent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items,
                                        itemPosition,
                                        mContext);
                                startActivityWithAnim(mapDetailsIntent, R.anim.activity_forward_enter_lateral_animation,
                                        R.anim.activity_forward_exit_lateral_animation);
                            }

                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                        .build());

            }

        }


        // Called once, after every row is built.
        notifyDataRefreshed();


    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }


    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

}
