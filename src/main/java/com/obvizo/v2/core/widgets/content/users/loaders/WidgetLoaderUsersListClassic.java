/*
 * Builds a vertical list widget with one full-width user cell for each GBUser among the first
 * mNbItems loaded entries, and notifies listeners once all cells are in mWidgetItems. Position
 * decides each cell's decoration. The first cell takes the top border, top margin and top corners
 * only when no header is shown, because the header then carries the top border. The last position
 * takes the bottom border, margin and corners. Clicking a cell opens the detail screen for the
 * kept entries at its index.
 */
package com.obvizo.v2.core.widgets.content.users.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.users.data.GBWidgetUser;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * The classic loader widget users
 */
public class WidgetLoaderUsersListClassic extends WidgetLoaderContent {


    public WidgetLoaderUsersListClassic(Context pContext, String pWidgetId, WidgetLoader.WidgetLoaderListener pListener) {
        super(pContext, pWidgetId, pListener);
    }


    /**
     * Rebuilds mWidgetItems from scratch, so each call replaces the previous list.
     */
    public void createGBWidgetItemsFromDataList(List<GBItem> pItemsList) {
        final ArrayList<GBItem> items = new ArrayList<>(pItemsList.subList(0, Math.min(pItemsList.size(), mNbItems)));
        mWidgetItems.clear();

        boolean isHeaderEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        for (int i = 0; i < items.size() && i < mNbItems; i++) {
            final int itemPosition = i;

            if (pItemsList.get(i) instanceof GBUser) {
                GBUser user = (GBUser) items.get(i);

                // The first and last tests compare the index with items.size(), not with the
                // number of user cells. For example, with 3 entries where the third is not a user,
                // cells 0 and 1 are built and neither is flagged as last.
                GBWidgetItem item = (GBWidgetItem) new GBWidgetUser.Builder(mWidgetId, 29)
                        .setGBUser(user)
                        .setSpanWidth(1f)
                        .setId(user.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(i == 0 && !isHeaderEnabled)
                        .setShowBorderBottom(i == items.size() - 1)
                        .setShouldApplyMarginTop(i == 0 && !isHeaderEnabled)
                        .setShouldApplyMarginBottom(i == items.size() - 1)
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setShouldApplyTopCorners(i == 0 && !isHeaderEnabled)
                        .setShouldApplyBottomCorners(i == items.size() - 1)
                        .setIsFirstItem(i == 0)
                        .setIsLastItem(i == items.size() - 1)
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The index is a position in items, which may include non-user
                                // entries.
                                Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(mContext, mParentSectionWidgetId, items, itemPosition);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        })
                        .build();

                mWidgetItems.add(item);
            }
        }

        notifyDataRefreshed();
    }

    @Override
    public void selfInit() {
        super.selfInit();
        mStandalone = true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        // The header takes the top border, matching the first cell dropping its own top border
        // whenever a header is enabled.
        return true;
    }

}
