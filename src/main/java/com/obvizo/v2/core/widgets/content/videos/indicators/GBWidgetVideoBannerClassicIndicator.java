/*
 * Binds a video widget item to a classic banner cell in a recycler. getViewCell creates the cell,
 * initCell applies the UI parameters, and refreshCell fills the title, subtitle, duration and
 * thumbnail from the item's video and sets the padding on each bind. The UI parameters are those
 * stored on the widget item when it was built. All four padding sides derive from one dynamic
 * gutter value, with flags on the item deciding which sides get it.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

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
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerClassicCell;

/**
 * Classical video item
 */
public class GBWidgetVideoBannerClassicIndicator extends WidgetBaseIndicator {

    public GBWidgetVideoBannerClassicIndicator(GBWidgetItem pWidgetItem) {
        super(pWidgetItem);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder pHolder, GBBaseRecyclerAdapter pAdapter, CommonListCellBaseUIParameters pUIParams, int pPosition, int pColumnPosition) {
        super.refreshCell(pHolder, pAdapter, pUIParams, pPosition, pColumnPosition);
        WVideoBannerClassicCell cell = (WVideoBannerClassicCell) pHolder.itemView;

        final GBVideo item = getObjectData().getVideo();

        // A title available by subscription is configured with the font size from the UI
        // parameters, and any other title uses the title-only overload.
        if (item.isAvailableForSubscription()) {
            cell.mItemTitleView.configurePremiumItem(pUIParams.mTitleFont.getSize(), item.getTitle());
        } else {
            cell.mItemTitleView.configurePremiumItem(item.getTitle());
        }

        // The subtitle format follows the info content type setting of the item's group. The
        // subtitle is hidden when infos are off or when Utils.isStringNonNull rejects the result.
        String subtitle = item.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        if (pUIParams.mShowInfos && Utils.isStringNonNull(subtitle)) {
            cell.mSubtitle.setVisibility(View.VISIBLE);
            cell.mSubtitle.setText(subtitle);
        } else {
            cell.mSubtitle.setVisibility(View.GONE);
        }

        // The duration is shown only for a positive length and a formatted duration.
        if (item.getLength() > 0 && Utils.isStringNonNull(item.getDuration())) {
            cell.mDuration.setVisibility(View.VISIBLE);
            cell.mDuration.setText(item.getDuration());
        } else {
            cell.mDuration.setVisibility(View.GONE);
        }

        // Loads the medium thumbnail for the screen density through the cache with a fade, using
        // the default bitmap from the UI parameters.
        if (pUIParams.mShowThumb) {
            GBImageLoader.Companion.init()
                    .url(item.getMediumThumbnailByDensity())
                    .displayInto(cell.mImage)
                    .defaultBitmap(pUIParams.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        }

        // The gutter always pads the right side, and pads the left, top and bottom only when the
        // item's flags ask for it.
        int paddingHorizontal = UiUtilsExtKt.getDynamicGutter(pUIParams.mCommonGutter, GutterType.NORMAL, true);
        // Only the first item of the banner gets the left gutter
        int paddingLeft = widgetItem.getShowBorderTop() ? paddingHorizontal : 0;
        int paddingTop = 0;
        int paddingBottom = 0;

        // For example, with a gutter of 16, the first cell with both padding flags gets (16, 16,
        // 16, 16), and a later cell without them gets (0, 0, 16, 0).
        if (getObjectData().getShouldApplyPaddingTop()) {
            paddingTop = paddingHorizontal;
        }
        if (getObjectData().getShouldApplyPaddingBottom()) {
            paddingBottom = paddingHorizontal;
        }

        cell.setWidgetPadding(paddingLeft, paddingTop, paddingHorizontal, paddingBottom);
    }

    @Override
    public View getViewCell(Context pContext, ViewGroup pGroup) {
        return new WVideoBannerClassicCell(pContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters uiParameters) {
        WVideoBannerClassicCell cell = (WVideoBannerClassicCell) holder.itemView;
        cell.initUI((WidgetCommonBaseUIParameters) uiParameters);
    }

    /**
     * Narrows the return type, relying on the item given to the constructor being a GBWidgetVideo.
     */
    @Override
    public GBWidgetVideo getObjectData() {
        return (GBWidgetVideo) super.getObjectData();
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String pRootSectionWidgetId) {
        return getObjectData().getWidgetUiParameters();
    }

}
