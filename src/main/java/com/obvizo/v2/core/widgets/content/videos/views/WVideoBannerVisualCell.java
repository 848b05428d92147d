/*
 * Builds the visual video banner cell, which sizes everything from the screen width. The content
 * is 90% of that width, and the image height is three quarters of the same value, giving a 4:3
 * image. The title is limited to two lines, and the info block is padded from the common gutter.
 * initUI reads the fields set by findViews, so findViews must have run first.
 */
package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Implementation of {@link WidgetCommonCell} in a visual way for video banner widget
 */
public class WVideoBannerVisualCell extends WidgetCommonCell {

    public ItemTitleView mItemTitleView;
    public GBTextView mSubtitle;
    public GBImageView mImage;
    public FrameLayout mImageContainer;
    public ViewGroup mCellInfosContainer;

    public WVideoBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_video_banner_visual_cell, mContent, true);
    }

    public WVideoBannerVisualCell(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_video_banner_visual_cell, mContent, true);
    }

    public WVideoBannerVisualCell(Context context){
        super(context);
        LayoutInflater.from(context).inflate(R.layout.widget_video_banner_visual_cell, mContent, true);
    }

    @Override
    protected void findViews() {
        mItemTitleView = (ItemTitleView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mImage = (GBImageView) findViewById(R.id.cell_image);
        mImageContainer = (FrameLayout) findViewById(R.id.cell_image_container);
        mCellInfosContainer = (ViewGroup) findViewById(R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters widgetParams) {
        super.initUI(widgetParams);

        // The cast truncates, e.g. a 1080 px screen gives 972; this one value sets both the
        // content width and the image height below.
        int imageWidth = (int) (UiUtils.getScreenWidth(getContext()) * 0.9);

        // content takes 90% of the screen width
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        contentLayoutParams.width = imageWidth;
        // The cast assumes mContent's parent is a FrameLayout, otherwise it throws
        // ClassCastException.
        mContent.setLayoutParams(contentLayoutParams);
        invalidate();

        applyContentBackgroundShape(widgetParams);

        mImage.setGBSettingsShapeWithRules(widgetParams, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);
        // The layout params are changed in place, e.g. 972 * 3 / 4 = 729 in integer math, so
        // requestLayout is what makes the new height apply.
        mImage.getLayoutParams().height = imageWidth * 3 / 4;
        mImage.requestLayout();

        mItemTitleView.initWidgetUI(widgetParams.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(widgetParams.mTitleFont);
        mSubtitle.setGBSettingsFont(widgetParams.mSubtitleFont);

        // Vertical padding is always the gutter, and horizontal padding only with a non-zero cell
        // background, e.g. gutter 16 gives (16,16,16,16) or (0,16,0,16).
        int padding = UiUtilsExtKt.getDynamicGutter(widgetParams.mCommonGutter, GutterType.NORMAL, true);

        if (widgetParams.mCellBackgroundColor != 0) {
            mCellInfosContainer.setPadding(padding, padding, padding, padding);
        } else {
            mCellInfosContainer.setPadding(0, padding, 0, padding);
        }
    }

    /**
     * Parameters for this cell: hasHorizontalMargins is overridden to return true, and all other
     * settings come from the base parameters.
     */
    public static class WidgetVideoBannerVisualCellUIParams extends WidgetCommonBaseUIParameters {
        @Override
        public boolean hasHorizontalMargins() {
            return true;
        }
    }
}
