/*
 * Binds one video item to a classic list cell in a recycler list. getViewCell creates the
 * WVideoListClassicCell, initCell applies the widget UI parameters to it, and refreshCell fills it
 * on every bind from the GBWidgetVideo that getObjectData returns. refreshCell runs the base
 * refresh first. It then sets the title, subtitle, duration and optional thumbnail, then the
 * borders, margins, corners and divider, and last the padding, which all comes from one gutter
 * value. The UI parameters are cast to the classic cell's parameter type, so the item must be
 * built with that type or the cast throws ClassCastException.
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
import com.obvizo.v2.core.widgets.content.videos.views.WVideoListClassicCell;

public class GBWidgetVideoListClassicIndicator extends WidgetBaseIndicator {


    /**
     * Passes the item to the base class; getObjectData later reads the base object data back as a
     * GBWidgetVideo.
     */
    public GBWidgetVideoListClassicIndicator(GBWidgetItem item) {
        super(item);

    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        // Returns a new, empty cell on each call; initCell sets its look and refreshCell sets its
        // content.
        return new WVideoListClassicCell(context);
    }

    /**
     * itemView is cast to WVideoListClassicCell, so the holder must wrap a view made by
     * getViewCell.
     */
    @Override
    public void initCell (GBRecyclerViewHolder viewHolder, CommonListCellBaseUIParameters widgetUiParameters ){
        ((WVideoListClassicCell)viewHolder.itemView).initUI((WidgetCommonBaseUIParameters) widgetUiParameters);
    }


    @Override
    public WVideoListClassicCell.WVideoListClassicCellUIParameters getUIParameters(String widgetId) {
        // The parameters come from the item itself and are cast to the classic cell type; any
        // other parameter type throws ClassCastException here.
        return (WVideoListClassicCell.WVideoListClassicCellUIParameters) getObjectData().getWidgetUiParameters();
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder viewHolder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters widgetUiParameters, int position, int columnPosition) {
        // The base refresh runs before any field of the cell is set.
        super.refreshCell(viewHolder, adapter, widgetUiParameters, position, columnPosition);

        WVideoListClassicCell videoCell = (WVideoListClassicCell) viewHolder.itemView;
        // This is the same object as widgetUiParameters, viewed as the classic type so that
        // mDefaultBitmap and mCommonGutter can be read.
        WVideoListClassicCell.WVideoListClassicCellUIParameters cellConfig = (WVideoListClassicCell.WVideoListClassicCellUIParameters)widgetUiParameters;

        GBVideo video = getObjectData().getVideo();

        // Title
        if (video.isAvailableForSubscription()) {
            // A title font size of zero or less falls back to 20. For example, size 0 gives 20 and
            // size 16 gives 16.
            int premiumTextSize = (widgetUiParameters.mTitleFont.getSize() > 0) ? widgetUiParameters.mTitleFont.getSize() : 20;
            videoCell.mItemTitleView.configurePremiumItem(premiumTextSize ,video.getTitle());
        } else {
            // Items that are not available for subscription use the overload that takes no size.
            videoCell.mItemTitleView.configurePremiumItem(video.getTitle());
        }

        // Subtitle
        String subtitle = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
        // The subtitle shows only when mShowInfos is set and the formatted text passes
        // Utils.isStringNonNull. GONE frees its space, so the layout closes the gap.
        if (widgetUiParameters.mShowInfos && Utils.isStringNonNull(subtitle)) {
            videoCell.mSubtitle.setVisibility(View.VISIBLE);
            videoCell.mSubtitle.setText(subtitle);
        } else {
            videoCell.mSubtitle.setVisibility(View.GONE);
        }

        videoCell.setDataChanged();

        // Duration
        if(video.getLength() > 0 && Utils.isStringNonNull(video.getDuration())){
            // The badge needs both a positive length and non-empty duration text. A length of 0
            // hides it even when the text is present.
            videoCell.mDuration.setVisibility(View.VISIBLE);
            videoCell.mDuration.setText(video.getDuration());
        }else{
            videoCell.mDuration.setVisibility(View.GONE);
        }


        // Image
        if(widgetUiParameters.mShowThumb) {
            // Loads the medium thumbnail for the screen density into mImage, shows
            // cellConfig.mDefaultBitmap as the default, and fades the image in through
            // FadeDisplayImagePlugin.
            GBImageLoader.Companion.init()
                    .url(video.getMediumThumbnailByDensity())
                    .displayInto(videoCell.mImage)
                    .defaultBitmap(cellConfig.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        }


        // Margins
        manageBorders(videoCell, widgetUiParameters);
        manageMargins(videoCell, widgetUiParameters);
        manageWidgetCorners(videoCell, widgetUiParameters);
        // The bottom divider is hidden only on the last item of the widget.
        videoCell.showBottomDivider(!widgetItem.isLastItem());


        //Padding
        int commonPadding = UiUtilsExtKt.getDynamicGutter(cellConfig.mCommonGutter, GutterType.NORMAL, true);
        // Side and top padding apply only when the item's flags ask for them, while bottom padding
        // is always the gutter. For example, a gutter of 16 with only the left flag set gives
        // padding (16, 0, 0, 16) and divider margins (16, 0).
        int paddingLeft = getObjectData().getShouldApplyPaddingLeft() ? commonPadding: 0;
        int paddingRight = getObjectData().getShouldApplyPaddingRight() ? commonPadding: 0;
        int paddingTop = getObjectData().getShouldApplyPaddingTop() ? commonPadding : 0;
        int paddingBottom = commonPadding;
        // The divider's horizontal margins follow the same left and right flags as the padding, so
        // the divider lines up with the content.
        int bottomDividerHorizontalMarginLeft = getObjectData().getShouldApplyPaddingLeft() ? commonPadding: 0;
        int bottomDividerHorizontalMarginRight = getObjectData().getShouldApplyPaddingRight() ? commonPadding : 0;

        // Padding goes on the view returned by getContent(), not on the cell, and the borders and
        // margins set above are applied to the cell.
        videoCell.getContent().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        videoCell.applyBottomDividerHorizontalMargins(bottomDividerHorizontalMarginLeft, bottomDividerHorizontalMarginRight);
    }
    @Override
    public GBWidgetVideo getObjectData() {
        // Narrows the base object data; a data object that is not a GBWidgetVideo throws
        // ClassCastException here.
        return (GBWidgetVideo) super.getObjectData();
    }
}
