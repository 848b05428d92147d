/*
 * Turns a loaded item list into a classic article banner. It keeps at most mNbItems entries and
 * wraps each GBArticle in an article widget item. All article items share one cell parameter
 * object and one banner parameter object, and they are nested in a single banner item of fixed
 * height. The banner item replaces whatever mWidgetItems held before, and listeners are notified.
 * The remaining overrides tune the header: no top border, no global background, and header padding
 * driven by margin and colour settings. getItemsNumber caps the configured count at 8.
 */
package com.obvizo.v2.core.widgets.content.articles.loaders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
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
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerClassicCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderArticleBannerClassic extends WidgetLoaderContent {

    public WidgetLoaderArticleBannerClassic(Context context, String rawWidgetUID, WidgetLoader.WidgetLoaderListener listener) {
        super(context, rawWidgetUID, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> itemsData) {
        // Keeps the first min(size, mNbItems) entries in a new list, for example 12 loaded with
        // mNbItems 5 gives 5, and 3 loaded gives 3. The click listeners capture this list.
        final ArrayList<GBItem> items = new ArrayList<>(itemsData.subList(0, Math.min(itemsData.size(), mNbItems)));
        // Clearing first makes a repeated call replace the previous items rather than append to
        // them.
        mWidgetItems.clear();
        mHeaderOnlyVerticalMargins = true;

        final boolean titleEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // Both parameter objects are created once and shared by every article item and the banner,
        // then generated from the parent section and widget ids.
        WidgetCommonBaseUIParameters widgetCellParameters = new WArticleBannerClassicCell.WidgetArticleBannerClassicCellUIParams();
        WidgetBannerCell.WidgetBannerCellUIParameters
                widgetBannerParameters = new WidgetBannerCell.WidgetBannerCellUIParameters();
        widgetCellParameters.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
        widgetBannerParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        //lists
        List<GBWidgetItem> widgetItemList = new ArrayList<>();

        // Non-article entries are skipped but still count in idx. An article's click position is
        // therefore its index in the full items list; for example, [video, article] gives the
        // article itemPosition 1.
        for (int idx = 0; idx < items.size(); idx++) {
            if (items.get(idx) instanceof GBArticle) {
                final GBArticle article = (GBArticle) items.get(idx);
                final int itemPosition = idx;

                // setShowBorderTop(idx == 0) marks only entry 0, so when the first entry is not an
                // article no item gets a top border.
                final GBWidgetItem articleItem = new GBWidgetArticle.Builder(mWidgetId, 21)
                        .setArticle(article)
                        .setWidgetUiParameters(widgetCellParameters)
                        .setId(article.getId())
                        .setShowBorderTop(idx == 0)
                        .setShowBorderBottom(false)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(widgetBannerParameters, titleEnabled))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(widgetBannerParameters))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives the whole truncated list plus the
                                // clicked index, not only the clicked article.
                                final Intent articleIntent = NavigationAndDetailsFactory.createArticleDetailIntent(
                                        mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(articleIntent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();
                widgetItemList.add(articleItem);
            }
        }

        // No banner is added when no article survived, but notifyDataRefreshed still runs, so
        // listeners see an empty widget.
        if (!widgetItemList.isEmpty()) {

            final int height = GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_h);

            // The banner's id is the widget id with "_BANNER" appended. Its top margin is applied
            // only when the header is disabled, and its height is a fixed dimension.
            final GBWidgetItem bannerGBWidgetItem = new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(widgetItemList)
                    .setWidgetHeight(height)
                    .setWidgetUiParameters(widgetBannerParameters)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!titleEnabled)
                    .setShouldApplyMarginBottom(true)
                    .build();
            mWidgetItems.add(bannerGBWidgetItem);
        }
        notifyDataRefreshed();
    }

    /**
     * Top padding is needed when a header is shown, when the banner has no positive top margin, or
     * when its background is coloured. For example, margin 0 with a transparent background still
     * gives true.
     */
    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters widgetBannerParameters, boolean titleEnabled) {
        return titleEnabled || widgetBannerParameters.mMarginTop <= 0 || widgetBannerParameters.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    /**
     * Bottom padding follows the same idea without the header condition: a zero or negative bottom
     * margin, or a non-transparent background.
     */
    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters widgetBannerParameters) {
        return widgetBannerParameters.mMarginBottom <= 0
                || widgetBannerParameters.mWidgetBackgroundColor != Color.TRANSPARENT;
    }

    @Override
    protected int getItemsNumber() {
        int itemsNumber = WidgetsSettings.getGbsettingsWidgetsNbitems(mWidgetId);
        // Caps the configured count, so a setting of 10 becomes 8 while 5 stays 5.
        itemsNumber = Math.min(itemsNumber, 8);
        return itemsNumber;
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
    protected boolean shouldApplyHeaderPaddingTop() {
        // Header top padding is applied unless there is a top margin and both the header and
        // widget backgrounds are transparent.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() ||
                WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT ||
                WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId)!= Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingBottom() {
        // Header bottom padding is applied only when the header has a coloured background or a
        // visible separator colour.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != Color.TRANSPARENT ||
                WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != Color.TRANSPARENT;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return true;
    }
}
