/*
 * Builds the classic video banner cell. Each constructor inflates one layout into mContent, and
 * initUI styles the result once the widget parameters are known. initUI reads every field that
 * findViews sets, so findViews must have run before it. It then fixes the content to a resource
 * width and full height, applies shape and fonts, and picks one of two duration views by thumbnail
 * visibility. Last, it pads the info block from the common gutter.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Implementation of {@link WidgetCommonCell} in a classic way for video banner widget
 */
public class WVideoBannerClassicCell extends WidgetCommonCell {

    public ItemTitleView mItemTitleView;
    public GBTextView mSubtitle;
    public GBImageView mImage;
    /**
     * findViews does not set this field: initUI assigns one of two duration views to it, so it
     * stays null until initUI has run.
     */
    public TextView mDuration;
    private ViewGroup mInfosContainer;

    public WVideoBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_video_banner_classic_cell, mContent, true);
    }

    public WVideoBannerClassicCell(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_video_banner_classic_cell, mContent, true);
    }

    public WVideoBannerClassicCell(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_video_banner_classic_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mItemTitleView = (ItemTitleView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage = (GBImageView) findViewById(R.id.cell_image);
        mInfosContainer = (ViewGroup) findViewById(R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters widgetParams) {
        super.initUI(widgetParams);

        // The cast assumes mContent sits in a FrameLayout; any other parent would make it throw a
        // ClassCastException.
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        contentLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_image_w);
        contentLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mContent.setLayoutParams(contentLayoutParams);

        applyContentBackgroundShape(widgetParams);

        mImage.setGBSettingsShapeWithRules(widgetParams, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(widgetParams.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(widgetParams.mTitleFont);
        mSubtitle.setGBSettingsFont(widgetParams.mSubtitleFont);

        // This only ever makes the image visible; with mShowThumb false the visibility is left as
        // the layout or an earlier call set it.
        if(widgetParams.mShowThumb) {
            mImage.setVisibility(View.VISIBLE);
        }

        // Duration view depends on whether the thumbnail is shown
        if(widgetParams.mShowThumb) {
            // Only the reference changes here; neither duration view's visibility is touched.
            mDuration = (TextView) findViewById(R.id.cell_duration_bottom);
        } else {
            mDuration = (TextView) findViewById(R.id.cell_duration_no_thumb);
        }

        // One gutter value serves both axes, e.g. gutter 16 with background color 0 gives padding
        // (0,16,0,16), and any non-zero color gives (16,16,16,16).
        int vPadding = UiUtilsExtKt.getDynamicGutter(widgetParams.mCommonGutter, GutterType.NORMAL, true);
        int padding = 0;

        // horizontal padding only when the cell has a background color
        if (widgetParams.mCellBackgroundColor != 0) {
            padding = vPadding;
        }
        mInfosContainer.setPadding(padding, vPadding, padding, vPadding);
    }

    /**
     * Parameters for this cell: hasHorizontalMargins is overridden to return true, and everything
     * else comes from the base parameters.
     */
    public static class WidgetVideoBannerClassicCellUIParams extends WidgetCommonBaseUIParameters {
        @Override
        public boolean hasHorizontalMargins() {
            return true;
        }
    }
}
