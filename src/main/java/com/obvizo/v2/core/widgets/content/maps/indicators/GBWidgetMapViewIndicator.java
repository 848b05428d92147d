/*
 * Binds a map widget item to a WMapViewCell in a recycler list. getViewCell creates the cell and
 * initCell applies the widget UI parameters to it. refreshCell sizes the cell to the widget height
 * and filters the child items. Once the map is ready, it passes the remaining items, the first
 * item's section id and the group id to the cell so it can draw the points. The filtering in
 * getMapListWidgets removes entries from the list returned by getWidgetItemsList rather than
 * building a new list.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.GBWidgetMapViewItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapViewCell;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

public class GBWidgetMapViewIndicator extends WidgetBaseIndicator {

    public GBWidgetMapViewIndicator(GBWidgetItem gbWidgetItem) {
        super(gbWidgetItem);

    }

    @Override
    public void refreshCell(GBRecyclerViewHolder itemBaseViewHolder, GBBaseRecyclerAdapter baseAdapter, CommonListCellBaseUIParameters cellUiParameters, int itemRealPosition, int columnPosition) {
        super.refreshCell(itemBaseViewHolder, baseAdapter, cellUiParameters, itemRealPosition, columnPosition);

        final WMapViewCell cell = (WMapViewCell) itemBaseViewHolder.itemView;
        // Width fills the parent and the height comes from the map item, so every refresh resets
        // the cell to the configured widget height.
        cell.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getObjectData().getWidgetHeight()));

        final List<GBWidgetItem> gbWidgetItems = getMapListWidgets();
        // When filtering leaves no items, no map request is made and only the margins are updated.
        if (!gbWidgetItems.isEmpty()) {
            // The section id is taken from the first remaining item, which is why the list must be
            // non-empty here.
            final String mapSectionId = gbWidgetItems.get(0).getParentGroupSectionId();
            cell.getMapView().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // The location layer is turned off before the cell draws the points on the
                    // same map instance.
                    googleMap.setMyLocationEnabled(false);
                    cell.refreshMapPoints(googleMap, gbWidgetItems, mapSectionId, getObjectData().getGroupId());
                }
            });

        }

        manageMargins(cell, cellUiParameters);
    }

    /**
     * Drops each GBWidgetMap whose place is available for subscription but is not the full
     * version, and keeps every other entry. After a removal the index steps back, so the entry
     * that shifted into slot i is checked too. For example, with [A, B, C] and B removed at i = 1,
     * i becomes 0 and the loop then checks C at index 1.
     */
    private List<GBWidgetItem> getMapListWidgets() {
        List<GBWidgetItem> itemsList = getObjectData().getWidgetItemsList();
        if (!itemsList.isEmpty()) {
            for (int i = 0; i < itemsList.size(); i++) {
                if (itemsList.get(i) instanceof GBWidgetMap) {
                    GBWidgetMap mapWidget = (GBWidgetMap) itemsList.get(i);
                    if (mapWidget.getPlace().isAvailableForSubscription() && !mapWidget.getPlace().isFullVersion()) {
                        itemsList.remove(i);
                        i--;
                    }
                }
            }
        }
        return itemsList;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parentView) {
        return new WMapViewCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder itemBaseViewHolder, CommonListCellBaseUIParameters cellUiParameters) {
        final WMapViewCell cell = (WMapViewCell) itemBaseViewHolder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) cellUiParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The parameters are keyed by the given section and this widget's group id.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }

    @Override
    public GBWidgetMapViewItem getObjectData() {
        // Narrows the stored item to GBWidgetMapViewItem; a different item type fails here with a
        // ClassCastException.
        return (GBWidgetMapViewItem) super.getObjectData();
    }

}
