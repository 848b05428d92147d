/*
 * Builds the content of a user banner widget from loaded data. The first mNbItems entries are
 * kept, and each GBUser among them becomes a user cell item. All those cells are wrapped in one
 * banner item, which becomes the single entry of mWidgetItems before listeners are notified. The
 * cells and the banner share UI parameters generated from this widget's settings and those of its
 * parent section, and the header hooks below read the same settings. Clicking a cell opens the
 * detail screen for the kept entries at that cell's position.
 */
package com.obvizo.v2.core.widgets.content.users.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetBannerItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBannerCell;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;
import com.obvizo.v2.core.widgets.content.users.views.WUserBannerClassicCell;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * The classic loader widget users
 */
public class WidgetLoaderUserBannerClassicRounded extends WidgetLoaderContent {


    public WidgetLoaderUserBannerClassicRounded(Context pContext, String pWidgetId, WidgetLoader.WidgetLoaderListener pListener) {
        super(pContext, pWidgetId, pListener);
    }


    /**
     * Clears and rebuilds mWidgetItems on every call, so new data replaces the previous banner.
     * For example, with 5 entries loaded and mNbItems at 3, only the first 3 are considered, and a
     * non-user entry among them is skipped but keeps its index.
     */
    public void createGBWidgetItemsFromDataList(List<GBItem> pItemsList) {
        // The subList view is copied into a new ArrayList, so the click listeners hold a list that
        // later changes to pItemsList do not affect.
        final ArrayList<GBItem> items = new ArrayList<>(pItemsList.subList(0, Math.min(pItemsList.size(), mNbItems)));
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;
        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        final WidgetCommonBaseUIParameters uiParameters = new WUserBannerClassicCell.WUsersBannerClassicCellUIParameters();
        final WidgetBannerCell.WidgetBannerCellUIParameters widgetBannerCellUIParameters = new WidgetBannerCell.WidgetBannerCellUIParameters();

        // Both parameter objects are filled before the loop because every cell shares the first,
        // and the padding flags and the banner read the second.
        uiParameters.generateWidgetBannerParameters(mParentSectionWidgetId, mWidgetId);
        widgetBannerCellUIParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);

        final List<GBWidgetItem> subList = new ArrayList<>();

        for (int i = 0, size = items.size(); i < size; i++) {
            // Captured by the click listener as an index into items, which still counts any
            // skipped non-user entries.
            final int itemPosition = i;

            // Testing pItemsList and casting items reach the same element, because items is a copy
            // of the prefix of pItemsList.
            if (pItemsList.get(i) instanceof GBUser) {
                GBUser user = (GBUser) items.get(i);

                // Only the cell at index 0 shows the top border, and every cell gets the same
                // padding flags because they depend on shared settings alone.
                GBWidgetItem item = (GBWidgetItem) new GBWidgetUser.Builder(mWidgetId, 46)
                        .setGBUser(user)
                        .setWidgetUiParameters(uiParameters)
                        .setId(user.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(widgetBannerCellUIParameters, isHeaderEnabled))
                        .setShouldApplyPaddingBottom(shouldApplyPaddingBottom(widgetBannerCellUIParameters))
                        .setShowBorderTop((i == 0))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext, mParentSectionWidgetId, items, itemPosition);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                subList.add(item);
            }
        }

        // When no entry is a user, no banner is added and mWidgetItems stays empty, but listeners
        // are still notified.
        if (!subList.isEmpty()) {
            final GBWidgetItem item = (GBWidgetItem) new GBWidgetBannerItem.Builder(mWidgetId, 20)
                    .setWidgetItemsList(subList)
                    .setWidgetHeight(GBApplication.getAppResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_h))
                    .setWidgetUiParameters(widgetBannerCellUIParameters)
                    .setId(mWidgetId + "_BANNER")
                    .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                    .setShouldApplyMarginTop(!isHeaderEnabled)
                    .setShowBorderBottom(true)
                    .setShouldApplyMarginBottom(true)
                    .build();

            mWidgetItems.add(item);
        }

        notifyDataRefreshed();
    }

    /**
     * The banner's cells take top padding when a header is shown, when no positive top margin is
     * set, or when a widget background colour is set. For example, with the header off, a top
     * margin of 16 and background colour 0, the result is false and the margin alone spaces the
     * banner.
     */
    private boolean shouldApplyPaddingTop(WidgetBannerCell.WidgetBannerCellUIParameters uiParameters,
                                          boolean pHeaderEnabled) {
        return pHeaderEnabled || uiParameters.mMarginTop <= 0 || uiParameters.mWidgetBackgroundColor != 0;
    }

    /**
     * Same rule as the top padding without the header case: with a bottom margin of 8 and no
     * background colour, no bottom padding is applied.
     */
    private boolean shouldApplyPaddingBottom(WidgetBannerCell.WidgetBannerCellUIParameters uiParameters) {
        return uiParameters.mMarginBottom <= 0 || uiParameters.mWidgetBackgroundColor != 0;
    }

    @Override
    public void selfInit() {
        super.selfInit();
        mStandalone = true;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        // The header gets top padding unless the widget has a top margin and neither the header
        // nor the widget has a background colour.
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin() || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0;
    }

    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return true;
    }

    @Override
    protected boolean shouldApplyHeaderPaddingBottom() {
        // The header gets bottom padding only when it has its own background or separator colour.
        return WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0 || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(mWidgetId) != 0;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        // The top border is drawn by the first user cell instead of the header.
        return false;
    }
}
