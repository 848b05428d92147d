/*
 * Fills a WVideoBannerVisualCell from a GBWidgetVideo and sizes it from the widget item's border
 * flags. refreshCell binds the title, subtitle and extra-large thumbnail, widens the content when
 * both borders are shown, then pads the cell with a dynamic gutter. getUIParameters ignores its
 * attributes string and returns the parameters stored on the data object. initCell hands those
 * same parameters to the cell.
 */
package com.obvizo.v2.core.widgets.content.videos.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.recyclerindicator.GBBaseRecyclerAdapter;
import com.obvizo.recyclerindicator.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.data.images.GBImageLoader;
import com.obvizo.v2.core.data.images.plugins.FadeDisplayImagePlugin;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;
import com.obvizo.v2.core.widgets.content.videos.views.WVideoBannerVisualCell;

/**
 * Widget visual banner item for a video, hosted in a WVideoBannerVisualCell.
 *
 * @see WVideoBannerVisualCell
 */
public class GBWidgetVideoBannerVisualIndicator extends WidgetBaseIndicator {

    public GBWidgetVideoBannerVisualIndicator(GBWidgetItem data) {
        super(data);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder holder, GBBaseRecyclerAdapter adapter, CommonListCellBaseUIParameters params, int itemPosition, int column) {
        super.refreshCell(holder, adapter, params, itemPosition, column);

        WVideoBannerVisualCell videoBannerVisualView = (WVideoBannerVisualCell) holder.itemView;
        GBVideo video = getObjectData().getVideo();

        //----- Title -----//
        if (video.isAvailableForSubscription()) {
            // The configured title font size is passed as is, with no fallback for zero, unlike
            // the polaroid and grid indicators.
            videoBannerVisualView.mItemTitleView.configurePremiumItem(params.mTitleFont.getSize(), video.getTitle(), true);
        } else {
            videoBannerVisualView.mItemTitleView.configurePremiumItem(video.getTitle(), true);
        }

        //----- Subtitle -----//
        String strSubtitle = video.formatSubtitleWithInfosContentType(WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));

        // The subtitle needs both the infos flag and a non-empty formatted string. Otherwise it is
        // set to GONE.
        if (params.mShowInfos && Utils.isStringNonNull(strSubtitle)) {
            videoBannerVisualView.mSubtitle.setVisibility(View.VISIBLE);
            videoBannerVisualView.mSubtitle.setText(strSubtitle);
        } else {
            videoBannerVisualView.mSubtitle.setVisibility(View.GONE);
        }

        //----- Image -----//
        if (params.mShowThumb) {
            // The thumbnail loads only when mShowThumb is set, using params.mDefaultBitmap as the
            // default bitmap for the view.
            GBImageLoader.Companion
                    .init()
                    .url(video.getXLargeThumbnailByDensity())
                    .displayInto(videoBannerVisualView.mImage)
                    .defaultBitmap(params.mDefaultBitmap)
                    .useCache()
                    .addImagePlugin(new FadeDisplayImagePlugin())
                    .loadImage();
        }

        // One gutter value is computed here and reused for the padding call below. For a gutter of
        // 16 with the top border off, the top-padding flag on and the bottom-padding flag off, the
        // arguments become (0, 16, 16, 0).
        int gutter = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);

        // Stretch the content to the screen width when both borders are shown
        if (widgetItem.getShowBorderTop() && widgetItem.getShowBorderBottom()) {
            // The screen width is read from the cell's own context so the widget content can be
            // set to that exact pixel width.
            int w = UiUtils.getScreenWidth(videoBannerVisualView.getContext());

            // Content fills its parent, widget content takes the screen width
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) videoBannerVisualView.getContent().getLayoutParams();
            // The inner content matches its parent, and the parent is the widget content that gets
            // the screen width below.
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            videoBannerVisualView.getContent().setLayoutParams(lp);
            // Invalidating after each layout change redraws the cell with the new widths.
            videoBannerVisualView.invalidate();

            lp = (FrameLayout.LayoutParams) videoBannerVisualView.getWidgetContent().getLayoutParams();
            // This is an absolute pixel width, so the content spans the whole screen no matter how
            // wide the parent is.
            lp.width = w;
            videoBannerVisualView.getWidgetContent().setLayoutParams(lp);
            videoBannerVisualView.invalidate();
        }

        // Set padding of globals layout item
        videoBannerVisualView.setWidgetPadding(
                widgetItem.getShowBorderTop() ? gutter : 0,
                getObjectData().getShouldApplyPaddingTop() ? gutter : 0,
                gutter,
                getObjectData().getShouldApplyPaddingBottom() ? gutter : 0
        );
    }

    @Override
    public View getViewCell(Context context, ViewGroup parent) {
        return new WVideoBannerVisualCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder holder, CommonListCellBaseUIParameters params) {
        WVideoBannerVisualCell videoBannerVisual = (WVideoBannerVisualCell) holder.itemView;
        // The parameters are cast to the common widget type, which matches what getUIParameters
        // returns for this indicator.
        videoBannerVisual.initUI((WidgetCommonBaseUIParameters) params);
    }

    @Override
    public WidgetCommonBaseUIParameters getUIParameters(String attributes) {
        // The attributes string is not used. The parameters come ready-made from the GBWidgetVideo
        // data object.
        return getObjectData().getWidgetUiParameters();
    }

    @Override
    public GBWidgetVideo getObjectData() {
        return (GBWidgetVideo) super.getObjectData();
    }

}
