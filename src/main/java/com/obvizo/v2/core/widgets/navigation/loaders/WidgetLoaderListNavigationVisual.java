/*
 * Builds one full-width item per configured link element, stacked so only the first and last items
 * carry rounded corners, with each item opening its link when clicked. buildGBWidgetItems also
 * asks the inherited isUnderNavbarEnabled about each index; it is the only loader here to set that
 * option. It then notifies that the data changed. The overrides allow a header but not the global
 * background or a header top border.
 */
package com.obvizo.v2.core.widgets.navigation.loaders;

import android.content.Context;
import android.view.View;

import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigationElement;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetLoaderNavigation;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.navigation.data.GBWidgetListNavigation;

import java.util.List;

public class WidgetLoaderListNavigationVisual extends WidgetLoaderNavigation {

    public WidgetLoaderListNavigationVisual(Context context, String widgetId, WidgetLoader.WidgetLoaderListener listener) {
        super(context, widgetId, listener);
    }

    @Override
    public void buildGBWidgetItems() {
        final List<GBLinkNavigationElement> links = WidgetsSettings.getGbsettingsWidgetsElements(mWidgetId);
        // Clearing first makes a repeated call rebuild rather than append.
        this.mWidgetItems.clear();
        for (int i = 0; i < links.size(); i++) {
            final GBLinkNavigationElement gbLinkNavigation = links.get(i);
            // With 3 links, index 0 gets top, left and right corners and the top margin, and index
            // 1 gets none. Index 2 gets bottom, left and right corners, the bottom margin and the
            // last-item flag. A single link gets all of them. Ids are the index as a string.
            mWidgetItems.add(new GBWidgetListNavigation.Builder(mWidgetId, 65)
                        .setGBLinkNavigation(gbLinkNavigation)
                        .setSpanWidth(1.0f)
                        .setParentGroupSectionId(mParentSectionWidgetId)
                        .setShouldApplyMarginBottom(i == (links.size()-1)) //Last (or unique) one
                        .setShouldApplyMarginTop(i == 0) //First (or unique) one
                        .setId(String.valueOf(i))
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(i))
                        .setShouldApplyTopCorners(i == 0)
                        .setShouldApplyBottomCorners(i == links.size() - 1)
                        .setShouldApplyRightCorners(i == 0 || i == links.size() -1)
                        .setShouldApplyLeftCorners(i == 0 || i == links.size() -1)
                        .setIsLastItem(i == (links.size()-1))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GBLinkNavigationController.openLinkNavigation(mContext, gbLinkNavigation.getLink(), false);

                            }
                        })
                        .build()
            );
        }
        notifyDataRefreshed();
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
    @Override
    protected boolean applyTopBorderToHeader() { return false; }

    @Override
    protected boolean allowHeader() {
        return true;
    }

}
