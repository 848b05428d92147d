/*
 * Binds one article to a card-style list cell whose card variant is fixed when the indicator is
 * built. initCell styles the cell and applies the card view type once. refreshCell fills the
 * title, the subtitle, the body text and the thumbnail on each bind, then applies the base class
 * borders and margins. The UI parameters are generated fresh from the resource id and the widget's
 * group id.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

public class GBWidgetArticleListCardIndicator extends WidgetBaseIndicator {

    /**
     * Set only in the constructor and applied to the cell in initCell, not on each refresh.
     */
    private WArticleListCardCell.CardViewType cardViewType;

    public GBWidgetArticleListCardIndicator(GBWidgetItem groupList, WArticleListCardCell.CardViewType cardViewType) {
        super(groupList);
        this.cardViewType = cardViewType;
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters _uiParams, int position, int columnPosition) {

        // Shared base binding runs first; the borders and margins are then applied at the end,
        // after the content.
        super.refreshCell(holder, adapter, _uiParams, position, columnPosition);

        WArticleListCardCell cell = (WArticleListCardCell) holder.itemView;
        WArticleListCardCell.WArticleListCardCellUIParameters uiParams = (WArticleListCardCell.WArticleListCardCellUIParameters) _uiParams;

        String title = getObjectData().getArticle().getTitle();
        // The title view is made visible on every bind whatever its earlier state.
        cell.getItemTitleView().getTitleView().setVisibility(View.VISIBLE);
        boolean isArticleContentPremuim = getObjectData().getArticle().isAvailableForSubscription();

        if (isArticleContentPremuim) {
            // The fallback size is the card title dimension in pixels converted to dp and
            // truncated, so 48px at a density of 3 gives 16. Premium titles use mUneTitleFont
            // here, not mTitleFont.
            int titleTextSize = (int) UiUtils.convertPixelsToDp(
                    holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.widget_podcast_list_card_title_textsize));
            int titleSize = uiParams.mUneTitleFont.getSize() > 0 ? uiParams.mUneTitleFont.getSize() : titleTextSize;
            cell.getItemTitleView().configurePremiumItem(titleSize, title);
        } else
            cell.getItemTitleView().configurePremiumItem(title);

        // Set the article infos (depending on the gbsetting "widgets.infoscontenttype")
        String subtitle = getObjectData().getArticle().formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        if (uiParams.mShowInfos) {
            cell.getViewTextSubtitle().setVisibility(View.VISIBLE);
            cell.getViewTextSubtitle().setText(subtitle);
        } else {
            // INVISIBLE keeps the subtitle's space in the layout, unlike the GONE used for the
            // body text below.
            cell.getViewTextSubtitle().setVisibility(View.INVISIBLE);
        }

        // Set the text of the article (depending on the gbsetting "widgets.textcontenttype")
        String text = getObjectData().getArticle().formatTextWithTextContentType(WidgetsSettings.getGbsettingsWidgetsTextcontenttype(widgetItem.getGroupId()));
        if (uiParams.mShowText) {
            cell.getViewTextInfos().setVisibility(View.VISIBLE);
            cell.getViewTextInfos().setText(text);
        } else {
            cell.getViewTextInfos().setVisibility(View.GONE);
        }

        // Set the background image
        GBImageLoader.Companion.init().url(getObjectData().getArticle().getXLargeThumbnailByDensity()).displayInto(cell.getViewImageThumbnail()).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();

        // Borders are applied before margins, using the card's UI parameters.
        manageBorders(cell, uiParams);
        manageMargins(cell,uiParams);
    }

    @Override
    public View getViewCell(Context activityContext, ViewGroup viewGroup) {
        // Initialize the cell
        return new WArticleListCardCell(activityContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        // The cast holds because getViewCell always creates a WArticleListCardCell.
        WArticleListCardCell cell = (WArticleListCardCell) holder.itemView;
        cell.initUI((WArticleListCardCell.WArticleListCardCellUIParameters) uiParams);
        // The card type is set after initUI has applied the UI parameters.
        cell.setCurrentCardViewType(cardViewType);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String resourcesId) {
        // Each call builds new parameters from resourcesId and the widget's group id rather than
        // reusing stored ones.
        return (WidgetCommonBaseUIParameters)new WArticleListCardCell.WArticleListCardCellUIParameters().generateWidgetParameters(resourcesId, widgetItem.getGroupId());
    }
    
    @Override
    public GBWidgetArticle getObjectData() {
        return (GBWidgetArticle)super.getObjectData();
    }
    
}
