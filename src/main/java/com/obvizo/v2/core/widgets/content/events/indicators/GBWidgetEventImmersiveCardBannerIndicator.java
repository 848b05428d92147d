package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleImmersiveCardBannerCell;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

/**
 * Immersive card of an event in a banner (112): the event's image with its infos and title over
 * it, on the immersive card of the articles.
 */
public class GBWidgetEventImmersiveCardBannerIndicator extends WidgetBaseIndicator {

    public GBWidgetEventImmersiveCardBannerIndicator(GBWidgetItem widgetItem) {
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
        GBEvent event = ((GBWidgetEvent) widgetItem).getEvent();

        cell.getMInfosTopView().setVisibility(params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosTopView().setText(event.replaceTagsInString(params.getMInfosTopTemplate()));
        if (event.isAvailableForSubscription()) {
            cell.getMTitleView().configurePremiumItem(params.mTitleFont.getSize(), event.getTitle());
        } else {
            cell.getMTitleView().configurePremiumItem(event.getTitle());
        }
        cell.getMInfosBottomView().setVisibility(params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosBottomView().setText(event.replaceTagsInString(params.getMInfosBottomTemplate()));
        GBImageLoader.Companion.init().url(event.getXLargeThumbnailByDensity()).displayInto(cell.getMImage())
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        return new WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }
}
