/*
 * Binds one map place to a highlight grid cell, in either a two-column grid form or a single wide
 * form, chosen by the grid type given at construction. getViewCell creates the cell, initCell
 * applies the parsed parameters to it, and refreshCell fills it for each bind. refreshCell sets
 * the title, the address, the distance and the thumbnail from the place, then sets padding, text
 * alignment and image sizing. The grid type is the only state of its own and steers the thumbnail
 * size, the side padding and whether the image is square or of fixed height.
 */
package com.obvizo.v2.core.widgets.content.maps.indicators;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.maps.data.GBWidgetMap;
import com.obvizo.v2.core.widgets.content.maps.views.WMapHighlightGridCell;

public class GBWidgetMapHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * Fixed at construction. refreshCell reads it to pick the medium or extra-large thumbnail, the
     * side padding for each column, and a square or fixed-height image.
     */
    private MapHighlightGridType gridType;

    /**
     * GRID_CELL gets medium thumbnails, side padding that depends on the column and a square
     * image. UNEGRID_CELL gets the extra-large thumbnail, no side padding and an image of fixed
     * height.
     */
    public enum MapHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    public GBWidgetMapHighlightGridIndicator(GBWidgetItem item, MapHighlightGridType type) {
        super(item);
        gridType = type;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WMapHighlightGridCell(context);
    }


    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters baseUIParameters) {
        WMapHighlightGridCell itemView = (WMapHighlightGridCell) holder.itemView;
        // The cast throws ClassCastException if the adapter passes parameters of another type.
        itemView.initUI((WidgetCommonBaseUIParameters) baseUIParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters baseUIParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, baseUIParameters, position, columnPosition);

        WMapHighlightGridCell itemView = ((WMapHighlightGridCell) holder.itemView);
        // Parameters are expected to come from getUIParameters, which builds exactly this type.
        WMapHighlightGridCell.WMapHighlightGridUIParameters parameters =
                (WMapHighlightGridCell.WMapHighlightGridUIParameters) baseUIParameters;

        //region title and premium item
        if (getObjectData().getPlace().isAvailableForSubscription()) {
            // Premium items need an explicit title size. A configured font size above zero is used
            // as is, otherwise 20, so a size of 0 gives 20 and 18 stays 18.
            int premiumTitleSize = parameters.mTitleFont.getSize() > 0
                    ? parameters.mTitleFont.getSize()
                    : 20;

            itemView.getItemTitleView().configurePremiumItem(
                    premiumTitleSize,
                    getObjectData().getPlace().getTitle());
        } else {
            // Non-premium items use the one-argument form, which takes no size.
            itemView.getItemTitleView().configurePremiumItem(
                    getObjectData().getPlace().getTitle());
        }
        //endregion

        //region subtitle
        if (parameters.mShowInfos && Utils.isStringNonNull(getObjectData().getPlace().getAddress())) {
            // The address shows only when mShowInfos is set and the address passes
            // Utils.isStringNonNull; otherwise the subtitle is GONE and takes no space.
            itemView.getViewTextSubtitle().setVisibility(View.VISIBLE);
            itemView.getViewTextSubtitle().setText(getObjectData().getPlace().getAddress());
        } else {
            itemView.getViewTextSubtitle().setVisibility(View.GONE);
        }
        //endregion

        //region distance
        if (Utils.isStringNonNull(getObjectData().getPlace().getDistanceString()) && !WidgetsSettings.getGbsettingsWidgetsDistancedisabled(widgetItem.getGroupId())) {

            // if (getObjectData().getPlace().isAvailableForSubscription()) then it is  premium item
            // distance is visible only for full version
            if (getObjectData().getPlace().isAvailableForSubscription() && !getObjectData().getPlace().isFullVersion()) {
                // A premium item without the full version hides the distance, even when one is
                // known and distance is enabled for the group.
                itemView.getViewContainerDistance().setVisibility(View.GONE);
            } else {
                itemView.getViewContainerDistance().setVisibility(View.VISIBLE);
                itemView.getViewTextDistanceTxt().setText(getObjectData().getPlace().getDistanceString());
            }
        } else {
            // A missing distance string, or distance disabled for this widget group, also hides
            // the container.
            itemView.getViewContainerDistance().setVisibility(View.GONE);
        }
        //endregion

        //region img check
        if (parameters.mShowThumb) {
            itemView.getViewImageBackground().setVisibility(View.VISIBLE);

            // grid cells use the medium thumbnail, une grid cells the large one
            String thumb;
            // Any type other than GRID_CELL takes the extra-large thumbnail.
            if (gridType == MapHighlightGridType.GRID_CELL)
                thumb = getObjectData().getPlace().getMediumThumbnailByDensity();
            else
                thumb = getObjectData().getPlace().getXLargeThumbnailByDensity();

            // Loads the chosen URL into the background image through the cache with a fade-in
            // plugin and the parameters' default bitmap.
            GBImageLoader.Companion
                    .init()
                    .url(thumb)
                    .displayInto(itemView.getViewImageBackground())
                    .defaultBitmap(parameters.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            itemView.getViewImageBackground().setVisibility(View.GONE);
        }
        //endregion

        //region bottom margin
        int bottomMargin;

        // A cell that shows a bottom border gets no bottom padding; otherwise the bottom padding
        // comes from the highlight-cell bottom margin dimension.
        if (getObjectData().getShowBorderBottom())
            bottomMargin = 0;
        else
            bottomMargin = (itemView.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom));

        if (gridType == MapHighlightGridType.GRID_CELL) {
            int margin = itemView.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // In the grid, column 0 pads only on its right and other columns only on their left.
            // If the side dimension were 8px, two neighbouring cells would be 8 + 8 = 16px apart,
            // while the outer edges get none.
            if (columnPosition == 0) itemView.getWidgetContent().setPadding(0, 0, margin, bottomMargin);
            else
                itemView.getWidgetContent().setPadding(margin, 0, 0, bottomMargin);
        } else
            itemView.getWidgetContent().setPadding(0, 0, 0, bottomMargin);
        //endregion

        //region align
        // container align
        itemView.getViewLinearContainer().setGravity(parameters.mContentAlignGravity);

        // texts only keep the horizontal part of the content gravity
        itemView.getItemTitleView().getTitleView().setGravity(parameters.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits. CENTER (0x11) & 0x07 gives
        // CENTER_HORIZONTAL (0x01), so text inside its own view is centred across but not up and
        // down.
        itemView.getViewTextSubtitle().setGravity(parameters.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // The same mTextAlign goes to the title, subtitle and distance texts.
        itemView.getItemTitleView().getTitleView().setTextAlignment(parameters.mTextAlign);
        itemView.getViewTextSubtitle().setTextAlignment(parameters.mTextAlign);
        itemView.getViewTextDistanceTxt().setTextAlignment(parameters.mTextAlign);
        //endregion

        //region check unegrid cell for image
        switch (gridType) {
            case UNEGRID_CELL:
                // The wide form turns off square sizing and gives the image a fixed height from a
                // dimension. The layout params are set back so the new height is laid out.
                itemView.getViewImageBackground().setSquareSizeEnabled(false);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemView.getViewImageBackground().getLayoutParams();
                params.height = itemView.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                itemView.getViewImageBackground().setLayoutParams(params);

                itemView.invalidate();
                break;
            default:
                // Both branches set square sizing and height explicitly, so a recycled view never
                // keeps the image size from its previous bind.
                itemView.getViewImageBackground().setSquareSizeEnabled(true);
                params = (FrameLayout.LayoutParams) itemView.getViewImageBackground().getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.getViewImageBackground().setLayoutParams(params);

                itemView.invalidate();
                break;
        }
        //endregion

        manageMargins(itemView, baseUIParameters, columnPosition, 2, false);
        itemView.invalidate();
    }

    @Override
    public WMapHighlightGridCell.WMapHighlightGridUIParameters getUIParameters(String uiParametersString) {
        // Builds fresh parameters from the string for the data's group id; initCell and
        // refreshCell cast back to this type.
        return new WMapHighlightGridCell.WMapHighlightGridUIParameters().generateWidgetParameters(uiParametersString, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetMap getObjectData() {
        // Narrows the base data to GBWidgetMap; the cast throws ClassCastException if the item
        // holds other data.
        return (GBWidgetMap) super.getObjectData();
    }
}
