/*
 * Binds podcast highlight cells in one of two layouts fixed at construction: GRID_CELL, with a
 * square medium thumbnail and padding that depends on the column, or UNEGRID_CELL, with an extra
 * large thumbnail at a fixed image height and only bottom padding. After the superclass refresh,
 * refreshCell rewrites every visual property on each bind: title and play control, subtitle,
 * image, padding, alignment, image sizing and margins. Recycled views therefore never keep state
 * from an earlier item. The subtitle reuses the text that the base class built at construction.
 */
package com.obvizo.v2.core.widgets.content.podcast.indicators;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastHighlightGridCell;

public class GBWidgetPodcastHighlightGridIndicator extends GBWidgetPodcastBaseIndicator {

    /**
     * Picks thumbnail size, padding by column and image sizing in refreshCell.
     */
    public enum PodcastHighlightGridType {
        GRID_CELL, UNEGRID_CELL
    }

    //Specific settings
    private PodcastHighlightGridType gridType;

    //---------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------
    public GBWidgetPodcastHighlightGridIndicator(final GBWidgetItem widgetItem, final PodcastHighlightGridType gridType) {
        super(widgetItem);
        // Fixed for the life of the indicator; every bind reads it.
        this.gridType = gridType;
    }

    //---------------------------------------------------------------------------------------
    // View creation/initialization
    //---------------------------------------------------------------------------------------
    @Override
    public View getViewCell(final Context context, final ViewGroup parent) {
        // A new cell is built here; initCell then applies the UI parameters and refreshCell fills
        // in the data.
        return new WPodcastHighlightGridCell(context);
    }

    @Override
    public void initCell(final GBRecyclerViewHolder holder, final CommonListCellBaseUIParameters uiParams) {
        // Assumes the holder's view came from getViewCell; any other view type throws here.
        WPodcastHighlightGridCell viewCell = (WPodcastHighlightGridCell) holder.itemView;
        viewCell.initUI((WidgetCommonBaseUIParameters)uiParams);
    }

