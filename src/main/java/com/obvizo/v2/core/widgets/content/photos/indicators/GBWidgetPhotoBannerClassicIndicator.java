/*
 * Binds a GBWidgetPhoto item to a WPhotoBannerClassicCell inside a recycler adapter. getViewCell
 * creates the cell, and initCell applies the UI parameters to it. refreshCell runs the base
 * refresh, loads the photo into the cell image with caching and a fade plugin, then sets padding
 * from the common gutter and the item's border and padding flags. The UI parameters are the ones
 * stored on the item, not generated per widget id.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerClassicCell;

public class GBWidgetPhotoBannerClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerClassicIndicator(GBWidgetItem config) {
        super(config);
    }

    // --------------------------------------
    // Cell Overrides
    // --------------------------------------
    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WPhotoBannerClassicCell cell = new WPhotoBannerClassicCell(context);
        return cell;
    }


    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters ui) {
        ((WPhotoBannerClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) ui);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters ui, int position, int columnPosition) {
        // Runs before the image and padding steps, so if the base also sets the widget padding,
        // the call below replaces it.
        super.refreshCell(holder, adapter, ui, position, columnPosition);

        WPhotoBannerClassicCell cell = (WPhotoBannerClassicCell) holder.itemView;

        // ---------------------------------------------
        // * Cell Image *
        // ---------------------------------------------
        String url = getObjectData().getGbPhoto().getPhotoImage().getUrl();
        GBImageLoader.Companion.init()
                .url(url)
                .displayInto(cell.getViewImage())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // ---------------------------------------------
        // PADDING MANAGEMENT
        // ---------------------------------------------
        int paddingValue = UiUtilsExtKt.getDynamicGutter(ui.mCommonGutter, GutterType.NORMAL, true);
        // Only the third value is always the gutter; the others follow the top-border, padding-top
        // and padding-bottom flags in that order. E.g. gutter 16 with border top shown, padding
        // top off and padding bottom on gives (16, 0, 16, 16).
        cell.setWidgetPadding(
                (widgetItem.getShowBorderTop() ? paddingValue : 0),
                (getObjectData().getShouldApplyPaddingTop() ? paddingValue : 0),
                paddingValue,
                (getObjectData().getShouldApplyPaddingBottom() ? paddingValue : 0)
        );
    }


    @Override
    public CommonListCellBaseUIParameters getUIParameters(String widgetId) {
        // The widgetId argument is not used; the parameters set on the item through its builder
        // are returned as they are.
        return getObjectData().getWidgetUiParameters();
    }


    @Override
    public GBWidgetPhoto getObjectData() {
        // Narrows the base result; a config item of any other type throws ClassCastException here.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
