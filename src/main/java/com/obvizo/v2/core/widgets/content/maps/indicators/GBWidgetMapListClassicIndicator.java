/*
 * Binds one map place to a classic list row: title, address, distance and an optional medium
 * thumbnail, then gutter padding and a bottom divider. Whether the thumbnail is shown decides
 * which of two distance views is used. Without it, the row uses a text distance that is GONE when
 * hidden; with it, the distance beside the image is INVISIBLE when hidden. Left, top and right
 * padding follow flags on the widget data, while the bottom always gets the gutter. UI parameters
 * are not parsed here but taken from the widget data itself.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapListClassicCell;

public class GBWidgetMapListClassicIndicator extends WidgetBaseIndicator {
    public GBWidgetMapListClassicIndicator(GBWidgetItem objectData) {
        super(objectData);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters baseUIParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, baseUIParameters, position, columnPosition);
        WMapListClassicCell itemView = ((WMapListClassicCell) holder.itemView);
        // Parameters are expected to be those stored on the widget data, as returned by
        // getUIParameters.
        WMapListClassicCell.WMapListClassicUIParameters uiParams = (WMapListClassicCell.WMapListClassicUIParameters) baseUIParameters;
        GBMaps placeItem = getObjectData().getPlace();

        // Read once; it selects the distance view and whether an image is loaded at all.
        boolean hasToShowThumb = baseUIParameters.mShowThumb;
        /////////////////////// TITRE et SOUS TITRE

        if (placeItem.isAvailableForSubscription()) {
            // The premium title takes the configured font size with no fallback, so a size of 0 is
            // passed on as is.
            itemView.mItemTitleView.
                    configurePremiumItem(baseUIParameters.mTitleFont.getSize(), placeItem.getTitle());
        } else {
            itemView.mItemTitleView.
                    configurePremiumItem(placeItem.getTitle());
        }

        // The address shows whenever it passes Utils.isStringNonNull; mShowInfos is not checked in
        // this cell.
        if (Utils.isStringNonNull(placeItem.getAddress())) {
            itemView.mAddressContainer.setVisibility(View.VISIBLE);
            itemView.mSubtitle.setText(placeItem.getAddress());
        } else
            itemView.mAddressContainer.setVisibility(View.GONE);

        /////////////////////////  DISTANCE AND IMAGE, AVEC OU SANS
        if (!hasToShowThumb) {
            // Without a thumbnail, the distance goes into mNoImageDistance. It is GONE when
            // missing, when disabled for the group, or on a premium item lacking the full version.
            if (!Utils.isStringValid(placeItem.getDistanceString())
                    || WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {
                itemView.mNoImageDistance.setVisibility(View.GONE);
            } else {

                // if getObjectData().getPlace().isAvailableForSubscription() then it is  premium item
                // distance is visible only for full version
                if (placeItem.isAvailableForSubscription()
                        && !placeItem.isFullVersion()) {
                    itemView.mNoImageDistance.setVisibility(View.GONE);
                } else {
                    itemView.mNoImageDistance.setVisibility(View.VISIBLE);
                    itemView.mNoImageDistance.setText(placeItem.getDistanceString());
                }
            }
        } else {
            // With a thumbnail, the medium image loads with the default bitmap and the distance
            // moves to mImageDistance. The same three rules hide it, but with INVISIBLE so it
            // keeps its space.
            GBImageLoader.Companion.init()
                    .url(placeItem.getMediumThumbnailByDensity())
                    .displayInto(itemView.mImage)
                    .defaultBitmap(uiParams.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();

            if (!Utils.isStringValid(placeItem.getDistanceString())
                    || WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {
                itemView.mImageDistance.setVisibility(View.INVISIBLE);
            } else {

                // if (getObjectData().getPlace().isAvailableForSubscription()) then it is  premium item
                // distance is visible only for full version
                if (placeItem.isAvailableForSubscription()
                        && !placeItem.isFullVersion()) {
                    itemView.mImageDistance.setVisibility(View.INVISIBLE);
                } else {
                    itemView.mImageDistance.setVisibility(View.VISIBLE);
                    itemView.mImageDistance.setText(placeItem.getDistanceString());
                }
            }

        }

        manageBorders(itemView, baseUIParameters);
        manageMargins(itemView, baseUIParameters);
        manageWidgetCorners(itemView, baseUIParameters);



        // Every row but the last draws a bottom divider.
        itemView.showBottomDivider(widgetItem.isLastItem() ? false : true);

        // Derives the gutter from the common gutter parameter with the NORMAL gutter type.
        int commonGutter = UiUtilsExtKt.getDynamicGutter(baseUIParameters.mCommonGutter, GutterType.NORMAL, true);
        // Left, top and right padding are the gutter or zero, following the data's flags; the
        // bottom is always the gutter. With a gutter of 16 and only the left flag set, the padding
        // is (16, 0, 0, 16).
        itemView.getContent().setPadding(getObjectData().getShouldApplyPaddingLeft() ? commonGutter : 0,
                getObjectData().getShouldApplyPaddingTop() ? commonGutter : 0,
                getObjectData().getShouldApplyPaddingRight() ? commonGutter : 0,
                commonGutter);

        // The divider takes the same horizontal insets as the content padding, so it lines up with
        // the padded row.
        itemView.applyBottomDividerHorizontalMargins(
                getObjectData().getShouldApplyPaddingLeft() ? commonGutter : 0,
                getObjectData().getShouldApplyPaddingRight() ? commonGutter : 0);
    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WMapListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters commonBaseUIParameters) {
        ((WMapListClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters)commonBaseUIParameters);
    }

    @Override
    public WMapListClassicCell.WMapListClassicUIParameters getUIParameters(String uiParametersString) {
        // The string argument is ignored. The parameters stored on the widget data are returned
        // and must be WMapListClassicUIParameters, or the cast throws.
        return (WMapListClassicCell.WMapListClassicUIParameters) getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetMap getObjectData() {
        return (GBWidgetMap) super.getObjectData();
    }
}
