/*
 * Binds an article's story card in a recycler list. getViewCell creates a wrap-content
 * ImmersiveCardMetaCell, initCell applies the UI parameters to the holder's view once, and
 * refreshCell fills that view from the item's article on every bind and only then lets the
 * universal helper size it. The parameters come from the item itself, whatever section asks for
 * them.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.meta.immersive_card.ImmersiveCardMetaCell;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;

/**
 * Story card of an article (123): the article's image fills the card, its infos and title lie
 * over it. The card takes the size the loader fixed, through the item's universal helper.
 */
public class ArticleImmersiveCardStoryIndicator extends WidgetBaseIndicator {

    public ArticleImmersiveCardStoryIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public ImmersiveCardMetaCell getViewCell(Context context, ViewGroup parent) {
        ImmersiveCardMetaCell cell = new ImmersiveCardMetaCell(context);
        // Both sides wrap their content here; the fixed size is only applied at the end of
        // refreshCell.
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        ((ImmersiveCardMetaCell) holder.itemView).initUI((ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters) uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters uiParameters, int position, int columnPosition) {
        // The casts below assume the parameters are the immersive kind returned by getUIParameters
        // and that the item's data is a GBArticle; anything else throws ClassCastException.
        super.refreshCell(holder, adapter, uiParameters, position, columnPosition);
        ImmersiveCardMetaCell cell = (ImmersiveCardMetaCell) holder.itemView;
        ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters params = (ImmersiveCardMetaCell.ImmersiveCardMetaCellUIParameters) uiParameters;
        GBArticle article = (GBArticle) widgetItem.getGBData();

        // Unlike the visual-card filler, visibility hangs only on the enabled flags, with no
        // withInfoTop or withInfoBottom check.
        cell.getMInfosTopView().setVisibility(params.getMInfosTopEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosTopView().setText(article.replaceTagsInString(params.getMInfosTopTemplate()));
        // A subscription article passes the title font size along with its title; any other
        // article passes the title alone.
        if (article.isAvailableForSubscription()) {
            cell.getMTitleView().configurePremiumItem(params.mTitleFont.getSize(), article.getTitle());
        } else {
            cell.getMTitleView().configurePremiumItem(article.getTitle());
        }
        cell.getMInfosBottomView().setVisibility(params.getMInfosBottomEnabled() ? View.VISIBLE : View.GONE);
        cell.getMInfosBottomView().setText(article.replaceTagsInString(params.getMInfosBottomTemplate()));
        // The image is the extra-large thumbnail, where the visual card uses the large one.
        GBImageLoader.Companion.init().url(article.getXLargeThumbnailByDensity()).displayInto(cell.getMImage())
                .defaultBitmap(params.mDefaultBitmap).useCache().loadImage();

        // The helper runs last, so its sizing is applied over a card whose content is already set.
        widgetItem.getUniversalIndicatorHelper().refreshCell(cell, widgetItem, params);
    }

    @Override
    public CommonListCellBaseUIParameters getUIParameters(String sectionId) {
        // sectionId is ignored: each item carries its own parameters.
        return widgetItem.getUniversalUIParameters();
    }
}
