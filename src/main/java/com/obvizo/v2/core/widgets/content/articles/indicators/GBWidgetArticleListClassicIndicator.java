/*
 * Binds one article to a classic list row: a title, an optional subtitle, an optional thumbnail
 * and a bottom divider. refreshCell sets the text first, then limits the line counts based on
 * which text views are visible, then loads the image, then applies the base class borders, margins
 * and corners, and finally sets the padding from one dynamic gutter. The UI parameters are the
 * ones stored on the widget article, cast to the classic cell's parameter type.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;

public class GBWidgetArticleListClassicIndicator extends WidgetBaseIndicator {

    
    public GBWidgetArticleListClassicIndicator(GBWidgetItem article) {
        super(article);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WArticleListClassicCell cell = (WArticleListClassicCell) holder.itemView;
        // The same UI parameters object, viewed as the classic type, to reach mDefaultBitmap for
        // the thumbnail.
        WArticleListClassicCell.WArticleListClassicUIParameters params = (WArticleListClassicCell.WArticleListClassicUIParameters) uiParams;

        GBArticle article = getObjectData().getArticle();

        // Set the article title
        boolean isArticleContentPremuim = article.isAvailableForSubscription();
        // Premium titles take the configured title font size with no fallback, so a size of 0 is
        // passed on unchanged.
        if (isArticleContentPremuim)
            cell.mItemTitleView.configurePremiumItem(uiParams.mTitleFont.getSize(), article.getTitle());
        else
            cell.mItemTitleView.configurePremiumItem(article.getTitle());

        // Set the subtitle (depending on the gb setting widgets.infoscontenttype)
        String subtitle = article.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // The subtitle shows only when Utils.isStringNonNull accepts it and infos are enabled;
        // otherwise it is GONE.
        if (Utils.isStringNonNull(subtitle) && uiParams.mShowInfos) {
            cell.mSubtitle.setText(subtitle);
            cell.mSubtitle.setVisibility(View.VISIBLE);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // The line limiter watches the whole cell, with a rule for the title and at most 4 lines
        // overall. It must run after the subtitle block, because that block's visibility decides
        // whether the subtitle gets a rule.
        TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                                                        .setObservedView(cell)
                                                        .addRule(cell.mItemTitleView.getTitleView(), 0, 3)
                                                        .setMaxLines(4);
        // A GONE subtitle gets no rule, so only the title falls under the limiter.
        if (cell.mSubtitle.getVisibility() != View.GONE)
            builder.addRule(cell.mSubtitle, 1, 2);

        builder.build();

        // Set the background image
        if (uiParams.mShowThumb) {
            cell.mImage.setVisibility(View.VISIBLE);
            // The classic row loads the large thumbnail, not the extra-large one, with the default
            // bitmap, the cache and a fade-in.
            GBImageLoader.Companion.init()
                               .url(article.getLargeThumbnailByDensity())
                               .displayInto(cell.mImage)
                               .defaultBitmap(params.mDefaultBitmap)
                               .useCache()
                               .addImagePlugin(new FadeDisplayImagePlugin())
                               .loadImage();
        } else {
            cell.mImage.setVisibility(View.GONE);
        }

        // Borders, margins and corners come from the base class and are applied in that order.
        manageBorders(cell, uiParams);
        manageMargins(cell, uiParams);
        manageWidgetCorners(cell, uiParams);

        // The last item in the widget gets no bottom divider.
        cell.showBottomDivider(!widgetItem.isLastItem());

        // Content padding/spacing
        int dynamicTypeSpacing = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);
        // The left, top and right padding each depend on a flag, and the bottom always gets the
        // gutter. With a gutter of 12, with left and right on and top off, this sets (12, 0, 12,
        // 12).
        cell.getContent().setPadding(
                getObjectData().getShouldApplyPaddingLeft() ? dynamicTypeSpacing : 0,
                getObjectData().getShouldApplyPaddingTop() ? dynamicTypeSpacing : 0,
                getObjectData().getShouldApplyPaddingRight() ? dynamicTypeSpacing : 0,
                dynamicTypeSpacing);
        // The divider takes the same left and right values as the content, so it lines up with the
        // padded text.
        cell.applyBottomDividerHorizontalMargins(
                getObjectData().getShouldApplyPaddingLeft() ? dynamicTypeSpacing : 0,
                getObjectData().getShouldApplyPaddingRight() ? dynamicTypeSpacing : 0);
    }

    @Override
    public View getViewCell(Context activityContext, ViewGroup viewGroup) {
        // Initialize the cell
        return new WArticleListClassicCell(activityContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WArticleListClassicCell)holder.itemView).initUI((WidgetCommonBaseUIParameters)uiParams);
    }

    @Override
    public WArticleListClassicCell.WArticleListClassicUIParameters getUIParameters(String resourcesId) {
        // Returns the parameters stored on the widget article, cast to the classic type;
        // resourcesId is not used.
        return (WArticleListClassicCell.WArticleListClassicUIParameters)(getObjectData().getWidgetUiParameters());
    }
    
    @Override
    public GBWidgetArticle getObjectData() {
        return (GBWidgetArticle)super.getObjectData();
    }
}
