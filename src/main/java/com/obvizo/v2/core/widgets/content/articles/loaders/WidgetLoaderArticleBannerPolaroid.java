/*
 * Builds a full-screen polaroid-style article banner. The incoming list is cut to mNbItems
 * entries, and each GBArticle is wrapped in an article item that opens the detail screen at its
 * index. All of them go into one banner item with a pager indicator, pager swipe and full width.
 * The banner replaces previous items and listeners are notified even when none were built. The
 * header gets no top border and no global background.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.obvizo.recyclerindicator.GBRecyclerView;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetUtils;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleBannerPolaroid extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerPolaroid(Context context, String rawWidgetUID, WidgetLoader.WidgetLoaderListener listener) {
        super(context, rawWidgetUID, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsData) {
        // Keeps the first min(size, mNbItems) entries; for example, 10 loaded with mNbItems 4
        // gives 4. Click listeners capture this copy.
        final ArrayList<GBItem> items = new ArrayList<>(itemsData.subList(0, Math.min(itemsData.size(), mNbItems)));
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean titleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        //lists
        List<GBWidgetItem> widgetItemList = new ArrayList<>();

        // Non-article entries are skipped but keep their index, so a click passes the position in
        // the truncated list.
        for (int idx = 0; idx < items.size(); idx++) {
            if (items.get(idx) instanceof GBArticle) {
                final GBArticle article = (GBArticle) items.get(idx);
                final int itemPosition = idx;

                // No UI parameters are set on these article items, so cells receive whatever
                // default the builder gives.
                final GBWidgetItem articleItem = new GBWidgetArticle.Builder(mWidgetId, 24)
                        .setArticle(article)
                        .setId(article.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final Intent articleIntent = NavigationAndDetailsFactory.createArticleDetailIntent(
                                        mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(articleIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                widgetItemList.add(articleItem);
            }
        }

        if (!widgetItemList.isEmpty()) {
            final Resources resources = mContext.getResources();

            // The height is always computed with true, unlike the minimal banner, which asks
            // isUnderNavbarEnabled. The top margin is applied only when the header is disabled.
            final GBWidgetItem bannerGBWidgetItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemList)
                    .setDisplayPagerIndicator(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, true))
                    .setSpanWidth(1.f)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!titleEnabled)
                    .setShouldApplyMarginBottom(true)
                    .build();
            mWidgetItems.add(bannerGBWidgetItem);
        }
        // Runs even when no article was found, leaving mWidgetItems empty.
        notifyDataRefreshed();
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        // The header of this banner never draws a top border.
        return false;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
