/*
 * Binds a GBWidgetMap's place to a WMapBannerPolaroidCell. getViewCell creates the cell, initCell
 * applies UI parameters, and refreshCell fills the header, title, address, distance and background
 * image. The title size comes from the polaroid-specific mUneTitleFont. The background view is
 * hidden entirely when the place has no thumbnail URL. Unlike the minimal banner, refreshCell
 * applies no borders, margins or divider here.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapBannerPolaroidCell;

public class GBWidgetMapBannerPolaroidIndicator extends WidgetBaseIndicator {

    public GBWidgetMapBannerPolaroidIndicator(GBWidgetItem item) {
        super(item);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The base refresh runs first, and the fields below are filled after it.
        super.refreshCell(viewHolder, adapter, uiParams, position, columnPosition);

        WMapBannerPolaroidCell cell = (WMapBannerPolaroidCell) viewHolder.itemView;
        final GBMaps place = getObjectData().getPlace();
        WMapBannerPolaroidCell.UIParameters cellParams = (WMapBannerPolaroidCell.UIParameters) uiParams;

        if (cellParams.mShowText) {
            cell.mHeader.setVisibility(View.VISIBLE);
            // The header text is the group's text-content-type setting with the place's tags
            // substituted. With mShowText off, the header is removed with GONE.
            final String newTag = place.replaceTagsInString(
                    WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
            cell.mHeader.setText(newTag);
        } else {
            cell.mHeader.setVisibility(View.GONE);
        }

        if (place.isAvailableForSubscription()) {
            // Subscription places pass the mUneTitleFont size as it is, with no fallback when the
            // size is zero.
            cell.mItemTitleView.configurePremiumItem(cellParams.mUneTitleFont.getSize(), place.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(place.getTitle());
        }

        // The address container follows mShowInfos: with it off, the container is removed from the
        // layout with GONE.
        if (cellParams.mShowInfos) {
            cell.mAddressContainer.setVisibility(View.VISIBLE);
            cell.mAddress.setText(place.getAddress());
        } else {
            cell.mAddressContainer.setVisibility(View.GONE);
        }

        // The distance needs a valid string and distance enabled for the group. Subscription
        // places without the full version also hide it. INVISIBLE keeps the space, so the layout
        // does not shift.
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

        // When the thumbnail URL fails isStringNonNull, the background is set to GONE and no image
        // load is started.
        if (Utils.isStringNonNull(place.getXLargeThumbnailByDensity())) {
            cell.mBackground.setVisibility(View.VISIBLE);

            // Loads the image with the cache and a fade-in plugin.
            GBImageLoader.Companion.init()
                    .url(place.getXLargeThumbnailByDensity())
                    .displayInto(cell.mBackground)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();

        } else {
            cell.mBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters uiParams) {
        WMapBannerPolaroidCell cell = (WMapBannerPolaroidCell) viewHolder.itemView;
        // The cast relies on getUIParameters having produced the polaroid UIParameters.
        cell.initUI((WMapBannerPolaroidCell.UIParameters) uiParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String id) {
        // Builds new parameters on each call from the given id and the item's group.
        return new WMapBannerPolaroidCell.UIParameters().generateWidgetParameters(id, widgetItem.getGroupId());
    }
}
