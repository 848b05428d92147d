/*
 * Builds at most one clickable live banner item from the first GBLivePlus in the content list.
 * Unlike the classic banner, the whole list is searched, not only the first mNbItems entries.
 * Tapping the banner opens a detail activity built from the full list at the live's index, with
 * lateral forward animations. The loader is marked standalone on selfInit, and its item count is
 * capped at 24.
 */
package com.obvizo.v2.core.widgets.content.live.loaders;

import android.content.Context;
import android.content.Intent;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderLiveBannerMinimal extends WidgetLoaderContent {

    public WidgetLoaderLiveBannerMinimal(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {
        // A shallow copy of the whole list, not cut to mNbItems. The click lambda captures this
        // copy, so later changes to the caller's list do not change what is passed to the detail
        // intent.
        ArrayList<GBItem> items = new ArrayList<>(list);

        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        boolean firstLiveFound = false;
        // Only the first GBLivePlus becomes an item; later lives are ignored.
        for (int i = 0; i < items.size() && !firstLiveFound; i++) {
            if (items.get(i) instanceof GBLivePlus) {
                GBLivePlus live = (GBLivePlus) items.get(i);

                // An effectively final copy of i is needed because the lambda below cannot capture
                // the changing loop variable.
                final int position = i;

                GBWidgetItem item = new GBWidgetLive.Builder(mWidgetId, 42)
                        .setLive(live)
                        .setId(live.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                        .setClickListener(v -> {
                            // The intent gets the full copied list and the live's own index. For
                            // example, with [article, article, live], the index passed is 2.
                            Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(
                                    mContext, mParentSectionWidgetId, items, position);
                            startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                        })
                        .build();

                mWidgetItems.add(item);

                firstLiveFound = true;
            }
        }

        notifyDataRefreshed();
    }

    // Limit the number of items to display at once to 24.
    @Override
    protected int getItemsNumber() {
        // Takes the smaller of 24 and the base count: a base value of 30 gives 24, and 10 gives
        // 10.
        return Math.min(24, super.getItemsNumber());
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean isUnderNavbarEnabled(int pos) {
        final boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // True only for the first widget, at position 0, with the group's header setting off.
        return mIsFirstWidget && (pos == 0) && !headerEnabled;
    }

    @Override
    public void selfInit() {
        super.selfInit();
        // Applied after the base init so that it overrides whatever the base sets.
        mStandalone = true;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }
}
