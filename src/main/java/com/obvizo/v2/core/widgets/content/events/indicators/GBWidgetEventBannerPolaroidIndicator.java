/*
 * Binds one event to a page of the polaroid banner, reading its settings by group id into the
 * article polaroid cell's parameter type. getViewCell creates the event cell, and initCell styles
 * it with those parameters. refreshCell fills the title, infos, text and image after the base
 * refresh. Unlike the minimal banner, infos and text visibility here follow the flags alone, and
 * the image view collapses when the event has no thumbnail URL.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerPolaroidCell;

/**
 * Binds an event to a full-screen page of the polaroid banner (40): the square image, the title,
 * the infos and the text.
 */
public class GBWidgetEventBannerPolaroidIndicator extends WidgetBaseIndicator {

    public GBWidgetEventBannerPolaroidIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleBannerPolaroidCell.UIParameters().generateWidgetBannerParameters(sectionId, widgetItem.getGroupId());
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WEventBannerPolaroidCell cell = (WEventBannerPolaroidCell) holder.itemView;
        WArticleBannerPolaroidCell.UIParameters params = (WArticleBannerPolaroidCell.UIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // Premium titles take the title font size, or 26 when that size is 0 or less.
        if (event.isAvailableForSubscription())
            cell.mItemTitleView.configurePremiumItem(params.mTitleFont.getSize() > 0 ? params.mTitleFont.getSize() : 26, event.getTitle());
        else
            cell.mItemTitleView.configurePremiumItem(event.getTitle());

        cell.mSubtitle.setText(event.formatSubtitleWithInfosContentType(params.mInfosContentType));
        // Visibility follows mShowInfos alone, so a visible view can still show an empty subtitle.
        cell.mSubtitle.setVisibility(params.mShowInfos ? View.VISIBLE : View.GONE);
        cell.mBody.setText(event.formatTextWithTextContentType(params.mTextContentType));
        // The body likewise follows mShowText alone, whatever the formatted text is.
        cell.mBody.setVisibility(params.mShowText ? View.VISIBLE : View.GONE);
        // Events show no author.
        cell.mAuthorAvatar.setVisibility(View.GONE);

        // When the URL fails isStringNonNull, no load starts and the image is hidden instead.
        if (Utils.isStringNonNull(event.getXLargeThumbnailByDensity())) {
            // The image is made visible again on each bind, because an earlier bind of the same
            // view may have hidden it.
            cell.mImage.setVisibility(View.VISIBLE);
            GBImageLoader.Companion.init()
                    .url(event.getXLargeThumbnailByDensity())
                    .displayInto(cell.mImage)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            cell.mImage.setVisibility(View.GONE);
        }
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventBannerPolaroidCell(context);
    }

    /**
     * The parameters are cast to the polaroid type that getUIParameters returns.
     */
    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WEventBannerPolaroidCell) holder.itemView).initUI((WArticleBannerPolaroidCell.UIParameters) uiParams);
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // The cast holds only when the indicator was built with a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
