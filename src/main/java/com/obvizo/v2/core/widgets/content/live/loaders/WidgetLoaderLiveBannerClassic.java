/*
 * Turns a content list into at most one live banner item. The list is cut to its first mNbItems
 * entries, and the first GBLivePlus among them is wrapped in a GBWidgetLive. The builder's result
 * replaces mWidgetItems, and notifyDataRefreshed is then called. If no live lies within the cut,
 * mWidgetItems stays empty, but the refresh is still notified. After the base init, selfInit marks
 * the loader standalone.
 */
package com.obvizo.v2.core.widgets.content.live.loaders;

import android.content.Context;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBLivePlus;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderContent;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.live.data.GBWidgetLive;

import java.util.ArrayList;
import java.util.List;

/**
 * WidgetLoader for banner / classic widget.
 */
public class WidgetLoaderLiveBannerClassic extends WidgetLoaderContent {

    public WidgetLoaderLiveBannerClassic(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    // -------------------------------------------------------------------------------
    // region Implementation
    // -------------------------------------------------------------------------------

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> list) {
        //We limit the number of displayed items to the cell parameter (nb elements to display)
        List<GBItem> items = new ArrayList<>(list.subList(0, Math.min(list.size(), mNbItems)));

        // Clearing first makes a repeat call replace the previous banner instead of adding a
        // second one.
        mWidgetItems.clear();

        mHeaderOnlyVerticalMargins = true;

        boolean firstLiveFound = false;
        // The loop stops at the first live found, and non-live entries are skipped. For example,
        // with mNbItems 3, [article, live A, live B] yields only A, while [article, article,
        // article, live A] yields nothing because A was cut off.
        for (int i = 0; i < items.size() && !firstLiveFound; i++) {
            if (items.get(i) instanceof GBLivePlus) {
                GBLivePlus live = (GBLivePlus) items.get(i);

                // Position 0 is passed because the banner is the single item this loader builds.
                GBWidgetItem item = new GBWidgetLive.Builder(mWidgetId, 41)
                        .setLive(live)
                        .setId(live.getId())
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(0))
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .build();
                mWidgetItems.add(item);

                firstLiveFound = true;
            }
        }

        // Runs even when no live was found, so listeners also see an empty result.
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }

    @Override
    protected boolean isUnderNavbarEnabled(int pos) {
        final boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        // True only when all three hold: this is the first widget, the position is 0, and the
        // group's header setting is off. A first widget with its header enabled therefore gets
        // false.
        return mIsFirstWidget && (pos == 0) && !headerEnabled;
    }

    @Override
    public void selfInit() {
        super.selfInit();
        // Set after super.selfInit() so that this value wins over anything the base init assigns.
        mStandalone = true;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return false;
    }

    // endregion
}
