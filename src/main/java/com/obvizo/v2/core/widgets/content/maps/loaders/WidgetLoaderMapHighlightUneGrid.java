/*
 * Turns a list of items into a grid widget: a leading row with the widget's own id, then one cell
 * per map item. The input is capped at mNbItems, mWidgetItems is rebuilt from empty, and
 * notifyDataRefreshed runs once at the end. Map cells sit two per row at half width; when the
 * count is odd the last cell takes the full width. Tapping a map cell opens the map detail screen
 * for the capped list at that cell's index. Tapping the leading row follows a deep link built from
 * the parent section id and the widget's sub-category index.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

/**************
 * Loader for the maps highlight grid widget.
 */


public class WidgetLoaderMapHighlightUneGrid extends WidgetLoaderContent {




    public WidgetLoaderMapHighlightUneGrid(Context ctx, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(ctx, widgetId, listener);


    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {
        // The click listeners keep this new ArrayList as the list for the detail screen, so their
        // indices point into it; for example, 7 items with mNbItems 4 keep indices 0 to 3.
        final ArrayList<GBItem> items = new ArrayList<GBItem>(list.subList(0, Math.min(list.size(), mNbItems)));
        // Cleared first, so each call replaces the previous rows instead of appending to them.
        mWidgetItems.clear();

        // Widget header
        boolean isHeaderActive = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
    
        final int size = items.size();

        // Widget header
        if (!items.isEmpty()) {
            // Added only when at least one item remains after the cap. It gets a top margin only
            // when the header setting is off.
            mWidgetItems.add(new GBWidgetItem.Builder(mWidgetId, 52)
                    .setId(mWidgetId)
                    .setSpanWidth(1f)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!isHeaderActive)
                    .setShouldApplyMarginBottom(items.isEmpty())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String categoryIndex = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                            // The link is the custom scheme followed by section=<parent
                            // id>&cat=<index>, and the same two values are also passed to
                            // navigateToSection.
                            GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(mContext, CommonConstants.DEEP_LINKING_CUSTOM_SCHEME
                                            + "section=" + mParentSectionWidgetId + "&"
                                            + "cat=" + categoryIndex, null),
                                    mParentSectionWidgetId, categoryIndex);
                        }

                    })
                    .build());

        }

        for (int i = 0; i < items.size(); i++) {
            final GBItem item = items.get(i);

            // Items that are not GBMaps produce no cell but still count in i, so the odd/even
            // rules below use positions in the capped list.
            if(item instanceof GBMaps) {


                int itemType ;
                // Only the last index of an odd-sized list gets 64. With 5 items, indices 0 to 3
                // get 63 at span 0.5 and index 4 gets 64 at span 1.
                if (((i+1) == items.size() && items.size() % 2 != 0)) { // single
                    itemType = 64;
                } else { // multiple
                    itemType = 63;
                }

                final int itemPosition = i;

                // The bottom margin goes to the final row: for size 4 both index 2 and index 3 get
                // it, and for size 5 only index 4 does.
                mWidgetItems.add(new GBWidgetMap.Builder(mWidgetId, itemType)                      
                        .setPlace((GBMaps)item)
                        .setId(item.getId())

                        .setSpanWidth((itemType == 63)? 0.5f : 1f)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyMarginTop(false)
                        .setShouldApplyMarginBottom(
                                (i == size-1) || (size%2 == 0 && i == size-2)
                        )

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
                        .build());

            }

        }


        // Runs even when nothing was added, so listeners see the cleared list.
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

}
