/*
 * Builds an article banner cell sized from the screen. The card is 90% of the screen width, and
 * its image is three quarters of that width tall. Constructors inflate the visual banner layout
 * into mContent, and findViews binds the title, subtitle, image and info container. initUI, which
 * uses those bound fields, then sets sizes, shapes, fonts and padding. The nested parameters class
 * forces thumbnails on and reports horizontal margins.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.graphics.Color;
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

public class WArticleBannerVisualCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_article_banner_visual_cell;

    public GBImageView      mImage;
    public GBTextView       mSubtitle;
    public ItemTitleView    mItemTitleView;
    public ViewGroup        mInfosContainer;

    public WArticleBannerVisualCell(Context context) {
        super(context);

        // Inflating into mContent with attach set to true makes the layout's views findable from
        // this cell.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WArticleBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WArticleBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mImage = findViewById(R.id.cell_image);
        mInfosContainer = findViewById(R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);


        // The int cast truncates: on a 1080 px wide screen the result is 972, and on 1081 px it is
        // 972.9, which also becomes 972.
        final int width = (int) (UiUtils.getScreenWidth(getContext()) *0.90);
        // The cast requires mContent's parent to be a FrameLayout; only the width is changed, and
        // the height keeps whatever the layout gave it.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        params2.width = width;
        mContent.setLayoutParams(params2);

        invalidate();

        applyContentBackgroundShape(params);

        mImage.setGBSettingsShapeWithRules(
                params,
                SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        // Evaluated left to right as (width * 3) / 4 in integer arithmetic: 972 gives 2916 / 4 =
        // 729 px, a 4:3 landscape image.
        mImage.getLayoutParams().height = width * 3/4;
        mImage.requestLayout();


        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Visual banners allow two title lines, against three in the classic banner, with overflow
        // ellipsized at the end.
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // The single-argument setTextSize interprets 18 as scaled pixels (sp).
        mItemTitleView.getTitleView().setTextSize(18);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);

        // mShowThumb false leaves the image's visibility from the layout unchanged.
        if (params.mShowThumb) mImage.setVisibility(View.VISIBLE);

        // Uses the full gutter, while the classic banner uses half.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        final boolean hasMargin = params.mCellBackgroundColor != Color.TRANSPARENT;

        // A transparent background (colour 0) drops the side padding so text lines up with the
        // image edges, and any visible background pads all four sides equally.
        if (!hasMargin) {
            mInfosContainer.setPadding(0, padding, 0, padding);
        } else {
            mInfosContainer.setPadding(padding, padding, padding, padding);
        }
    }

    public static class WidgetArticleBannerVisualCellUIParams extends WidgetCommonBaseUIParameters {

        @Override
        public WidgetCommonBaseUIParameters generateWidgetParameters(String layoutStyle, String widgetId) {
            // Calls the base setup first so its values exist, then overrides mShowThumb to true
            // and returns this for chaining.
            super.generateWidgetParameters(layoutStyle, widgetId);

            mShowThumb = true;

            return this;
        }

        @Override
        public boolean hasHorizontalMargins() {
            return true;
        }
    }
}
