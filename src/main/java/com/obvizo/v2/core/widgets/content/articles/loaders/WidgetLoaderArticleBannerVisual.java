/*
 * Builds one banner item from the first mNbItems content items; the banner holds one article cell
 * for each GBArticle, and other item types are skipped. The banner's height comes from the screen
 * width plus an info container, whose size depends on whether an info content type is configured.
 * Each call clears and refills the inherited mWidgetItems, then calls notifyDataRefreshed. The
 * overrides at the end tell the base loader how to pad and border the header from margin and
 * colour settings.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.data.GBWidgetArticle;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerVisualCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleBannerVisual extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerVisual(Context context, String parentSectionWidgetId, WidgetLoader.WidgetLoaderListener widgetLoaderListener) {
        super(context, parentSectionWidgetId, widgetLoaderListener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> gbItems) {
        // Math.min caps the copy at the list size, so 10 items with mNbItems 4 keep indexes 0 to
        // 3. Copying the subList view means the list captured by the click listeners does not
        // follow later changes to gbItems.
        final List<GBItem> items = new ArrayList<>(gbItems.subList(0, Math.min(gbItems.size(), this.mNbItems)));
        this.mWidgetItems.clear();
        this.mHeaderOnlyVerticalMargins = true;

        // This flag holds whether a header is enabled. With a header, the banner gets no top
        // margin of its own and every article cell gets top padding.
        boolean hasTopMargin = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(this.mWidgetId);

        //Base UI params
        WidgetCommonBaseUIParameters articleUIParams = new WArticleBannerVisualCell.WidgetArticleBannerVisualCellUIParams();
        // Both parameter objects are filled from the same parent section and widget ids before any
        // builder runs. The padding helpers below read bannerUIParams fields, so its generate call
        // must come first.
        WidgetBannerCell.WidgetBannerCellUIParameters bannerUIParams = new WidgetBannerCell.WidgetBannerCellUIParameters();
        articleUIParams.generateWidgetBannerParameters(this.mParentSectionWidgetId, this.mWidgetId);
        bannerUIParams.generateWidgetParameters(this.mParentSectionWidgetId, this.mWidgetId);

        //Article views
        List<GBWidgetItem> articleWidgetItems = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof GBArticle) {
                final GBArticle article = (GBArticle) items.get(i);
                // j is a final copy of i for the anonymous listener. The detail intent gets the
                // whole items list and j, so the index counts every loaded item, including
                // non-article entries, not just the banner's article cells.
                final int j = i;
                // All cells share one articleUIParams instance. The borders test the index in
                // items, so if the first or last item is not an article, no cell gets that border.
                final GBWidgetItem articleWidgetItem = new GBWidgetArticle.Builder(this.mWidgetId, 22)
                        .setArticle(article)
                        .setWidgetUiParameters(articleUIParams)
                        .setId(article.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(this.mWidgetId))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(bannerUIParams, hasTopMargin))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(bannerUIParams))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = NavigationAndDetailsFactory.createArticleDetailIntent(mParentSectionWidgetId, items, j, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .setShowBorderTop(i == 0)
                        .setShowBorderBottom(i == items.size() - 1)
                        .build();

                articleWidgetItems.add(articleWidgetItem);
            }
        }
        //Banner cell
        int infoContainerHeight = mContext.getResources().getDimensionPixelSize(
                Utils.isStringValid(WidgetsSettings.getGbsettingsWidgetsInfoContentType(this.mWidgetId)) ?
                        R.dimen.widget_common_banner_visual_info_container_h_max :
                        R.dimen.widget_common_banner_visual_info_container_h_min);

        // 4:3 visual at 90% of the screen width, plus the info container
        int widgetHeight = ((int) (UiUtils.getScreenWidth(this.mContext) * 0.9  * 3d / 4d)) + infoContainerHeight;

        // The banner is added only when at least one article exists. Otherwise mWidgetItems stays
        // empty, but listeners are still notified. Worked height: a screen width of 1080 gives 972
        // at 90%, then 729 at 4:3, plus the info container height (the larger dimension when an
        // info content type string is valid).
        if (!articleWidgetItems.isEmpty()) {
            // The banner gets a top margin only when there is no header, and it always gets a
            // bottom margin. Its id is the widget id with a "_BANNER" suffix.
            GBWidgetItem bannerWidgetItem = new GBWidgetBannerItem.Builder(this.mWidgetId, 20)
                    .setWidgetItemsList(articleWidgetItems)
                    .setWidgetHeight(widgetHeight)
                    .setWidgetUiParameters(bannerUIParams)
                    .setId(this.mWidgetId + "_BANNER")
                    .setParentGroupSectionId(this.mParentSectionWidgetId)
                    .setShouldApplyMarginTop(!hasTopMargin)
                    .setShouldApplyMarginBottom(true)
                    .build();

            this.mWidgetItems.add(bannerWidgetItem);
        }
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    /**
     * Top padding applies when a header exists, when the banner's top margin is zero or negative,
     * or when it has a non-zero background colour. For example, marginTop 16, no header and
     * background 0 give false.
     */
    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters bannerParams, boolean hasHeader){
        return hasHeader
                || bannerParams.mMarginTop <= 0
                || bannerParams.mWidgetBackgroundColor != 0;
    }

    /**
     * Bottom padding mirrors the top rule without the header term: it applies for a margin of zero
     * or less, or a non-zero background colour.
     */
    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters bannerParams){
        return bannerParams.mMarginBottom <= 0
                || bannerParams.mWidgetBackgroundColor != 0;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // The header gets top padding when the widget has no top margin, or when either the header
        // or the widget background colour is non-zero.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(this.mWidgetId, false).hasTopMargin()
                || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(this.mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(this.mWidgetId) != 0;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingBottom() {
        // Bottom padding follows only the header's own background or separator colour.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(this.mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(this.mWidgetId) != 0;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return true;
    }
}
