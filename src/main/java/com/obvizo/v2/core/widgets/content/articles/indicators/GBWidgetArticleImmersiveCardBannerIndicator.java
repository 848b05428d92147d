/*
 * The indicator creates a WArticleImmersiveCardBannerCell, styles it once in initCell with the
 * parameters built by getUIParameters, and fills it in refreshCell with the item's infos, title
 * and image. getItem supplies that item, so an override changes what the card shows. The
 * parameters are read for the widget's group id, so every card of the group shares them.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleImmersiveCardBannerCell;

/**
 * Immersive card of an article in a banner (107): the article's image with its infos and title
 * over it.
 */
public class GBWidgetArticleImmersiveCardBannerIndicator extends WidgetBaseIndicator {

    public GBWidgetArticleImmersiveCardBannerIndicator(GBWidgetItem widgetItem) {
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
        // Base refresh first; the card fields are then filled from the item.
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        WArticleImmersiveCardBannerCell cell = (WArticleImmersiveCardBannerCell) holder.itemView;
        // The cast holds as long as the parameters came from getUIParameters.
        WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters params = (WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters) uiParameters;
        GBItem item = getItem();

        // GONE rather than INVISIBLE, so a disabled line takes no space; its text is still set.
        cell.getMInfosTopView().setVisibility(params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        // The template's tags are replaced with this item's values.
        cell.getMInfosTopView().setText(item.replaceTagsInString(params.getMInfosTopTemplate()));
        // Both branches go through configurePremiumItem; only items available for subscription
        // also pass the title font's size.
        if (item.isAvailableForSubscription()) {
            cell.getMTitleView().configurePremiumItem(params.mTitleFont.getSize(), item.getTitle());
        } else {
            cell.getMTitleView().configurePremiumItem(item.getTitle());
        }
        cell.getMInfosBottomView().setVisibility(params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosBottomView().setText(item.replaceTagsInString(params.getMInfosBottomTemplate()));
        // Extra-large thumbnail for the screen density, with the default bitmap and the cache.
        GBImageLoader.Companion.init().url(item.getXLargeThumbnailByDensity()).displayInto(cell.getMImage())
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();
    }

    /** The item that the card shows: here the article. */
    protected GBItem getItem() {
        // Holds only when the widget item is a GBWidgetArticle; any other type fails the cast.
        return ((GBWidgetArticle) widgetItem).getArticle();
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // The group id serves as the widget id, so the settings are shared by the group.
        return new WArticleImmersiveCardBannerCell.WArticleImmersiveCardBannerCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }
}
