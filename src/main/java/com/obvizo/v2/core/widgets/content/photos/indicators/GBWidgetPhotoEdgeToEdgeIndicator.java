/*
 * Binds one photo to a full-width row. getViewCell creates the cell and initCell passes the widget
 * parameters to it. For each position, refreshCell then fills the image, title and infos line and
 * applies margins and borders. getUIParameters builds those parameters from the section and the
 * group id of the bound item, read through getObjectData.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoEdgeToEdgeCell;

/**
 * Row of the edge-to-edge photo list: the photo across the screen, its title and its infos line.
 * The widget's side margins are left out, only the top and bottom ones apply.
 */
public class GBWidgetPhotoEdgeToEdgeIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoEdgeToEdgeIndicator(GBWidgetItem config) {
        super(config);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WPhotoEdgeToEdgeCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters ui) {
        ((WPhotoEdgeToEdgeCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) ui);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters ui, int position, int columnPosition) {
        // Lets the base indicator do its own binding for this position before the row's views are
        // filled.
        super.refreshCell(holder, adapter, ui, position, columnPosition);

        WPhotoEdgeToEdgeCell cell = (WPhotoEdgeToEdgeCell) holder.itemView;
        GBPhoto photo = getObjectData().getGbPhoto();

        // Loads the photo's full image, not a thumbnail, through the cache with a fade-in. The
        // default bitmap from the parameters shows until the image arrives.
        GBImageLoader.Companion.init()
                .url(photo.getPhotoImage().getUrl())
                .displayInto(cell.getViewImage())
                .defaultBitmap(ui.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        cell.getViewTextTitle().setText(photo.getTitle());

        // The infos text is formatted before the check. If it fails Utils.isStringNonNull, the
        // subtitle is hidden even when infos are enabled. Both branches set the visibility because
        // a recycled row keeps whatever state it was last given.
        String infos = photo.formatSubtitleWithInfosContentType(((WidgetCommonBaseUIParameters) ui).mInfosContentType);
        if (ui.mShowInfos && Utils.isStringNonNull(infos)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(infos);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }

        // Single column: column 0 of 1 cell per row.
        manageMargins(cell, ui, 0, 1, true);
        manageBorders(cell, ui);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // Reads the group id from the bound item, so an item must already be set on the indicator.
        return new WidgetCommonBaseUIParameters().generateWidgetParameters(sectionId, getObjectData().getGroupId());
    }

    @Override
    public GBWidgetPhoto getObjectData() {
        // Throws ClassCastException if the bound item is not a GBWidgetPhoto.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
