/*
 * Binds a photo to a square tile of a two-column grid. refreshCell makes the image square, loads
 * the photo's full image without a default bitmap, and passes the column position and two cells
 * per row to the base indicator's margin and border handling. The two border overrides narrow the
 * base rules so that tiles get side borders only on the grid's outer edges.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoListGridCell;

/**
 * Square photo tile of the two-column photo grid. The blank filler photo that completes an odd
 * last row has no image: its tile stays empty, with the widget's background and corners.
 */
public class GBWidgetPhotoListGridIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoListGridIndicator(GBWidgetItem config) {
        super(config);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters ui) {
        ((WPhotoListGridCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) ui);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters ui, int position, int columnPosition) {
        super.refreshCell(holder, adapter, ui, position, columnPosition);

        WPhotoListGridCell cell = (WPhotoListGridCell) holder.itemView;

        // A null URL (the filler) leaves the image empty.
        cell.getImageView().setSquareSizeEnabled(true);
        // Unlike the other photo rows, no default bitmap is given, so no placeholder is drawn.
        GBImageLoader.Companion.init()
                .url(getObjectData().getGbPhoto().getPhotoImage().getUrl())
                .displayInto(cell.getImageView())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Margins and borders use this tile's column out of 2 cells per row.
        manageMargins(cell, ui, columnPosition, 2);
        manageBorders(cell, ui, columnPosition, 2);
        manageWidgetCorners(cell, ui);
    }

    /**
     * Only the left column shows the left border, and only the right column the right one.
     */
    @Override
    protected boolean showLeftBorder(WidgetCommonBaseUIParameters uiParameters, int position, int nbCellsInRow) {
        // The base rule and the column test must both hold. Column 1 never shows a left border,
        // and column 0 shows one only if the base allows it.
        return super.showLeftBorder(uiParameters, position, nbCellsInRow) && position == 0;
    }

    @Override
    protected boolean showRightBorder(WidgetCommonBaseUIParameters uiParameters, int position, int nbCellsInRow) {
        // With nbCellsInRow 2, only position 1 can pass; column 0 never shows a right border.
        return super.showRightBorder(uiParameters, position, nbCellsInRow) && position == nbCellsInRow - 1;
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Parameters come from the section and the bound item's group id.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        return (GBWidgetPhoto) super.getObjectData();
    }
}
