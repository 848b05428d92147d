/*
 * Binds a GBWidgetPhoto item to a WPhotoBannerVisualCell: the photo, a title fitted to the
 * available lines and an optional info subtitle, followed by sizing and padding. refreshCell runs
 * the base refresh first. When the item shows both top and bottom borders, it widens the content
 * to its parent and sets the widget content to the screen width before padding is applied. UI
 * parameters come from the item itself, and the info flag is read from the base parameter type
 * without a cast.
 */
package com.obvizo.v2.core.widgets.content.photos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerVisualCell;

public class GBWidgetPhotoBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerVisualIndicator(GBWidgetItem config) {
        super(config);
    }

    // --------------------------------------
    // Cell Overrides
    // --------------------------------------
    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WPhotoBannerVisualCell cell = new WPhotoBannerVisualCell(context);
        return cell;
    }


    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters ui) {
        ((WPhotoBannerVisualCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) ui);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters ui, int position, int columnPosition) {
        super.refreshCell(holder, adapter, ui, position, columnPosition);

        WPhotoBannerVisualCell cell = (WPhotoBannerVisualCell) holder.itemView;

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


        // -------------------------------------------
        // * Cell Title *
        // -------------------------------------------
        cell.getViewTextTitle().setTextWithMaxAvailableLines(getObjectData().getGbPhoto().getTitle());


        // -------------------------------------------
        // * Cell InfosTexts 1 *
        // -------------------------------------------
        String infos = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(
                WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));

        // Shown only when mShowInfos is set and the formatted info passes Utils.isStringNonNull;
        // both branches set visibility so recycled cells stay consistent.
        if (ui.mShowInfos && Utils.isStringNonNull(infos)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(infos);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }


        // ---------------------------------------------
        // PADDING MANAGEMENT
        // ---------------------------------------------
        final int paddingValue = UiUtilsExtKt.getDynamicGutter(ui.mCommonGutter, GutterType.NORMAL, true);
        // Both flags must be true; e.g. border top shown with border bottom hidden skips the
        // resize, and only padding runs. There is no else branch, so this method does not reset
        // widths it set on an earlier bind.
        if (widgetItem.getShowBorderTop() && widgetItem.getShowBorderBottom()) {
            // The content matches its parent width
            int screenWidth = UiUtils.getScreenWidth(cell.getContext());
            // The cast requires the content's layout params to be FrameLayout.LayoutParams;
            // otherwise it throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(params);
            cell.invalidate();
            // The widget content takes the screen width
            FrameLayout.LayoutParams widgetContentParams = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            // The widget content gets the screen width value from UiUtils.getScreenWidth, while
            // the inner content stretches to match its parent.
            widgetContentParams.width = screenWidth;
            cell.getWidgetContent().setLayoutParams(widgetContentParams);
            cell.invalidate();
        }

        // The third value is always the gutter; the others follow the top-border, padding-top and
        // padding-bottom flags. E.g. gutter 12 with all three false gives (0, 0, 12, 0).
        cell.setWidgetPadding(
                (widgetItem.getShowBorderTop() ? paddingValue : 0),
                (getObjectData().getShouldApplyPaddingTop() ? paddingValue : 0),
                paddingValue,
                (getObjectData().getShouldApplyPaddingBottom() ? paddingValue : 0)
        );
    }


    @Override
    public CommonListCellBaseUIParameters getUIParameters(String widgetId) {
        // widgetId is unused; the parameters stored on the item are returned.
        return getObjectData().getWidgetUiParameters();
    }


    @Override
    public GBWidgetPhoto getObjectData() {
        // Narrows the base result to GBWidgetPhoto, so a different item type throws
        // ClassCastException.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
