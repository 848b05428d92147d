/*
 * Binds one article to a banner-style row in a recycler list. getViewCell creates a
 * WArticleBannerVisualCell, initCell styles it once, and refreshCell fills the title, subtitle,
 * thumbnail, width and spacing each time the row is bound. The UI parameters are the ones already
 * stored on the widget article; they are not generated from a resource id. Every method reads its
 * data through getObjectData, which narrows the base item to GBWidgetArticle.
 */
package com.obvizo.v2.core.widgets.content.articles.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerVisualCell;

public class GBWidgetArticleBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetArticleBannerVisualIndicator(GBWidgetItem widgetArticle) {
        super(widgetArticle);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The base class refresh runs before any article-specific binding, so the changes below
        // are applied after whatever it sets.
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        // This cast holds because getViewCell always returns a WArticleBannerVisualCell for this
        // indicator.
        WArticleBannerVisualCell cell = (WArticleBannerVisualCell)holder.itemView;
        boolean isArticleContentPremuim = getObjectData().getArticle().isAvailableForSubscription();

        GBArticle article = getObjectData().getArticle();

        if (isArticleContentPremuim) {
            // A configured title size of zero or less falls back to 18, so a size of 0 gives 18
            // and a size of 22 stays 22. Only the premium title gets an explicit size; the other
            // overload takes just the title.
            int titleSize = uiParams.mTitleFont.getSize() > 0 ? uiParams.mTitleFont.getSize() : 18;
            cell.mItemTitleView.configurePremiumItem(titleSize, article.getTitle());
        } else
            cell.mItemTitleView.configurePremiumItem(article.getTitle());
        // The subtitle's content follows the info content type setting looked up by this widget's
        // group id.
        String subtitle = article.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        cell.mSubtitle.setText(subtitle);
        // When Utils.isStringValid rejects the subtitle, the view is set to GONE so it takes no
        // room in the layout.
        if (Utils.isStringValid(subtitle))
            cell.mSubtitle.setVisibility(View.VISIBLE);
        else
            cell.mSubtitle.setVisibility(View.GONE);

        // Visibility is set in both branches so a recycled cell never keeps the thumbnail state of
        // the row it showed before.
        if (uiParams.mShowThumb) {
            cell.mImage.setVisibility(View.VISIBLE);
            // Loads the extra-large, density-based thumbnail through the cache, shows the default
            // bitmap from the UI parameters, and fades the image in.
            GBImageLoader.Companion.init().url(article.getXLargeThumbnailByDensity()).displayInto(cell.mImage).defaultBitmap(uiParams.mDefaultBitmap).useCache().addImagePlugin(new FadeDisplayImagePlugin()).loadImage();
        } else {
            cell.mImage.setVisibility(View.GONE);
        }

        // One dynamic gutter value is computed here and reused for every spacing set at the end of
        // this method.
        int dynamicTypeSpacing = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);

        // Only when both the top and the bottom border are shown does the content go back to
        // MATCH_PARENT and the inner widget content take the screen width in pixels.
        if (widgetItem.getShowBorderTop() && widgetItem.getShowBorderBottom()) {

            // We get the screen width in order to manage margins
            final int screenWidth = UiUtils.getScreenWidth(cell.getContext());

            // Restore the default content width
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cell.getContent().getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            cell.getContent().setLayoutParams(params);
            cell.invalidate();

            // Widget content spans the full screen width
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) cell.getWidgetContent().getLayoutParams();
            params2.width = screenWidth;
            cell.getWidgetContent().setLayoutParams(params2);
            cell.invalidate();

        }

        // Each value is either the gutter or 0, and the third argument always gets the gutter.
        // With a gutter of 16, a top border, no top padding flag and a bottom padding flag, this
        // passes (16, 0, 16, 16).
        int topSpacing = widgetItem.getShowBorderTop() ? dynamicTypeSpacing : 0;
        int topPadding = getObjectData().getShouldApplyPaddingTop() ? dynamicTypeSpacing : 0;
        int lastPadding = getObjectData().getShouldApplyPaddingBottom() ? dynamicTypeSpacing : 0;
        cell.setWidgetPadding(topSpacing, topPadding, dynamicTypeSpacing, lastPadding);

    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WArticleBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WArticleBannerVisualCell)holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String resourcesId) {
        // Returns the parameters stored on the widget article; resourcesId is not used.
        return getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetArticle getObjectData() {
        // The cast assumes the item given to the constructor is a GBWidgetArticle; any other type
        // throws ClassCastException here.
        return (GBWidgetArticle)super.getObjectData();
    }

}
