/*
 * Binds one map place to a visual list cell: title, address, distance and an extra-large
 * thumbnail, then borders and margins from the base class. The address and distance are GONE when
 * hidden, so the cell closes up around them. UI parameters are parsed from a string with the
 * data's group id, and initCell and refreshCell cast them to WMapListVisualCell.UIParameters.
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
import com.obvizo.v2.core.widgets.content.maps.views.WMapListVisualCell;

public class GBWidgetMapListVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetMapListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters baseUIParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, baseUIParameters, position, columnPosition);

        final WMapListVisualCell itemView = ((WMapListVisualCell) holder.itemView);
        // The cast matches the type that getUIParameters builds; other parameter types throw
        // ClassCastException.
        WMapListVisualCell.UIParameters parameters = (WMapListVisualCell.UIParameters) baseUIParameters;
        final GBMaps placeItem = getObjectData().getPlace();

        if (placeItem.isAvailableForSubscription()) {
            // Premium titles take the size of the une title font rather than the regular title
            // font, with no fallback for a size of 0.
            itemView.mItemTitleView.
                    configurePremiumItem(parameters.mUneTitleFont.getSize(), placeItem.getTitle());
        } else {
            itemView.mItemTitleView.
                    configurePremiumItem(placeItem.getTitle());
        }

        // subtitle
        placeItem.replaceTagsInString(
                WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // The address shows whenever it passes Utils.isStringNonNull, with no mShowInfos check.
        if (Utils.isStringNonNull(placeItem.getAddress())) {
            itemView.mAddressContainer.setVisibility(View.VISIBLE);
            itemView.mAddressText.setText(placeItem.getAddress());
        } else itemView.mAddressContainer.setVisibility(View.GONE);

        // distance
        if (Utils.isStringValid(placeItem.getDistanceString())
                && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {

            // if getObjectData().getPlace().isAvailableForSubscription() then it is  premium item
            // distance is visible only for full version
            if (placeItem.isAvailableForSubscription()
                    && !placeItem.isFullVersion())
                itemView.mDistance.setVisibility(View.GONE);
            else {
                // Reached only when a valid distance exists, distance is enabled for the group and
                // the item is not premium without the full version; in any other case mDistance is
                // GONE.
                itemView.mDistance.setVisibility(View.VISIBLE);
                itemView.mDistance.setText(placeItem.getDistanceString());
            }
        } else itemView.mDistance.setVisibility(View.GONE);

        // Loads the extra-large thumbnail through the cache with a fade-in and the parameters'
        // default bitmap.
        GBImageLoader.Companion.init()
                .url(placeItem.getXLargeThumbnailByDensity())
                .displayInto(itemView.mImage)
                .defaultBitmap(baseUIParameters.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        manageBorders(itemView, baseUIParameters);
        manageMargins(itemView, baseUIParameters);
    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WMapListVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters commonBaseUIParameters) {
        ((WMapListVisualCell) holder.itemView).initUI((WidgetCommonBaseUIParameters)commonBaseUIParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String uiParametersString) {
        // Builds fresh parameters on each call from the string for the data's group id.
        return new WMapListVisualCell.UIParameters()
                .generateWidgetParameters(uiParametersString, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }
}
