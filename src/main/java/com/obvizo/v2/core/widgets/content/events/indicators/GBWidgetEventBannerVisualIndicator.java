/*
 * Binds one event to a card of the visual banner. Unlike the other banners, getUIParameters builds
 * nothing: it returns the parameters stored on the item itself, and initCell hands them to the
 * cell as common widget parameters. After the base refresh, refreshCell sets the premium or plain
 * title, the infos line and the image with the widget's default bitmap. It then sets paddings
 * chosen from the item's border and padding flags.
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
import com.obvizo.v2.core.widgets.content.events.views.WEventBannerVisualCell;

/**
 * Binds an event to a card of the visual banner (38): the image, the title and the infos.
 */
public class GBWidgetEventBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetEventBannerVisualIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter,
                            CommonListCellBaseUIParameters uiParams, int position, int columnPosition) {
        super.refreshCell(holder, adapter, uiParams, position, columnPosition);

        WEventBannerVisualCell cell = (WEventBannerVisualCell) holder.itemView;
        WidgetCommonBaseUIParameters params = (WidgetCommonBaseUIParameters) uiParams;
        GBEvent event = getObjectData().getEvent();

        // Premium titles use the title font size exactly as the parameters give it.
        if (event.isAvailableForSubscription())
            cell.mItemTitleView.configurePremiumItem(uiParams.mTitleFont.getSize(), event.getTitle());
        else
            cell.mItemTitleView.configurePremiumItem(event.getTitle());

        String subtitle = event.formatSubtitleWithInfosContentType(params.mInfosContentType);
        cell.mSubtitle.setText(subtitle);
        // The infos line hides on isStringValid alone; no settings flag is read here.
        cell.mSubtitle.setVisibility(Utils.isStringValid(subtitle) ? View.VISIBLE : View.GONE);

        // Unlike the minimal and polaroid banners, this load passes the widget's default bitmap to
        // the loader.
        GBImageLoader.Companion.init()
                .url(event.getXLargeThumbnailByDensity())
                .displayInto(cell.mImage)
                .defaultBitmap(uiParams.mDefaultBitmap)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();

        // The first card has the start spacing, and the paddings follow the item flags.
        int gutter = UiUtilsExtKt.getDynamicGutter(uiParams.mCommonGutter, GutterType.NORMAL, true);
        // Left padding follows the top-border flag, and right padding is always the gutter. For
        // example, with a gutter of 16, a card with all three flags gets 16,16,16,16, and a card
        // with none gets 0,0,16,0.
        cell.setWidgetPadding(widgetItem.getShowBorderTop() ? gutter : 0,
                widgetItem.getShouldApplyPaddingTop() ? gutter : 0,
                gutter,
                widgetItem.getShouldApplyPaddingBottom() ? gutter : 0);
    }

    @Override
    public View getViewCell(Context context, ViewGroup viewGroup) {
        return new WEventBannerVisualCell(context);
    }

    /**
     * The parameters are the object returned by getUIParameters, cast to the common type.
     */
    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParams) {
        ((WEventBannerVisualCell) holder.itemView).initUI((WidgetCommonBaseUIParameters) uiParams);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String sectionId) {
        // The loader generated the banner parameters once for all the cards.
        return getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetEvent getObjectData() {
        // The cast holds only when the item is a GBWidgetEvent.
        return (GBWidgetEvent) super.getObjectData();
    }
}
