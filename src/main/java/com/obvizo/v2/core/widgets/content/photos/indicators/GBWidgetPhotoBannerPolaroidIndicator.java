/*
 * Binds a GBWidgetPhoto item to a WPhotoBannerPolaroidCell: title, an info subtitle, a second text
 * line, the photo and an optional author avatar. refreshCell runs the base refresh, then handles
 * each part. Each optional view is set VISIBLE or GONE on every bind, so a reused holder does not
 * show a stale state. The photo view is hidden when the URL fails Utils.isStringNonNull.
 * getUIParameters builds new Polaroid parameters per call, and refreshCell casts its ui argument
 * to that type.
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
import com.obvizo.v2.core.widgets.content.photos.views.WPhotoBannerPolaroidCell;

public class GBWidgetPhotoBannerPolaroidIndicator extends WidgetBaseIndicator {

    public GBWidgetPhotoBannerPolaroidIndicator(GBWidgetItem config) {
        super(config);
    }

    // --------------------------------------
    // Cell Overrides
    // --------------------------------------
    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        WPhotoBannerPolaroidCell cell = new WPhotoBannerPolaroidCell(context);
        return cell;
    }


    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters ui) {
        ((WPhotoBannerPolaroidCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) ui);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters ui, int position, int columnPosition) {
        super.refreshCell(holder, adapter, ui, position, columnPosition);

        WPhotoBannerPolaroidCell cell = (WPhotoBannerPolaroidCell) holder.itemView;
        // The cast holds only when the ui passed in is the Polaroid type that getUIParameters
        // creates; otherwise ClassCastException.
        WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters cellUi = (WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters) ui;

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
        // Utils.isStringNonNull; otherwise it is set to GONE.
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

        // The second line uses the text content type setting and goes into the infos view, under
        // the show-text flag.
        if (cellUi.mShowText && Utils.isStringNonNull(strInfo2)) {
            // Even with the flag true, a value that fails Utils.isStringNonNull keeps the infos
            // view GONE.
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(strInfo2);
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }


        // ---------------------------------------------
        // * Cell Image *
        // ---------------------------------------------
        String url = getObjectData().getGbPhoto().getPhotoImage().getUrl();
        if (Utils.isStringNonNull(url)) {
            // Visibility is reset to VISIBLE before loading, because a recycled cell may have been
            // hidden by an earlier row without an image.
            cell.getViewImagePhoto().setVisibility(View.VISIBLE);
            // Loading happens only on this branch, with caching and a fade-in plugin.
            GBImageLoader.Companion.init()
                    .url(url)
                    .displayInto(cell.getViewImagePhoto())
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            // We hide the Image if the data object have no image
            cell.getViewImagePhoto().setVisibility(View.GONE);
        }


        // ------------------------------------------
        // * Cell Avatar Feature *
        // ------------------------------------------
        // We display the cell Avatar only if it is enabled
        if (cellUi.mEnableAuthorAvatar) {
            // Avatar visibility is set on both branches so a recycled cell does not keep an avatar
            // when the feature is off.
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
    public CommonListCellBaseUIParameters getUIParameters(String widgetId) {
        // Fresh parameters on each call, built from widgetId and the group id of the bound
        // GBWidgetPhoto.
        WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters ui = new WPhotoBannerPolaroidCell.WPhotoBannerPolaroidCellUIParameters();
        // The parameters are generated with the group id
        return ui.generateWidgetBannerParameters(widgetId, getObjectData().getGroupId());
    }


    @Override
    public GBWidgetPhoto getObjectData() {
        // Narrows the base result; each getGbPhoto call in refreshCell relies on this cast, and a
        // different item type throws ClassCastException.
        return (GBWidgetPhoto) super.getObjectData();
    }
}
