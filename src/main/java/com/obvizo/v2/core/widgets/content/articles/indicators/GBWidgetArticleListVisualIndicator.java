/*
 * Binds one article widget item to a WArticleListVisualCell row. getViewCell creates the row view,
 * initCell applies the shared UI parameters once per holder, and refreshCell fills it for each
 * position. refreshCell sets the title (with a premium variant), shows or hides the subtitle,
 * limits line counts, loads the thumbnail, and applies margins, borders and corners. It then sets
 * gutter-based padding, which depends on whether the subtitle ended up visible. getObjectData
 * narrows the item data to GBWidgetArticle, and refreshCell and getUIParameters read the article,
 * padding flags and UI parameters from it.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListVisualCell;

public class GBWidgetArticleListVisualIndicator extends WidgetBaseIndicator {



    public GBWidgetArticleListVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }


    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters cellUIParameters, int position, int columnPosition) {
        // The base indicator's refresh runs before any of the cell-specific binding below.
        super.refreshCell(holder, adapter, cellUIParameters, position, columnPosition);
        final WArticleListVisualCell view = (WArticleListVisualCell) holder.itemView;
        final GBArticle article = getObjectData().getArticle();

        //=== TITLES
        if (article.isAvailableForSubscription()) {
            // The premium variant takes its size from mUneTitleFont, so cellUIParameters must be a
            // WArticleListVisualCellUIParameters here or the cast throws; the non-premium branch
            // needs no cast.
            view.mItemTitleView.configurePremiumItem(((WArticleListVisualCell.WArticleListVisualCellUIParameters) cellUIParameters).mUneTitleFont.getSize(), article.getTitle());
        } else view.mItemTitleView.configurePremiumItem(article.getTitle());

        //=== SUBTITLES
        String infoIconTypeId = WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId());
        // The subtitle text depends on the info content type configured for this item's group, so
        // two groups can format the same article differently.
        String subtitle = article.formatSubtitleWithInfosContentType(infoIconTypeId);

        // Visibility is decided here first because the line limiter, the title's bottom padding
        // and the subtitle padding all read it afterwards.
        if (Utils.isStringNonNull(subtitle)) {
            view.mSubtitle.setVisibility(View.VISIBLE);
            view.mSubtitle.setText(subtitle);
        } else view.mSubtitle.setVisibility(View.GONE);

        //=== MAX LINES LIMITER
        TextLinesLimiterHandler.TextLinesLimiterBuilder textLinesLimiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(view)
                .addRule(view.mItemTitleView.getTitleView(), 0, 3)
                .setMaxLines(4);
        // A subtitle rule is registered only when the subtitle is shown, so a GONE subtitle never
        // takes part in the four-line total.
        if (view.mSubtitle.getVisibility() != View.GONE) textLinesLimiterBuilder.addRule(
                view.mSubtitle, 1, 2);
        // build() has to run after every rule is added, including the conditional subtitle rule.
        textLinesLimiterBuilder.build();

        // The density-specific extra-large thumbnail is loaded through the cache and shown with a
        // fade plugin.
        String imagePath = article.getXLargeThumbnailByDensity();
        GBImageLoader.Companion.init()
                .url(imagePath)
                .displayInto(view.mImage)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        manageMargins(view, cellUIParameters, 0, 1, false);
        //=== MANAGE BORDER
        manageBorders(view, cellUIParameters);
        manageWidgetCorners(view, cellUIParameters);

        // The last item of the widget gets no bottom divider.
        view.showBottomDivider(!widgetItem.isLastItem());

        int gutter = UiUtilsExtKt.getDynamicGutter(cellUIParameters.mCommonGutter, GutterType.NORMAL, true);

        // Horizontal padding is the gutter only on sides whose flag is set. The bottom is the
        // gutter when the title is the last text, otherwise common_padding, because the subtitle
        // then carries the closing gutter. Example: gutter 16, left flag true, right false, no
        // subtitle gives (16, 16, 0, 16).
        view.mItemTitleView.setPadding(getObjectData().getShouldApplyPaddingLeft() ? gutter : 0, gutter,
                getObjectData().getShouldApplyPaddingRight() ? gutter : 0,
                view.mSubtitle.getVisibility() == View.GONE ? gutter :
                        view.getResources().getDimensionPixelOffset(R.dimen.common_padding));
        view.mSubtitle.setPadding(getObjectData().getShouldApplyPaddingLeft() ? gutter : 0, 0,
                getObjectData().getShouldApplyPaddingRight() ? gutter : 0, gutter);
        // The divider's horizontal margins use the same flags and gutter as the text, so it lines
        // up with the title and subtitle edges.
        view.applyBottomDividerHorizontalMargins(getObjectData().getShouldApplyPaddingLeft() ? gutter : 0,
                getObjectData().getShouldApplyPaddingRight() ? gutter : 0);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // A fresh cell view is created on each call.
        return new WArticleListVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters cellUIParameters) {
        WArticleListVisualCell view = (WArticleListVisualCell) holder.itemView;
        // The cell's one-time setup needs the parameters as WidgetCommonBaseUIParameters, so
        // passing any other subtype throws.
        view.initUI((WidgetCommonBaseUIParameters) cellUIParameters);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String widgetId) {
        // widgetId is ignored; the parameters come from the item data set by the loader.
        return getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetArticle getObjectData() {
        // Narrows the base data type; this indicator only works with items built as
        // GBWidgetArticle.
        return (GBWidgetArticle) super.getObjectData();
    }


}
