/*
 * Binds a photo to a highlight tile whose layout depends on the gridType fixed in the constructor.
 * refreshCell sets the title and the optional infos, then loads a thumbnail sized for the tile. It
 * pads the content and sizes the image for the chosen type, and finally aligns the text block
 * using the WPhotoHighlightGridUIParameters. Those parameters come from getUIParameters, and
 * initCell and refreshCell cast to that type.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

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
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoHighlightGridCell;

/**
 * Binds a photo to a highlight grid tile. gridType picks the half-width square tile or the
 * full-width UNEGRID tile of fixed image height.
 */
public class GBWidgetPhotoHighlightGridIndicator extends WidgetBaseIndicator {

    /**
     * GRID_CELL: a square image and the medium thumbnail, spaced from the other column.
     * UNEGRID_CELL: a fixed image height and the extra-large thumbnail.
     */
    public enum PhotoHighlightGridType {
        GRID_CELL,
        UNEGRID_CELL
    }

    /**
     * Set once at construction. Every refreshCell reads it to pick the thumbnail size, the image
     * height and the padding.
     */
    private PhotoHighlightGridType gridType;

    public GBWidgetPhotoHighlightGridIndicator(GBWidgetItem widgetItem, PhotoHighlightGridType gridType) {
        super(widgetItem);
        this.gridType = gridType;
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoHighlightGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WPhotoHighlightGridCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WPhotoHighlightGridCell cell = (WPhotoHighlightGridCell) holder.itemView;
        // The cast requires the subtype that getUIParameters returns; parameters of the base type
        // alone would throw ClassCastException.
        WPhotoHighlightGridCell.WPhotoHighlightGridUIParameters params = (WPhotoHighlightGridCell.WPhotoHighlightGridUIParameters) uiParams;
        GBPhoto photo = getObjectData().getGbPhoto();

        cell.getViewTextTitle().setText(photo.getTitle());

        // The subtitle shows whenever mShowInfos is set, even if the formatted text turns out
        // empty.
        if (uiParams.mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(photo.formatSubtitleWithInfosContentType(params.mInfosContentType));
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // The medium thumbnail is used for half-width tiles, the extra-large one for full-width
        // tiles.
        GBImageLoader.Companion.init()
                .url(gridType == PhotoHighlightGridType.GRID_CELL
                        ? photo.getMediumThumbnailByDensity()
                        : photo.getXLargeThumbnailByDensity())
                .displayInto(cell.getViewImageBackground())
                .defaultBitmap(params.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Space under the tile (none on the last row, which shows its bottom border), and on the
        // side facing the other column.
        int bottomMargin = getObjectData().getShowBorderBottom() ? 0 : cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_bottom);
        // The same LayoutParams object is edited in either branch and then set back, so the new
        // height takes effect.
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) cell.getViewImageBackground().getLayoutParams();
        if (gridType == PhotoHighlightGridType.GRID_CELL) {
            int sideMargin = cell.getResources().getDimensionPixelSize(R.dimen.widget_common_highlight_cell_margin_sides);
            // Worked example: the left tile (columnPosition 0) gets padding left 0 and right
            // sideMargin. Any other column gets sideMargin on the left and 0 on the right. Two
            // tiles side by side are therefore 2 × sideMargin apart, with no padding on the outer
            // edges.
            cell.getWidgetContent().setPadding(columnPosition == 0 ? 0 : sideMargin, 0, columnPosition == 0 ? sideMargin : 0, bottomMargin);
            cell.getViewImageBackground().setSquareSizeEnabled(true);
            // With square size on, the width sets the height, so no fixed height is kept.
            imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            cell.getWidgetContent().setPadding(0, 0, 0, bottomMargin);
            cell.getViewImageBackground().setSquareSizeEnabled(false);
            // Fixed height from a dimension resource, with square size off; the width stays as the
            // layout gives it.
            imageParams.height = cell.getResources().getDimensionPixelSize(R.dimen.widget_podcast_highlight_unegrid_cell_height);
        }
        cell.getViewImageBackground().setLayoutParams(imageParams);

        cell.getViewLinearContainer().setGravity(params.mContentAlignGravity);
        // The container keeps the full gravity, both vertical and horizontal. The texts get only
        // the bits kept by HORIZONTAL_GRAVITY_MASK: the default BOTTOM|START masks to LEFT, since
        // that mask does not include the relative-direction flag.
        cell.getViewTextTitle().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        cell.getViewTextSubtitle().setGravity(params.mContentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Text alignment is set on top of gravity, from mTextAlign (view start by default).
        cell.getViewTextTitle().setTextAlignment(params.mTextAlign);
        cell.getViewTextSubtitle().setTextAlignment(params.mTextAlign);

        // Two cells per row, passing this tile's column position.
        manageMargins(cell, uiParams, columnPosition, 2, false);
    }

    @Override
    public WPhotoHighlightGridCell.WPhotoHighlightGridUIParameters getUIParameters(String sectionId) {
        // Builds the tile's parameter subtype from the section and the bound item's group id.
        return new WPhotoHighlightGridCell.WPhotoHighlightGridUIParameters().generateWidgetParameters(sectionId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();
    }
}
