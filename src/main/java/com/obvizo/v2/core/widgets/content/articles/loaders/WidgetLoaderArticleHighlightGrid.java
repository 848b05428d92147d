/*
 * Lays out a two-column grid: a category cell first, then one half-width cell for each GBArticle.
 * The category cell's width depends on item count parity, so every row ends up full. Tapping the
 * category cell navigates to the section through a deep link built from the parent section and a
 * sub-category index. Tapping an article opens its detail screen. Each call rebuilds mWidgetItems
 * and then notifies listeners.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleHighlightGrid  extends WidgetLoaderContent {

    public WidgetLoaderArticleHighlightGrid(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, parentSectionWidgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Caps the list at mNbItems and copies it, because the click listeners keep a reference to
        // this list.
        final List<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), this.mNbItems)));
        this.mWidgetItems.clear();

        final int getItemCount = items.size();

        boolean hasTopMargin = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(this.mWidgetId);
        // getItemCount counts every item, not only articles. With 4 items the category cell spans
        // the full row, leaving rows (0,1) and (2,3). With 3 items it takes half a row next to
        // article 0, leaving row (1,2).
        boolean isWidgthFull = getItemCount % 2 == 0;

        //Cat cell
        if (!items.isEmpty()){
            // The category cell takes the top margin when no header is shown. It takes a bottom
            // margin only when there are fewer than 2 items, in which case it shares the only row.
            GBWidgetItem categoryWidgetItem = new GBWidgetItem.Builder(this.mWidgetId, 51)
                    .setId(this.mWidgetId)
                    .setSpanWidth(isWidgthFull ? 1f : 0.5f)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasTopMargin)
                    .setShouldApplyMarginBottom(getItemCount < 2)
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The sub-category index comes from the static WidgetUtils helper. The
                            // link joins the custom scheme with section and cat query parameters,
                            // and the same section id and cat are also passed to
                            // navigateToSection.
                            String cat = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                            String link = CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=" + WidgetLoaderArticleHighlightGrid.this.mParentSectionWidgetId + "&cat=" + cat;
                            GBLinkContextBundle lcb = GBLinkContextBundle.createSectionContext(mContext, link, null);
                            GBLinksManager.instance().navigateToSection(lcb, WidgetLoaderArticleHighlightGrid.this.mParentSectionWidgetId, cat);
                        }
                    })
                    .build();

            this.mWidgetItems.add(categoryWidgetItem);
        }


        //Article cells
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GBArticle) {
                final int j = i;
                final GBArticle article = (GBArticle) items.get(i);
                // isLast marks the final two indexes, so both cells of the last row get a bottom
                // margin. With 5 items these are indexes 3 and 4. With 1 item, index 0 alone
                // qualifies.
                boolean isLast = j == getItemCount - 1 || j == getItemCount - 2;
                // Only article 0 can take a top margin, and only for an odd count with no header,
                // since it then sits beside the category cell in the first row.
                GBWidgetItem articleWidgetItem = new GBWidgetArticle.Builder(this.mWidgetId, 59)
                        .setArticle(article)
                        .setId(article.getId())
                        .setSpanWidth(0.5f)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, j, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldApplyMarginTop(j == 0 && !isWidgthFull && !hasTopMargin)
                        .setShouldApplyMarginBottom(isLast)
                        .build();

                this.mWidgetItems.add(articleWidgetItem);
            }
        }
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
