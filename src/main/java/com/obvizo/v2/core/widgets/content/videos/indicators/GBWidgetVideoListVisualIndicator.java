/*
 * Binds one video item to a visual list cell, a layout built around a large thumbnail. getViewCell
 * creates the WVideoListVisualCell, initCell applies the UI parameters, and refreshCell fills the
 * cell on each bind from the item's GBWidgetVideo. The visual cell always loads the extra-large
 * thumbnail. When there is no duration it keeps the duration badge's space instead of removing it,
 * and it always pads the top. Padding goes on the cell's mContentContainer, and the incoming UI
 * parameters must be of the visual cell's parameter type.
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
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListVisualCell;

public class GBWidgetVideoListVisualIndicator extends WidgetBaseIndicator {


    /**
     * Passes the item to the base class; getObjectData later casts the base object data to
     * GBWidgetVideo.
     */
    public GBWidgetVideoListVisualIndicator(GBWidgetItem item) {
        super(item);

    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Returns a new cell each time; initCell and refreshCell configure it afterwards.
        return new WVideoListVisualCell(context);
    }

    /**
     * itemView is cast to WVideoListVisualCell, so the holder must wrap a view made by
     * getViewCell.
     */
    @Override
    public void initCell (GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters widgetUiParameters ){
        ((WVideoListVisualCell)viewHolder.itemView).initUI((WidgetCommonBaseUIParameters) widgetUiParameters);
    }


    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String widgetId) {
        // Returns the item's parameters uncast, as the base WidgetCommonBaseUIParameters type.
        return getObjectData().getWidgetUiParameters();
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters widgetUiParameters, int position, int columnPosition) {
        // The base refresh runs before the cell-specific fields are set.
        super.refreshCell(viewHolder, adapter, widgetUiParameters, position, columnPosition);

        WVideoListVisualCell videoCell = (WVideoListVisualCell) viewHolder.itemView;
        // The same parameters object, cast so that mCommonGutter can be read; a different
        // parameter type throws ClassCastException.
        WVideoListVisualCell.WVideoListVisualCellUIParameters cellConfig = (WVideoListVisualCell.WVideoListVisualCellUIParameters)widgetUiParameters;

        GBVideo video = getObjectData().getVideo();

        // Title
        if (video.isAvailableForSubscription()) {
            // A title size of zero or less falls back to 25 here, not the 20 used by the classic
            // cell. For example, size 0 gives 25 and size 18 gives 18.
            int premiumSize = (widgetUiParameters.mTitleFont.getSize() > 0 ) ? widgetUiParameters.mTitleFont.getSize() : 25;
            videoCell.mItemTitleView.configurePremiumItem(premiumSize, video.getTitle());
        } else {
            videoCell.mItemTitleView.configurePremiumItem(video.getTitle());
        }

        // Subtitle
        String subtitle = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // Shown only when mShowInfos is set and the formatted subtitle passes
        // Utils.isStringNonNull; otherwise GONE removes its space.
        if (widgetUiParameters.mShowInfos && Utils.isStringNonNull(subtitle)) {
            videoCell.mSubtitle.setVisibility(View.VISIBLE);
            videoCell.mSubtitle.setText(subtitle);
        } else {
            videoCell.mSubtitle.setVisibility(View.GONE);
        }

        // Duration
        if(video.getLength() > 0 && Utils.isStringNonNull(video.getDuration())){
            // Needs both a positive length and non-empty duration text.
            videoCell.mDuration.setVisibility(View.VISIBLE);
            videoCell.mDuration.setText(video.getDuration());
        }else{
            // INVISIBLE hides the badge but keeps its space, so the layout does not shift between
            // items with and without a duration.
            videoCell.mDuration.setVisibility(View.INVISIBLE);
        }


        // Image
        GBImageLoader.Companion.init()
                .url(video.getXLargeThumbnailByDensity())
                .displayInto(videoCell.mImage)
                .useCache()
                .addImagePlugin(new FadeDisplayImagePlugin())
                .loadImage();


        // Margins
        manageBorders(videoCell, widgetUiParameters);
        manageMargins(videoCell, widgetUiParameters);
        manageWidgetCorners(videoCell, widgetUiParameters);
        // The divider is hidden only on the last item.
        videoCell.showBottomDivider(!widgetItem.isLastItem());


        //Padding
        int commonPadding = UiUtilsExtKt.getDynamicGutter(cellConfig.mCommonGutter, GutterType.NORMAL, true);
        // Left and right padding follow the item's flags, while top and bottom are always the
        // gutter. For example, a gutter of 12 with no flags set gives padding (0, 12, 0, 12) and
        // divider margins (0, 0).
        int paddingLeft = getObjectData().getShouldApplyPaddingLeft() ? commonPadding: 0;
        int paddingRight = getObjectData().getShouldApplyPaddingRight() ? commonPadding: 0;
        int paddingTop = commonPadding;
        int paddingBottom = commonPadding;
        int bottomDividerHorizontalMarginLeft = getObjectData().getShouldApplyPaddingLeft() ? commonPadding: 0;
        int bottomDividerHorizontalMarginRight = getObjectData().getShouldApplyPaddingRight() ? commonPadding : 0;

        // Padding is set on mContentContainer, not on the whole cell.
        videoCell.mContentContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        videoCell.applyBottomDividerHorizontalMargins(bottomDividerHorizontalMarginLeft, bottomDividerHorizontalMarginRight);
    }

    @Override
    public GBWidgetVideo getObjectData() {
        // Narrows the base object data; any other type throws ClassCastException.
        return (GBWidgetVideo) super.getObjectData();
    }
}
