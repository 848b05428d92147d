/*
 * Builds the rows of an event list widget whose first row uses WEventListUneCell parameters and
 * whose other rows use WEventListClassicCell parameters. createGBWidgetItemsFromDataList filters
 * the data with filterOldEvents and keeps at most mNbItems entries. It prepares both parameter
 * sets once, and for each GBEvent picks a set by position before adding a GBWidgetEvent to the
 * cleared mWidgetItems, then calls notifyDataRefreshed. The padding helper and the header
 * overrides derive padding from colors and margins.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventListClassicCell;
import com.obvizo.v2.core.widgets.content.events.views.WEventListUneCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventListUneClassic extends BaseWidgetLoaderEvent {

    /***********************************************************************************************
     *  CONSTRUCTOR
     **********************************************************************************************/

    public WidgetLoaderEventListUneClassic(Context context, String url, WidgetLoader.WidgetLoaderListener listener) {
        super(context, url, listener);
    }

    /***********************************************************************************************
     *  DATA
     **********************************************************************************************/

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {
        List<GBItem> filteredItems = filterOldEvents(dataList);
        // Copied because subList is a view of filteredItems, and the click listeners keep this
        // list. With 5 items and mNbItems = 3, 3 remain.
        final ArrayList<GBItem> items = new ArrayList<>(filteredItems.subList(0, Math.min(filteredItems.size(), mNbItems)));
        mWidgetItems.clear();
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);
        WEventListUneCell.WEventListUneUIParameters tinyEventParameters = new WEventListUneCell.WEventListUneUIParameters();
        WEventListClassicCell.WEventListClassicUIParameters eventParameters = new WEventListClassicCell.WEventListClassicUIParameters();
        // Both sets are generated once from the same widget ids, and the loop only switches which
        // one each row uses.
        tinyEventParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        eventParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        // Typed as the common base so either set can be passed to the builder and to
        // shouldApplyHorizontalsPadding.
        WidgetCommonBaseUIParameters eventActualParameters;

        for (int position = 0; position < items.size() && position < mNbItems; position++) {
            // The choice is made by position and not by the entry's type, so if entry 0 is not a
            // GBEvent, no row uses the first set.
            if (position == 0) {
                eventActualParameters = tinyEventParameters;
            }
            else {
                eventActualParameters = eventParameters;
            }

            if (items.get(position) instanceof GBEvent) {

                final GBEvent event = (GBEvent) items.get(position);

                final int itemPosition = position;
                // Row 0 gets builder type 26 and the others get 25, the same type the classic
                // loader uses. Top padding goes to every row but the first. Top corners go to row
                // 0 and bottom corners to the last index, with no color condition. Example: 3
                // items and no header: row 0 has the top border, margin and corners but no top
                // padding, rows 1 and 2 have top padding, and row 2 has the bottom border, margin
                // and corners.
                mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, position == 0 ? 26 : 25)
                        .setGBEvent(event)
                        .setWidgetUiParameters(eventActualParameters)
                        .setSpanWidth(1)
                        .setId(event.getId())
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(position == 0 && !headerEnabled)
                        .setIsFirstItem(position == 0)
                        .setIsLastItem(position == items.size() - 1)
                        .setShowBorderBottom(position == items.size() - 1)
                        .setShouldApplyMarginTop(position == 0 && !headerEnabled)
                        .setShouldApplyMarginBottom(position == items.size() - 1)
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(eventActualParameters))
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(eventActualParameters))
                        .setShouldApplyPaddingTop(position != 0)
                        .setShouldApplyTopCorners(position == 0)
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
                        .setShouldApplyBottomCorners(position == items.size() - 1)
                        .setShouldBeginUnderNavbar(isUnderNavbarEnabled(position))
                        .setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = NavigationAndDetailsFactory.createEventDetailIntent(mParentSectionWidgetId, items, itemPosition, mContext);
                                startActivityWithAnim(intent, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
                            }
                        }).build());
            }
        }

        notifyDataRefreshed();
    }

    /**
     * Side padding is kept when the given set has no horizontal margins, or when its cell, widget
     * or border color is non-zero. It takes either parameter set through their common base type.
     */
    private boolean shouldApplyHorizontalsPadding(WidgetCommonBaseUIParameters eventActualParameters) {
        return !eventActualParameters.hasHorizontalMargins() || (eventActualParameters.mCellBackgroundColor != 0
                || eventActualParameters.mWidgetBackgroundColor != 0
                || eventActualParameters.mBorderColor != 0);
    }

    /**
     * Header top padding is kept when the widget has no top margin, or when the widget background,
     * border or header background color is set. These values are read from WidgetsSettings rather
     * than from the row parameter sets.
     */
    @Override
    protected boolean shouldApplyHeaderPaddingTop() {
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasTopMargin()
                || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0;
    }

    /**
     * Same rule for the header's side padding, keyed on whether horizontal margins exist.
     */
    @Override
    protected boolean shouldApplyHeaderHorizontalsPadding() {
        return !WidgetsSettings.getGbsettingsWidgetsMargin(mWidgetId, false).hasHorizontalMargins()
                || WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsWidgetbackgroundcolor(mWidgetId) != 0
                || WidgetsSettings.getGbsettingsWidgetsBordercolor(mWidgetId) != 0;
    }

    @Override
    protected boolean applyTopBorderToHeader() {
        return true;
    }

    @Override
    protected boolean isSupportingGlobalBackground() {
        return false;
    }
}
