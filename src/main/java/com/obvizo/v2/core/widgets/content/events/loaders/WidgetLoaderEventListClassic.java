/*
 * Builds the rows of the classic event list widget from fetched content items, and decides padding
 * and corners from the widget's colors and margins. createGBWidgetItemsFromDataList filters the
 * data with filterOldEvents, keeps at most mNbItems entries and reads one shared set of
 * WEventListClassicUIParameters. It then replaces mWidgetItems with one GBWidgetEvent per GBEvent
 * and calls notifyDataRefreshed. Two private helpers compute per-row padding from those
 * parameters, while the header overrides read WidgetsSettings directly for mWidgetId.
 */
package com.obvizo.v2.core.widgets.content.events.loaders;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.WidgetLoader;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventListClassicCell;

import java.util.ArrayList;
import java.util.List;

public class WidgetLoaderEventListClassic extends BaseWidgetLoaderEvent{


    /***********************************************************************************************
     *  CONSTRUCTOR
     **********************************************************************************************/

    public WidgetLoaderEventListClassic(Context context, String url, WidgetLoader.WidgetLoaderListener listener) {
        super(context, url, listener);
    }


    /***********************************************************************************************
     *  DATA
     **********************************************************************************************/

    @Override
    public void createGBWidgetItemsFromDataList(List<GBItem> dataList) {
        List<GBItem> filteredItems = filterOldEvents(dataList);
        // Copied because subList is a view of filteredItems, and the click listeners keep this
        // list. With 6 items and mNbItems = 4, 4 remain.
        final ArrayList<GBItem> items = new ArrayList<>(filteredItems.subList(0, Math.min(filteredItems.size(), mNbItems)));
        // Cleared so a repeated call replaces the earlier rows rather than appending to them.
        mWidgetItems.clear();

        WEventListClassicCell.WEventListClassicUIParameters eventParameters = new WEventListClassicCell.WEventListClassicUIParameters();
        // Generated once before the loop, so every row shares this one parameter object and its
        // color and margin values.
        eventParameters.generateWidgetParameters(mParentSectionWidgetId, mWidgetId);
        boolean headerEnabled = WidgetsSettings.getGbsettingsWidgetsHeaderEnabled(mWidgetId);

        // position also counts non-GBEvent entries, so the first and last flags refer to indexes
        // of items and not to the rows built.
        for (int position = 0; position < items.size() && position < mNbItems; position++) {
            if(items.get(position) instanceof GBEvent) {

                final GBEvent event = (GBEvent) items.get(position);

                final int itemPosition = position;
                // Top and bottom corners need the widget or the cell background color to be
                // non-zero, while left and right corners are always set. Example: 3 items, widget
                // background set, header off: row 0 gets the top border, margin and corners, row 2
                // gets the bottom border, margin and corners, and row 1 gets none of them.
                mWidgetItems.add(new GBWidgetEvent.Builder(mWidgetId, 25)
                        .setGBEvent(event)
                        .setWidgetUiParameters(eventParameters)
                        .setSpanWidth(1)
                        .setIsFirstItem(position == 0)
                        .setId(event.getId())
                        .setIsLastItem(position == items.size() - 1)
                        .setParentGroupSectionId(WidgetsSettings.getGbsettingsWidgetsSectionid(mWidgetId))
                        .setShowBorderTop(position == 0 && !headerEnabled)
                        .setShowBorderBottom(position == items.size() - 1)
                        .setShouldApplyMarginTop(position == 0 && !headerEnabled)
                        .setShouldApplyMarginBottom(position == items.size() - 1)
                        .setShouldApplyPaddingRight(shouldApplyHorizontalsPadding(eventParameters))
                        .setShouldApplyPaddingLeft(shouldApplyHorizontalsPadding(eventParameters))
                        .setShouldApplyPaddingTop(shouldApplyPaddingTop(eventParameters, headerEnabled, position == 0))
                        .setShouldApplyTopCorners(position == 0 && (eventParameters.mWidgetBackgroundColor != 0 || eventParameters.mCellBackgroundColor != 0))
                        .setShouldApplyBottomCorners(position == items.size() - 1 && (eventParameters.mWidgetBackgroundColor != 0 || eventParameters.mCellBackgroundColor != 0))
                        .setShouldApplyLeftCorners(true)
                        .setShouldApplyRightCorners(true)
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
     * Side padding is kept when there are no horizontal margins, or when any cell, widget or
     * border color is set. Example: margins present and all three colors 0 gives false, and any
     * non-zero color turns it back to true.
     */
    private boolean shouldApplyHorizontalsPadding(WEventListClassicCell.WEventListClassicUIParameters eventParameters) {
        return !eventParameters.hasHorizontalMargins() || (eventParameters.mCellBackgroundColor != 0
                || eventParameters.mWidgetBackgroundColor != 0
                || eventParameters.mBorderColor != 0);
    }

    // Only the first item can lose its top padding, depending on the top margin, the colors and the header
    private boolean shouldApplyPaddingTop(WEventListClassicCell.WEventListClassicUIParameters eventParameters, boolean headerEnabled, boolean isFirstItem) {
        // Rows other than the first always get true. For the first row without a header, true
        // needs a top margin of 0 or less, or a widget, border or cell color. With a header, it
        // needs a header background, a cell color or a header separator color. Example: header
        // off, mMarginTop = 8 and no colors gives false.
        return !isFirstItem
                || ((eventParameters.mMarginTop <= 0 || eventParameters.mWidgetBackgroundColor != 0 || eventParameters.mBorderColor != 0 || eventParameters.mCellBackgroundColor != 0) && !headerEnabled)
                || (headerEnabled && (eventParameters.mHeaderBackgroundColor != 0 || eventParameters.mCellBackgroundColor != 0 || WidgetsSettings.getGbsettingsWidgetsHeaderSeparatorcolor(eventParameters.mWidgetId) != 0));
    }

    /**
     * Header top padding is kept when the widget has no top margin, or when the widget background,
     * border or header background color is set.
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
