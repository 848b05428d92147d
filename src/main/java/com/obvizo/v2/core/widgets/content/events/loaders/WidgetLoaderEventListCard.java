/*
 * Builds the card-style rows of an event list widget from fetched content items.
 * createGBWidgetItemsFromDataList passes the data through the inherited filterOldEvents, keeps at
 * most mNbItems entries, rebuilds mWidgetItems with one GBWidgetEvent per GBEvent and then calls
 * notifyDataRefreshed. Tapping a row opens the event detail screen at that row's index. The two
 * flag overrides answer the base loader with constants.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventListCard extends BaseWidgetLoaderEvent {

    /***********************************************************************************************
     *  CONSTRUCTOR
     **********************************************************************************************/

    public WidgetLoaderEventListCard(Context context, String url, WidgetLoader.WidgetLoaderListener listener) {
        super(context, url, listener);
    }

    /***********************************************************************************************
     *  DATA
     **********************************************************************************************/

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {
        List<GBItem> filteredItems = filterOldEvents(dataList);
        // subList is only a view of filteredItems, so it is copied, and the click listeners keep
        // this copy. Example: 5 filtered items with mNbItems = 3 keep the first 3, and 2 filtered
        // items keep both.
        final ArrayList<GBItem> items = new ArrayList<>(filteredItems.subList(0, Math.min(filteredItems.size(), mNbItems)));
        // Cleared first so a repeated call replaces the earlier rows instead of appending to them.
        mWidgetItems.clear();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // position indexes every entry of items, including non-GBEvent entries, so the first and
        // last flags below refer to indexes of items and not to the rows actually built.
        for (int position = 0; position < items.size() && position < mNbItems; position++) {
            if(items.get(position) instanceof GBEvent) {

                final GBEvent event = (GBEvent) items.get(position);

                final int itemPosition = position;
                // Row 0 gets the top border and top margin only when the header is disabled, and
                // the last index gets the bottom ones. With 3 items and a header, row 0 has no top
                // border and row 2 has the bottom border and margin.
                mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, 27)
                        .setGBEvent(event)
                        .setSpanWidth(1)
                        .setId(event.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(position == 0 && !headerEnabled)
                        .setShowBorderBottom(position == items.size() - 1)
                        .setShouldApplyMarginTop(position == 0 && !headerEnabled)
                        .setShouldApplyMarginBottom(position == items.size() - 1)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(position))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build());
            }
        }

        notifyDataRefreshed();
    }


    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }
}
