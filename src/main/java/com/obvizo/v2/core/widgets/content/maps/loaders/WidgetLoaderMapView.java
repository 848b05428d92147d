/*
 * Builds one map cell per GBMaps item and then wraps them all in a single GBWidgetMapViewItem. As
 * a result, mWidgetItems holds at most one entry, a fixed-height block, and not one row per map.
 * The flow is to cap the list at mNbItems, clear mWidgetItems, build the inner cells into a local
 * list, add the wrapper only if that list has cells, and finally call notifyDataRefreshed. Tapping
 * an inner cell opens the map detail screen for its position in the capped list. The header
 * setting affects only the wrapper's top margin.
 */
package com.obvizo.v2.core.widgets.content.maps.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderMapView extends WidgetLoaderMapBase {

        /*-----------------------------------------------------------------------------------------*/
        /*-------------------------- Constructor --------------------------------------------------*/
        /*-----------------------------------------------------------------------------------------*/

        public WidgetLoaderMapView(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
                super(context, widgetId, listener);
        }

        /*-----------------------------------------------------------------------------------------*/
        /*-------------------- WidgetLoaderMapBase methods implementation -------------------------*/
        /*-----------------------------------------------------------------------------------------*/
        @Override
        public void createGBWidgetItemsFromDataList(List<GBItem> original) {
                // Copies at most mNbItems entries, and the copy is the list that the click
                // listeners capture.
                final ArrayList<GBItem> items = new ArrayList<>(original.subList(0, Math.min(original.size(), mNbItems)));
                // Cleared before rebuilding so that repeated calls never stack several wrappers.
                mWidgetItems.clear();
                boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

                // The inner cells are collected here rather than in mWidgetItems, because they
                // reach the widget only through the wrapper.
                List<GBWidgetItem> mapViewItems = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                        final int itemPosition = i;
                        GBItem itemGB = items.get(itemPosition);
                        // Items that are not maps are skipped, but their positions still index the
                        // capped list.
                        if (itemGB instanceof GBMaps) {
                                GBMaps map = (GBMaps) items.get(i);
                                // Unlike the wrapper, the inner cells set the first-position top
                                // border and margin whatever the header setting is. The last
                                // position gets the bottom border and margin.
                                mapViewItems.add(new GBWidgetMap
                                                .Builder(mWidgetId, 74)
                                                .setPlace(map)
                                                .setId(map.getId())
                                                .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                                                .setShowBorderTop(itemPosition == 0)
                                                .setShowBorderBottom(itemPosition == items.size() - 1)
                                                .setShouldApplyMarginTop(itemPosition == 0)
                                                .setShouldApplyMarginBottom(itemPosition == items.size() - 1)
                                                .setClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                               // Passes the capped list and the tapped position, so
                                                               // the detail screen opens on that map.
                                                               Intent intent = NavigationAndDetailsFactory.createMapDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                                               startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                                                       }
                                                })
                                                .build());

                        }
                }

                // When no item is a map, mWidgetItems stays empty, but the refresh below still
                // runs so that stale content is cleared.
                if (!mapViewItems.isEmpty()) {
                        // The wrapper's id is the widget id plus a fixed suffix, which keeps it
                        // stable across rebuilds. Its height comes from a dimension resource
                        // rather than from the number of maps. It gets a top margin only when the
                        // header is off, and it always gets a bottom margin.
                        mWidgetItems.add(new GBWidgetMapViewItem.Builder(mWidgetId, 74)
                                        .setWidgetItemsList(mapViewItems)
                                        .setWidgetHeight(mContext.getResources().getDimensionPixelSize(R.dimen.widget_common_banner_visual_height))
                                        .setId(mWidgetId + "_MAPVIEW")
                                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                                        .setShouldApplyMarginTop(!isHeaderEnabled)
                                        .setShouldApplyMarginBottom(true)
                                        .build()
                        );
                }

                // Notifies once the wrapper is in place, or once the list is known to be empty.
                notifyDataRefreshed();
        }

        @Override
        protected boolean isSupportingGlobalBackground() {
                // Opts this loader out of the global widget background.
                return false;
        }

        @Override
        protected boolean applyTopBorderToHeader() {
                // No top border is drawn on the header for this layout.
                return false;
        }

}
