/*
 * Binds a GBWidgetEvent item to a classic event row in the widget recycler. getViewCell builds the
 * row view, initCell applies the widget-wide parameters to it, and refreshCell fills it for each
 * position after the base indicator's own binding. Both refreshCell and initCell cast the
 * parameter object that getUIParameters takes from the item's data, so every row reads the same
 * widget settings.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBEvent;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;
import com.obvizo.v2.core.widgets.content.events.views.WEventListClassicCell;

/**
 * Binds an event to a classic list row (25): the title, the infos, an optional thumbnail, the
 * divider and the content padding the loader chose.
 */
public class GBWidgetEventListClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetEventListClassicIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        // The base binding runs first, and the lines below then set this row's texts, image,
        // corners and padding on top of it.
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        // These casts hold because getViewCell creates a WEventListClassicCell and getUIParameters
        // returns WidgetCommonBaseUIParameters; a view or parameter object of another type would
        // throw ClassCastException.
        WEventListClassicCell cell = (WEventListClassicCell) holder.itemView;
        WidgetCommonBaseUIParameters params = (WidgetCommonBaseUIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // Events available for subscription use the overload that also takes the title font size;
        // the other events pass only the title.
        if (event.isAvailableForSubscription())
            cell.mItemTitleView.configurePremiumItem(uiParams.mTitleFont.getSize(), event.getTitle());
        else
            cell.mItemTitleView.configurePremiumItem(event.getTitle());

        // The infos line follows the widget's infosContentType template.
        String subtitle = event.formatSubtitleWithInfosContentType(params.mInfosContentType);
        // The infos line hides when the formatted text is null or empty, or when the widget turns
        // infos off; both branches set the visibility because a recycled row keeps the state of
        // its last event.
        if (Utils.isStringNonNull(subtitle) && uiParams.mShowInfos) {
            cell.mSubtitle.setText(subtitle);
            cell.mSubtitle.setVisibility(View.VISIBLE);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // When thumbnails are off the image is GONE, so the row takes no space for it; otherwise
        // the large density-matched thumbnail loads through the cache, with the default bitmap and
        // a fade.
        if (uiParams.mShowThumb) {
            cell.mImage.setVisibility(View.VISIBLE);
            GBImageLoader.Companion.init()
                    .url(event.getLargeThumbnailByDensity())
                    .displayInto(cell.mImage)
                    .defaultBitmap(uiParams.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        } else {
            cell.mImage.setVisibility(View.GONE);
        }

        manageBorders(cell, uiParams);
        manageMargins(cell, uiParams);
        manageWidgetCorners(cell, uiParams);

        // The last event of the widget has no bottom divider.
        cell.showBottomDivider(!widgetItem.isLastItem());

        // Left, top and right padding follow the item flags, the bottom is always the gutter.
        int gutter = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);
        // Example: with a gutter of 16 px, left and top flags set and the right flag unset, the
        // padding is (16, 16, 0, 16).
        cell.getContent().setPadding(
                widgetItem.getShouldApplyPaddingLeft() ? gutter : 0,
                widgetItem.getShouldApplyPaddingTop() ? gutter : 0,
                widgetItem.getShouldApplyPaddingRight() ? gutter : 0,
                gutter);
        // The divider's side margins repeat the content's left and right padding, so the line
        // starts and ends with the text.
        cell.applyBottomDividerHorizontalMargins(
                widgetItem.getShouldApplyPaddingLeft() ? gutter : 0,
                widgetItem.getShouldApplyPaddingRight() ? gutter : 0);
    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WEventListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WEventListClassicCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The loader generated the parameters once for the whole list.
        return getObjectData().getWidgetUiParameters();
    }

    /**
     * Narrows the base class's data to GBWidgetEvent; the cast fails if the item holds any other
     * type.
     */
    @Override
    public GBWidgetEvent getObjectData() {
        return (GBWidgetEvent) super.getObjectData();
    }
}