    @Override
    public void refreshCell(final GBRecyclerViewHolder holder, final GBBaseRecyclerAdapter adapter, final CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The superclass refresh runs first, and everything below then overwrites the cell's state
        // for this item.
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        final WPodcastHighlightGridCell viewCell = (WPodcastHighlightGridCell) holder.itemView;
        final WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters params = (WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters) uiParams;

        // Text
        // Podcast title
        if(getObjectData().getGbSound().isAvailableForSubscription()) {
                // A configured size that is zero or negative falls back to 20, so a size of 0
                // gives 20 and a size of 24 stays 24.
                int startDeviceAdaptedTextSize = params.mTitleFont.getSize() > 0 ? params.mTitleFont.getSize() : 20;
                // Wrapping the title in a SpannableString and then calling toString() passes on a
                // plain String.
                viewCell.getViewTextTitle().configurePremiumItem(startDeviceAdaptedTextSize,(new SpannableString(getObjectData().getGbSound().getTitle())).toString());
                // Subscription items show the play control only when the full version is
                // available.
                if(getObjectData().getGbSound().isFullVersion()) {
                    viewCell.getViewPlayContainer().setVisibility(View.VISIBLE);
                }else{
                    viewCell.getViewPlayContainer().setVisibility(View.GONE);
                }
        }else{
            // This overload takes no text size, and non-subscription items always show the play
            // control.
            viewCell.getViewTextTitle().configurePremiumItem((new SpannableString(getObjectData().getGbSound().getTitle())).toString());
            viewCell.getViewPlayContainer().setVisibility(View.VISIBLE);
        }
        // GONE rather than INVISIBLE, so a hidden subtitle takes no space.
        if (uiParams.mShowInfos) {
            viewCell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            // Shows the subtitle built once in the base constructor, not one recomputed from the
            // current parameters.
            viewCell.getViewTextSubtitle().setText(getStrText());
        } else {
            viewCell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // Image
        if (uiParams.mShowThumb) {
            viewCell.getViewImageBackground().setVisibility(View.VISIBLE);
            // GRID_CELL asks for the medium thumbnail and UNEGRID_CELL for the extra large one.
            String thumbnailUrl = gridType == PodcastHighlightGridType.GRID_CELL ? getObjectData().getGbSound().getMediumThumbnailByDensity() : getObjectData().getGbSound().getXLargeThumbnailByDensity();
            // The default bitmap fills the view until the URL loads; results are cached and shown
            // with a fade.
            GBImageLoader.Companion.init().url(thumbnailUrl)
                    .displayInto(viewCell.getViewImageBackground())
                    .defaultBitmap(params.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            viewCell.getViewImageBackground().setVisibility(View.GONE);
        }

        // Borders

        final int dynamicCellMarginBottom = getObjectData().getShowBorderBottom() ? 0 : viewCell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);

        // Bottom padding is 0 when the item draws a bottom border, and otherwise the highlight
        // margin dimension. In the grid, column 0 gets side padding on its right and every other
        // column on its left, so with an 8px side margin two columns are 16px apart and flush with
        // the outer edges.
        if (gridType == PodcastHighlightGridType.GRID_CELL) {
            int dynamicCellMarginSides = viewCell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            if (columnPosition == 0) {
                viewCell.getWidgetContent().setPadding(0, 0, dynamicCellMarginSides, dynamicCellMarginBottom);
            } else {
                viewCell.getWidgetContent().setPadding(dynamicCellMarginSides, 0, 0, dynamicCellMarginBottom);
            }
        } else {
            // UNEGRID_CELL spans the full width, so only the bottom padding applies.
            viewCell.getWidgetContent().setPadding(0, 0, 0, dynamicCellMarginBottom);
        }

        // Font and style
        viewCell.getViewLinearContainer().setGravity(params.mContentAlignGravity);
        // The mask keeps only the horizontal bits: CENTER (0x11) & HORIZONTAL_GRAVITY_MASK (0x07)
        // gives 0x01, CENTER_HORIZONTAL.
        viewCell.getViewTextTitle().getTitleView().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        viewCell.getViewTextSubtitle().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Text alignment is set apart from gravity, so both must agree for the text to line up as
        // set.
        viewCell.getViewTextTitle().setTextAlignment(params.mTextAlign);
        viewCell.getViewTextSubtitle().setTextAlignment(params.mTextAlign);

        // Layout adjustments depending on grid type
        switch (gridType) {
            case GRID_CELL:
                // Square sizing is on and the height is WRAP_CONTENT, so the square rule decides
                // the image height.
                viewCell.getViewImageBackground().setSquareSizeEnabled(true);

                FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) viewCell.getViewImageBackground().getLayoutParams();
                imageLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The layout params are set again so the height change takes effect on the next
                // layout pass.
                viewCell.getViewImageBackground().setLayoutParams(imageLayoutParams);
                viewCell.invalidate();
                break;
            case UNEGRID_CELL:
                viewCell.getViewImageBackground().setSquareSizeEnabled(false);

                imageLayoutParams = (FrameLayout.LayoutParams) viewCell.getViewImageBackground().getLayoutParams();
                // Square sizing is off, so this fixed height from the dimension resource decides
                // the image height.
                imageLayoutParams.height = viewCell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
                viewCell.getViewImageBackground().setLayoutParams(imageLayoutParams);
                viewCell.invalidate();
                break;
        }

        // Adjust margins
        manageMargins(viewCell, uiParams, columnPosition, 2, false);

        // One final invalidate after the margins change.
        viewCell.invalidate();
    }

    //------------------------------------
    // Abstract methods
    //------------------------------------

    @Override
    public WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters getUIParameters(final String personalisationId) {
        // Builds a new parameter set on each call from the personalisation id and this widget's
        // group id.
        return new WPodcastHighlightGridCell.WPodcastHighlightGridUIParameters().generateWidgetParameters(personalisationId,getObjectData().getGroupId());
    }

    //---------------------------------------------------------------------------------------
    // Basic getter/setter
    //---------------------------------------------------------------------------------------
    @Override
    public GBWidgetPodcast getObjectData() {
        // Same cast as in the base class; data that is not a GBWidgetPodcast throws.
        return (GBWidgetPodcast)super.getObjectData();
    }

}
