/*
 * Builds a full-width category cell followed by article cells in pairs of half-width cells. When
 * the count is odd, the last article gets a full-width layout so that no row is left half empty.
 * Tapping the category cell navigates to its section by deep link, and tapping an article opens
 * its detail screen. The getWidgetSubCategoryIndex override finds the subsection whose
 * category_index parameter matches a given id.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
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
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleHighlightUneGrid extends WidgetLoaderContent {

    public WidgetLoaderArticleHighlightUneGrid(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, parentSectionWidgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Caps the list at mNbItems and copies it, because the article listeners capture this
        // list.
        final List<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), this.mNbItems)));
        this.mWidgetItems.clear();

        boolean hasTopMargin = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(this.mWidgetId);
        int getItemCount = items.size();

        if (!items.isEmpty()) {
            // The header cell spans the whole row and takes the top margin only when no header is
            // shown. Inside this branch items is non-empty, so its bottom-margin flag is false.
            GBWidgetItem categoryWidgetItem = new GBWidgetItem.Builder(this.mWidgetId, 52)
                    .setId(this.mWidgetId)
                    .setSpanWidth(1.0f)
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!hasTopMargin)
                    .setShouldApplyMarginBottom(items.isEmpty())
                    .setClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click handler calls the static
                            // WidgetUtils.getWidgetSubCategoryIndex rather than this class's
                            // override further down.
                            String cat = WidgetUtils.getWidgetSubCategoryIndex(mWidgetId);
                            String link = CommonConstants.DEEP_LINKING_CUSTOM_SCHEME + "section=" + WidgetLoaderArticleHighlightUneGrid.this.mParentSectionWidgetId + "&cat=" + cat;
                            GBLinkContextBundle lcb = GBLinkContextBundle.createSectionContext(mContext, link, null);
                            GBLinksManager.instance().navigateToSection(lcb, WidgetLoaderArticleHighlightUneGrid.this.mParentSectionWidgetId, cat);
                        }
                    }).build();

            this.mWidgetItems.add(categoryWidgetItem);
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GBArticle) {
                final GBArticle article = (GBArticle) items.get(i);
                final int j = i;

                int layout = 59; // default to half
                // Example: with 5 items, indexes 0 to 3 use layout 59 in two rows of two, and
                // index 4 uses layout 60 across a full row. With 4 items, all use 59.
                if (i + 1 == items.size() && items.size() % 2 != 0) {
                    // last element in odd list
                    layout = 60;
                }

                // Span follows the layout: 0.5 for half cells, 1.0 otherwise. No article takes a
                // top margin. A bottom margin goes on the last index, and for an even count also
                // on the one before it, so both halves of the last row get it (indexes 2 and 3 of
                // 4).
                GBWidgetItem articleWidgetItem = new GBWidgetArticle.Builder(this.mWidgetId, layout)
                        .setArticle(article)
                        .setId(article.getId())
                        .setSpanWidth(layout == 59 ? 0.5f : 1.0f)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyMarginTop(false)
                        .setShouldApplyMarginBottom(j == getItemCount - 1 || (getItemCount % 2 == 0 && j == getItemCount - 2))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // j indexes the full capped items list, so the detail screen opens
                                // at the tapped position.
                                Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, j, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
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

    @Override
    protected String getWidgetSubCategoryIndex(String widgetId) {
        // Reads the subsections of the widget's configured section. Null gives a count of 0, and
        // the method then returns "0".
        String sectionId   = WidgetsSettings.getGbsettingsWidgetsSectionid(this.mWidgetId);
        JsonNode subsections = Settings.getGbsettingsSectionsSubsections(sectionId);
        int count = (subsections != null) ? subsections.size() : 0;
        String value = "0";
        // The loop does not stop at a match, so if several subsections match, the last matching
        // position wins. Without any match, the result stays "0".
        for (int i=0; i < count;i++){
            String id_item = (String) Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId,i).getParams().get("category_index");
            if (id_item != null && id_item.equals(widgetId)){
                value = Integer.toString(i);
            }
        }
        return value;
    }
}
