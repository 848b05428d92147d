/*
 * Binds one event to a tile of the highlight grid, in one of two modes fixed at construction.
 * getUIParameters builds avatar highlight grid parameters from the group id, and initCell styles
 * the event cell with them. refreshCell fills the title, infos and background image, then sets
 * padding, alignment, image sizing and margins. The mode chooses the thumbnail size, the side
 * padding and whether the image is square or a fixed height. For grid tiles, the adapter's
 * columnPosition decides which side gets the gap.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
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
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WCommonAvatarHighglightGridCell.WCommonAvatarHighlightGridUIParameters;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventHighlightGridCell;

/**
 * Binds an event to a highlight grid tile: a half-width square tile (GRID_CELL, 57) or the
 * full-width last tile of an odd une grid (UNEGRID_CELL, 58).
 */
public class GBWidgetEventHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * GRID_CELL: square image, medium thumbnail, inner side padding by column. UNEGRID_CELL: fixed
     * image height, extra-large thumbnail.
     */
    public enum EventHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    /**
     * Only the constructor assigns this, so one indicator instance always binds in a single mode.
     */
    private EventHighlightGridType gridType;

    public GBWidgetEventHighlightGridIndicator(GBWidgetItem widgetItem, EventHighlightGridType gridType) {
        super(widgetItem);
        this.gridType = gridType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WEventHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WEventHighlightGridCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WEventHighlightGridCell cell = (WEventHighlightGridCell) holder.itemView;
        WCommonAvatarHighlightGridUIParameters params = (WCommonAvatarHighlightGridUIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // The premium title size falls back to 20 when the title font size is 0 or less.
        if (event.isAvailableForSubscription())
            cell.getItemTitleView().configurePremiumItem(params.mTitleFont.getSize() > 0 ? params.mTitleFont.getSize() : 20, event.getTitle());
        else
            cell.getItemTitleView().configurePremiumItem(event.getTitle());

        cell.getInfosTextView().setText(event.formatSubtitleWithInfosContentType(params.mInfosContentType));
        // Infos visibility follows mShowInfos alone.
        cell.getInfosTextView().setVisibility(params.mShowInfos ? View.VISIBLE : View.GONE);
        // Events show no author.
        cell.getViewImageAvatar().setVisibility(View.GONE);
        cell.getViewImageAvatarAbove().setVisibility(View.GONE);

        // With mShowThumb off, the background collapses and no image is requested.
        if (params.mShowThumb) {
            cell.getViewImageBackground().setVisibility(View.VISIBLE);
            // GRID_CELL loads the medium thumbnail; the other type loads the extra-large one.
            GBImageLoader.Companion.init()
                    .url(gridType == EventHighlightGridType.GRID_CELL ? event.getMediumThumbnailByDensity() : event.getXLargeThumbnailByDensity())
                    .displayInto(cell.getViewImageBackground())
                    .defaultBitmap(params.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            cell.getViewImageBackground().setVisibility(View.GONE);
        }

        // Rows are apart by the bottom margin; in a 2-column row the gap is on the inner side.
        int bottomMargin = getObjectData().getShowBorderBottom() ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        int sides = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
        if (gridType == EventHighlightGridType.GRID_CELL) {
            // Column 0 gets its gap on the right, and any other column gets it on the left. For
            // example, with sides = 8, column 0 gets (0,0,8,b) and column 1 gets (8,0,0,b).
            cell.getWidgetContent().setPadding(columnPosition == 0 ? 0 : sides, 0, columnPosition == 0 ? sides : 0, bottomMargin);
        } else {
            // The une tile spans the row, so it has no side padding, only the bottom gap.
            cell.getWidgetContent().setPadding(0, 0, 0, bottomMargin);
        }

        // The container takes the full gravity, while the text views take only its horizontal
        // part. For example, CENTER masked with HORIZONTAL_GRAVITY_MASK leaves CENTER_HORIZONTAL
        // for the text.
        cell.getViewLinearContainer().setGravity(params.mContentAlignGravity);
        cell.getItemTitleView().getTitleView().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getInfosTextView().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Text alignment is set as well as gravity, and both come from the same parameters.
        cell.getItemTitleView().getTitleView().setTextAlignment(params.mTextAlign);
        cell.getInfosTextView().setTextAlignment(params.mTextAlign);

        // The grid tile is square; the une tile has a fixed height. Both are set on every bind, as
        // a recycled tile may carry the other type.
        boolean square = gridType == EventHighlightGridType.GRID_CELL;
        cell.getViewImageBackground().setSquareSizeEnabled(square);
        // The cast requires the background image to sit directly in a FrameLayout.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
        imageParams.height = square ? ViewGroup.LayoutParams.WRAP_CONTENT
                : cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
        cell.getViewImageBackground().setLayoutParams(imageParams);

        // Margins are applied after the padding, passing the column position and a column count of
        // 2.
        manageMargins(cell, uiParams, columnPosition, 2, false);
    }

    @Override
    public WCommonAvatarHighlightGridUIParameters getUIParameters(String sectionId) {
        // Returns the concrete grid parameter type that refreshCell casts to.
        return new WCommonAvatarHighlightGridUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        return (GBWidgetEvent) super.getObjectData();
    }
}
