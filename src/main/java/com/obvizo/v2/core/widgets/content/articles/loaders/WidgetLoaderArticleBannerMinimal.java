/*
 * Builds a full-screen, paged article banner. Every GBArticle in the incoming list becomes an
 * article item whose click opens the detail screen at its index. The items are nested in one
 * banner item with a pager indicator, pager swipe, immersive pager feedback and auto-scroll. The
 * banner's height and start position both depend on whether content starts under the navigation
 * bar. getItemsNumber caps the base count at 24, and the header gets no top border or global
 * background.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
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

public class WidgetLoaderArticleBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerMinimal(Context context, String rawWidgetUID, WidgetLoader.WidgetLoaderListener listener) {
        super(context, rawWidgetUID, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsData) {
        // Unlike the other banners, this method does not truncate; every entry it receives is
        // considered.
        final ArrayList<GBItem> items = new ArrayList<>(itemsData);
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean titleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        //lists
        List<GBWidgetItem> widgetItemList = new ArrayList<>();

        // The size is read once; items is a local copy that is not modified inside the loop.
        for (int idx = 0, size = items.size(); idx < size; idx++) {
            if (items.get(idx) instanceof GBArticle) {
                final GBArticle article = (GBArticle) items.get(idx);
                final int itemPosition = idx;

                // No UI parameters are set on these article items, so cells receive whatever
                // default the builder gives.
                final GBWidgetItem articleItem = new GBWidgetArticle.Builder(mWidgetId, 23)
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
            // isUnderNavbarEnabled(0) feeds both the full-screen height and
            // setShouldBeginUnderNavbar, so the two settings always agree. The top margin is
            // applied only when the header is disabled.
            final GBWidgetItem bannerGBWidgetItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setOnlyVerticalMargin(true)
                    .setWidgetItemsList(widgetItemList)
                    .setDisplayPagerIndicator(true)
                    .setApplyIndicatorBottomMargin(true)
                    .setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT)
                    .setEnablePagerImmersiveFeedback(true)
                    .setWidgetHeight(WidgetUtils.getHeightForFullScreenWidget(mContext, isUnderNavbarEnabled(0)))
                    .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                    .setSpanWidth(1.f)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!titleEnabled)
                    .setShouldApplyMarginBottom(true)
                    .setAutoScrollAuthorized(true)
                    .build();
            mWidgetItems.add(bannerGBWidgetItem);
        }
        // Runs even when no article was found, leaving mWidgetItems empty.
        notifyDataRefreshed();
    }

    /**
     * For example, a base count of 30 gives 24, and 10 stays 10.
     */
    @Override
    protected int getItemsNumber() {
        //Use 24 as maximum number of items for the Minimal Banner type
        return Math.min(24, super.getItemsNumber());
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
