/*
 * Turns each GBArticle among the first mNbItems items into a full-width card, stacked in a single
 * vertical list. The first card gets a top border and top margin only when no header is shown. The
 * last card gets a bottom border and bottom margin. Each call rebuilds mWidgetItems and notifies
 * listeners.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleListCard extends WidgetLoaderContent {

    public WidgetLoaderArticleListCard(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, parentSectionWidgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Caps the list at mNbItems and copies it, since the click listeners keep a reference to
        // it.
        final List<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), this.mNbItems)));
        this.mWidgetItems.clear();

        boolean hasTopMargin = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(this.mWidgetId);

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GBArticle) {
                final GBArticle article = (GBArticle) items.get(i);
                final int j = i;
                // Border and margin flags test the index in items, so a non-article at index 0 or
                // at the end leaves no card with that border. Each card also passes its index to
                // isUnderNavbarEnabled.
                GBWidgetItem articleWidgetItem = new GBWidgetArticle.Builder(this.mWidgetId, 5)
                        .setArticle(article)
                        .setSpanWidth(1.0f)
                        .setId(article.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !hasTopMargin)
                        .setShowBorderBottom(i == items.size() - 1)
                        .setShouldApplyMarginTop(i == 0 && !hasTopMargin)
                        .setShouldApplyMarginBottom(i == items.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // j is the position in the full items list, so the detail screen
                                // can page through all loaded items from the tapped one.
                                Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, j, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                        .build();

                this.mWidgetItems.add(articleWidgetItem);
            }
        }
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    /**
     * Unlike the grid and banner loaders, this one gives the header a top border.
     */
    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }
}
