/*
 * Binds the video held by a GBWidgetVideo into a WVideoBannerPolaroidCell. getViewCell creates the
 * cell, initCell applies the banner UI parameters to it, and refreshCell fills in the title,
 * subtitle, body text, thumbnail and author avatar on each bind. refreshCell casts the parameters
 * it receives to WVideoBannerPolaroidCell.UIParameters, so it relies on them coming from
 * getUIParameters. Widget settings for the item's group decide which info and text content the
 * video formats for the subtitle and body.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerPolaroidCell;

public class GBWidgetVideoBannerPolaroidIndicator extends WidgetBaseIndicator {

    public GBWidgetVideoBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters cellUIParams, int itemPosition, int column) {
        // The base refresh runs first, and the polaroid-specific binding below then sets this
        // cell's own views.
        super.refreshCell(holder, adapter, cellUIParams, itemPosition, column);

        WVideoBannerPolaroidCell cell = (WVideoBannerPolaroidCell) holder.itemView;
        // The cast throws ClassCastException unless cellUIParams is the polaroid UIParameters
        // built by getUIParameters.
        WVideoBannerPolaroidCell.UIParameters params = (WVideoBannerPolaroidCell.UIParameters) cellUIParams;
        GBVideo video = getObjectData().getVideo();

        //----- Item title -----//
        if (video.isAvailableForSubscription()) {
            // A configured size of zero or less falls back to 26, so size 0 gives 26 and size 18
            // stays 18. Only subscription videos get an explicit size.
            int fontSize = params.mUneTitleFont.getSize() > 0 ? params.mUneTitleFont.getSize() : 26;
            cell.mItemTitleView.configurePremiumItem(fontSize, video.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(video.getTitle());
        }

        //----- Subtitle -----//
        String subTitle = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // The subtitle shows only when infos are enabled and the formatted string passes
        // Utils.isStringNonNull. Otherwise it is set to GONE and takes no space in the layout.
        if (cellUIParams.mShowInfos && Utils.isStringNonNull(subTitle)) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(subTitle);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        //----- Text -----//
        if (((WVideoBannerPolaroidCell.UIParameters) cellUIParams).mShowText) {
            cell.mBody.setVisibility(View.VISIBLE);
            // Unlike the subtitle, the body is shown whenever mShowText is set, without checking
            // whether the formatted text is empty.
            cell.mBody.setText(video.formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId())));
        } else {
            cell.mBody.setVisibility(View.GONE);
        }

        //----- Image -----//
        if (Utils.isStringNonNull(video.getLargeThumbnailByDensity())) {
            // The large thumbnail is loaded through the cache with a fade plugin. No default
            // bitmap is given, and the image is hidden when the URL is missing.
            cell.mImage.setVisibility(View.VISIBLE);
            GBImageLoader.Companion
                    .init()
                    .url(video.getLargeThumbnailByDensity())
                    .displayInto(cell.mImage)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            cell.mImage.setVisibility(View.GONE);
        }

        //----- Image Avatar with Text -----//
        if (params.mEnableAuthorAvatar) {
            // The avatar view gets both the author's avatar URL and the author value.
            cell.viewImageAuthor.setVisibility(View.VISIBLE);
            cell.viewImageAuthor.setAvatarUI(
                    getObjectData().getVideo().getAuthorAvatarUrl(),
                    getObjectData().getVideo().getAuthor()
            );
        } else {
            cell.viewImageAuthor.setVisibility(View.GONE);
        }
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoBannerPolaroidCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters cellParams) {
        WVideoBannerPolaroidCell cell = (WVideoBannerPolaroidCell) holder.itemView;
        cell.initUI((WVideoBannerPolaroidCell.UIParameters) cellParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String attributes) {
        // The parameters are generated from the attributes string together with the widget item's
        // group id.
        return new WVideoBannerPolaroidCell.UIParameters().generateWidgetBannerParameters(attributes, widgetItem.getGroupId());
    }

    @Override
    public GBWidgetVideo getObjectData() {
        // Narrows the base data object to GBWidgetVideo. The cast fails if the item was built with
        // another data type.
        return (GBWidgetVideo) super.getObjectData();
    }
}
