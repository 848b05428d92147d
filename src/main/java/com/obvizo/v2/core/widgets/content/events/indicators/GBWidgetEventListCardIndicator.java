/*
 * Binds one event to a list card cell in the CARD or SPLIT arrangement given at construction.
 * getUIParameters builds the article card parameters from the group id. initCell styles the cell
 * with them and then applies the arrangement, so the layout is set once per view holder rather
 * than on each bind. After the base refresh, refreshCell fills the title, infos, text and image,
 * then applies borders and margins.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell.WArticleListCardCellUIParameters;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventListCardCell;

/**
 * Binds an event to a card cell, a CARD (27) or a SPLIT (28): the image, the title, the infos and
 * the text.
 */
public class GBWidgetEventListCardIndicator extends WidgetBaseIndicator {

    /**
     * This is set at construction and handed to the cell in initCell.
     */
    private WEventListCardCell.CardViewType cardViewType;

    public GBWidgetEventListCardIndicator(GBWidgetItem widgetItem, WEventListCardCell.CardViewType cardViewType) {
        super(widgetItem);
        this.cardViewType = cardViewType;
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WEventListCardCell cell = (WEventListCardCell) holder.itemView;
        WArticleListCardCellUIParameters params = (WArticleListCardCellUIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // The premium size prefers the une title font when its size is positive, otherwise the
        // title font's size, matching the font choice in the cell's initUI.
        if (event.isAvailableForSubscription())
            cell.getItemTitleView().configurePremiumItem(params.mUneTitleFont.getSize() > 0 ? params.mUneTitleFont.getSize() : params.mTitleFont.getSize(), event.getTitle());
        else
            cell.getItemTitleView().configurePremiumItem(event.getTitle());

        // Hidden infos keep their space (INVISIBLE), hidden text collapses (GONE).
        cell.getViewTextSubtitle().setText(event.formatSubtitleWithInfosContentType(params.mInfosContentType));
        cell.getViewTextSubtitle().setVisibility(params.mShowInfos ? View.VISIBLE : View.INVISIBLE);
        // getViewTextInfos returns the body view, so the formatted text goes there while the
        // subtitle view gets the infos.
        cell.getViewTextInfos().setText(event.formatTextWithTextContentType(params.mTextContentType));
        cell.getViewTextInfos().setVisibility(params.mShowText ? View.VISIBLE : View.GONE);

        // Both arrangements load the extra-large thumbnail, with the widget's default bitmap.
        GBImageLoader.Companion.init()
                .url(event.getXLargeThumbnailByDensity())
                .displayInto(cell.getViewImageThumbnail())
                .defaultBitmap(params.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // Borders, then margins, are set from the shared parameters on each bind.
        manageBorders(cell, uiParams);
        manageMargins(cell, uiParams);
    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WEventListCardCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        WEventListCardCell cell = (WEventListCardCell) holder.itemView;
        // Styling comes first, then the arrangement. setCurrentCardViewType replaces only the
        // layout params, so the infos padding set by initUI stays.
        cell.initUI((WArticleListCardCellUIParameters) uiParams);
        cell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The declared return type is the common one, but the object is the card subtype that
        // initCell and refreshCell cast to.
        return new WArticleListCardCellUIParameters().generateWidgetParameters(sectionId, widgetItem.getGroupId());
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // The cast holds only when the indicator was built with a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
