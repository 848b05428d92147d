/*
 * Binds a GBWidgetEvent item to the une row, a large image above the title and the infos.
 * refreshCell runs after the base binding and reads WEventListUneUIParameters, so the parameter
 * object on the item's data must be of that subtype. Unlike the classic row, the image always
 * loads, and the title's bottom padding depends on the infos visibility set earlier in the same
 * call.
 */
package com.obvizo.v2.core.widgets.content.events.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.R;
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
import com.obvizo.v2.core.widgets.content.events.views.WEventListUneCell;

/**
 * Binds the first event of an "une" list (26): a full-width image above a large title and the
 * infos.
 */
public class GBWidgetEventListUneIndicator extends WidgetBaseIndicator {

    public GBWidgetEventListUneIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WEventListUneCell cell = (WEventListUneCell) holder.itemView;
        // This cast needs the loader to have stored WEventListUneUIParameters; plain widget
        // parameters would throw ClassCastException here.
        WEventListUneCell.WEventListUneUIParameters params = (WEventListUneCell.WEventListUneUIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // Subscription events size their title with the une title font rather than the widget's
        // title font.
        if (event.isAvailableForSubscription())
            cell.mItemTitleView.configurePremiumItem(params.mUneTitleFont.getSize(), event.getTitle());
        else
            cell.mItemTitleView.configurePremiumItem(event.getTitle());

        String subtitle = event.formatSubtitleWithInfosContentType(params.mInfosContentType);
        // Only the formatted text decides here: the infos show whenever it is non-empty, whatever
        // the widget's infos toggle.
        if (Utils.isStringNonNull(subtitle)) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(subtitle);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // The image has no on/off setting: it always loads the extra-large density-matched
        // thumbnail, falling back to the default bitmap.
        GBImageLoader.Companion.init()
                .url(event.getXLargeThumbnailByDensity())
                .displayInto(cell.mImage)
                .defaultBitmap(params.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        manageMargins(cell, uiParams);
        manageBorders(cell, uiParams);
        manageWidgetCorners(cell, uiParams);

        cell.showBottomDivider(!widgetItem.isLastItem());

        // The texts take the side padding the loader chose; the title sits closer to the infos
        // when they show.
        int gutter = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);
        int left = widgetItem.getShouldApplyPaddingLeft() ? gutter : 0;
        int right = widgetItem.getShouldApplyPaddingRight() ? gutter : 0;
        // Must run after the subtitle visibility above. Example: with a 16 px gutter and the infos
        // hidden, the title's bottom padding is 16; with the infos shown it is the common_padding
        // dimension.
        cell.mItemTitleView.setPadding(left, gutter, right, cell.mSubtitle.getVisibility() == View.GONE
                ? gutter : cell.getResources().getDimensionPixelOffset(R.dimen.common_padding));
        // No top padding here, since the title's bottom padding already spaces the two texts; the
        // gutter below closes the row.
        cell.mSubtitle.setPadding(left, 0, right, gutter);
        // The divider takes the same side insets as the texts.
        cell.applyBottomDividerHorizontalMargins(left, right);
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WEventListUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WEventListUneCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The loader generated the une parameters once for the list.
        return getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetEvent getObjectData() {
        return (GBWidgetEvent) super.getObjectData();
    }
}
