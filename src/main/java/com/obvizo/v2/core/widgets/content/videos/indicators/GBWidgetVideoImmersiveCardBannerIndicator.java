package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleImmersiveCardBannerCell;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

/**
 * Immersive card of a video in a banner (109): the video's image with its infos and title over
 * it, on the immersive card of the articles.
 */
public class GBWidgetVideoImmersiveCardBannerIndicator extends WidgetBaseIndicator {

    public GBWidgetVideoImmersiveCardBannerIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public WArticleImmersiveCardBannerCell getViewCell(Context context, ViewGroup parent) {
        return new WArticleImmersiveCardBannerCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        ((WArticleImmersiveCardBannerCell) holder.itemView).initUI((WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        WArticleImmersiveCardBannerCell cell = (WArticleImmersiveCardBannerCell) holder.itemView;
        WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters params = (WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters) uiParameters;
        GBVideo video = ((GBWidgetVideo) widgetItem).getVideo();

        cell.getMInfosTopView().setVisibility(params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosTopView().setText(video.replaceTagsInString(params.getMInfosTopTemplate()));
        if (video.isAvailableForSubscription()) {
            cell.getMTitleView().configurePremiumItem(params.mTitleFont.getSize(), video.getTitle());
        } else {
            cell.getMTitleView().configurePremiumItem(video.getTitle());
        }
        cell.getMInfosBottomView().setVisibility(params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosBottomView().setText(video.replaceTagsInString(params.getMInfosBottomTemplate()));
        GBImageLoader.Companion.init().url(video.getXLargeThumbnailByDensity()).displayInto(cell.getMImage())
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }
}
