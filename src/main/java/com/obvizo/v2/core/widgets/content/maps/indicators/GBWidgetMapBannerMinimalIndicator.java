/*
 * Binds a GBWidgetMap's place to a WMapBannerMinimalCell. getViewCell creates the cell, initCell
 * applies the UI parameters, and refreshCell fills the header, title, address, distance and
 * background image. refreshCell then applies borders and margins and shows the bottom divider.
 * refreshCell casts uiParams to the cell's own UIParameters type, so it relies on the parameters
 * built by getUIParameters.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerMinimalCell;

public class GBWidgetMapBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetMapBannerMinimalIndicator(GBWidgetItem item) {
        super(item);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The base refresh runs first, and the fields below are filled after it.
        super.refreshCell(viewHolder, adapter, uiParams, position, columnPosition);

        WMapBannerMinimalCell cell = (WMapBannerMinimalCell) viewHolder.itemView;
        final GBMaps place = getObjectData().getPlace();
        WMapBannerMinimalCell.UIParameters cellParams = (WMapBannerMinimalCell.UIParameters) uiParams;

        // The header text is the group's text-content-type setting with the place's tags
        // substituted. With mShowText off, the header is removed from the layout with GONE.
        if (cellParams.mShowText) {
            cell.mHeader.setVisibility(View.VISIBLE);
            String newTag = place.replaceTagsInString(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
            cell.mHeader.setText(newTag);
        } else {
            cell.mHeader.setVisibility(View.GONE);
        }

        if (place.isAvailableForSubscription()) {
            // Falls back to 26 when the configured title size is zero or negative. A size of 0
            // gives 26, and a size of 18 stays 18.
            int fontSize = uiParams.mTitleFont.getSize() > 0 ? uiParams.mTitleFont.getSize() : 26;
            cell.mItemTitleView.configurePremiumItem(fontSize, place.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(place.getTitle());
        }

        if (cellParams.mShowInfos) {
            cell.mAddressContainer.setVisibility(View.VISIBLE);
            cell.mAddress.setText(place.getAddress());
        } else {
            cell.mAddressContainer.setVisibility(View.GONE);
        }

        // The distance is shown only if the string is valid and distance is not disabled for the
        // group. Subscription places without the full version also hide it. INVISIBLE keeps the
        // view's space, so the layout does not shift between cells.
        if (Utils.isStringValid(place.getDistanceString()) && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {
            if (place.isAvailableForSubscription() && !place.isFullVersion()) {
                cell.mDistance.setVisibility(View.INVISIBLE);
            } else {
                cell.mDistance.setVisibility(View.VISIBLE);
                cell.mDistance.setText(place.getDistanceString());
            }
        } else {
            cell.mDistance.setVisibility(View.INVISIBLE);
        }

        // Loads the place's extra-large thumbnail into the background, using the cache and a
        // fade-in plugin.
        GBImageLoader.Companion.init()
                .url(place.getXLargeThumbnailByDensity())
                .displayInto(cell.mBackground)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Borders and margins are applied after the content is set, and the bottom divider is
        // always shown for this cell.
        manageBorders(cell, uiParams);
        manageMargins(cell, uiParams);
        cell.showBottomDivider(true);
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerMinimalCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParams) {
        WMapBannerMinimalCell cell = (WMapBannerMinimalCell) viewHolder.itemView;
        // Setup that depends only on the UI parameters, not on the place.
        cell.initUI((WMapBannerMinimalCell.UIParameters) uiParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String id) {
        // Builds new parameters on each call from the given id and the item's group.
        return new WMapBannerMinimalCell.UIParameters().generateWidgetParameters(id, widgetItem.getGroupId());
    }
}
