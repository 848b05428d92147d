/*
 * Binds a GBWidgetPhoto item to a WPhotoBannerMinimalCell: title, two optional info lines, a
 * background image and an optional author avatar. refreshCell runs the base refresh first, then
 * fills each view. Each optional view gets its visibility set on both branches, so a recycled cell
 * does not keep another row's state. Both info lines come from the same photo formatter, fed with
 * different content-type settings read by the item's group id. getUIParameters builds fresh
 * Minimal parameters on each call, and refreshCell casts the ui it receives to that type.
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
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.photos.data.GBWidgetPhoto;
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerMinimalCell;

public class GBWidgetPhotoBannerMinimalIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerMinimalIndicator(GBWidgetItem config) {
        super(config);
    }

    // --------------------------------------
    // Cell Overrides
    // --------------------------------------
    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WPhotoBannerMinimalCell cell = new WPhotoBannerMinimalCell(context);
        return cell;
    }


    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters ui) {
        ((WPhotoBannerMinimalCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) ui);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters ui, int position, int columnPosition) {
        super.refreshCell(holder, adapter, ui, position, columnPosition);

        WPhotoBannerMinimalCell cell = (WPhotoBannerMinimalCell) holder.itemView;
        // This cast only succeeds when the ui passed in is the Minimal parameter type that
        // getUIParameters builds; any other type throws ClassCastException.
        WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters cellUi = (WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters) ui;

        // ---------------------------------------------
        // * Cell Title *
        // ---------------------------------------------
        cell.getViewTextTitle().setText(getObjectData().getGbPhoto().getTitle());


        // -------------------------------------------
        // * Cell InfosTexts 1 *
        // -------------------------------------------
        String strInfo1 = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(
                WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));

        // The subtitle shows only when infos are enabled and the formatted info passes
        // Utils.isStringNonNull. Both branches set visibility, so a reused holder never keeps the
        // previous row's state.
        if (cellUi.mShowInfos && Utils.isStringNonNull(strInfo1)) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            // Text is set only on the visible branch, so a hidden subtitle may still hold a
            // previous row's text.
            cell.getViewTextSubtitle().setText(strInfo1);
        } else {
            cell.getViewTextSubtitle().setVisibility(View.GONE);
        }


        // -------------------------------------------
        // * Cell InfosTexts 2 *
        // -------------------------------------------
        String strInfo2 = getObjectData().getGbPhoto().formatSubtitleWithInfosContentType(
                WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));

        // Same pattern as the subtitle, but the text comes from the text content type setting and
        // is gated by mShowTexts; e.g. mShowTexts true with a formatted string that fails
        // Utils.isStringNonNull still hides the view.
        if (cellUi.mShowTexts && Utils.isStringNonNull(strInfo2)) {
            cell.getViewTextTexts().setVisibility(View.VISIBLE);
            cell.getViewTextTexts().setText(strInfo2);
        } else {
            cell.getViewTextTexts().setVisibility(View.GONE);
        }


        // ---------------------------------------------
        // * Cell Image *
        // ---------------------------------------------
        String url = getObjectData().getGbPhoto().getPhotoImage().getUrl();
        // The photo URL feeds the background image view, with caching and a fade-in plugin.
        GBImageLoader.Companion.init()
                .url(url)
                .displayInto(cell.getViewImageBackground())
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();


        // ------------------------------------------
        // * Cell Avatar Feature *
        // ------------------------------------------
        // We display the cell Avatar only if it is enabled
        if (cellUi.mEnableAuthorAvatar) {
            // The avatar UI gets both the avatar URL and the author name, and setVisibility runs
            // on both branches so recycled cells stay consistent.
            cell.getViewImageAuthor().setVisibility(View.VISIBLE);
            cell.getViewImageAuthor().setAvatarUI(
                    getObjectData().getGbPhoto().getAuthorAvatarUrl(),
                    getObjectData().getGbPhoto().getAuthor()
            );
        } else {
            cell.getViewImageAuthor().setVisibility(View.GONE);
        }

    }

    @Override
    public WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters getUIParameters(String widgetId) {
        // A new parameter object is built per call from widgetId and the item's group id, the same
        // group id used for the content-type settings in refreshCell.
        WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters ui = new WPhotoBannerMinimalCell.WPhotoBannerMinimalUIParameters();
        // The parameters are generated with the parent group id
        return ui.generateWidgetBannerParameters(widgetId, widgetItem.getGroupId());
    }


    @Override
    public GBWidgetPhoto getObjectData() {
        // Narrows the base result to GBWidgetPhoto, which every getGbPhoto call in refreshCell
        // depends on; any other item type throws ClassCastException.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
