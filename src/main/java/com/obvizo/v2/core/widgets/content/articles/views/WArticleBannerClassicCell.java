/*
 * Builds an article banner cell whose width is a fixed dimension resource. Each constructor
 * inflates the banner layout into the inherited mContent container, and findViews binds the title,
 * subtitle, image and info container from that layout. initUI then sizes mContent, applies shapes
 * and fonts, and pads the info area. initUI dereferences the fields that findViews sets, so views
 * must be bound before it runs. The nested parameters class turns thumbnails on and reports
 * horizontal margins.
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
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

public class WArticleBannerClassicCell extends WidgetCommonCell {

    /**
     * Layout resource inflated by all three constructors.
     */
    private final static int ID = R.layout.widget_article_banner_classic_cell;

    public GBImageView  mImage;
    public GBTextView   mSubtitle;
    public ItemTitleView mItemTitleView;
    private ViewGroup   mInfosContainer;

    public WArticleBannerClassicCell(Context context) {
        super(context);

        // Attaching to mContent puts the layout's children under this cell, so the findViewById
        // calls in findViews can reach them.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WArticleBannerClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WArticleBannerClassicCell(Context context, AttributeSet attrs) {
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

        // The cast requires mContent to sit in a FrameLayout, or a ClassCastException is thrown.
        // Width becomes a fixed dimension and height fills the parent, so the cell's width does
        // not follow the screen size.
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        final int width = getResources().getDimensionPixelSize(R.dimen.widget_common_banner_classic_image_w);
        params2.width = width;
        params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mContent.setLayoutParams(params2);

        applyContentBackgroundShape(params);

        // Image shape rules are computed for text placed below the image.
        mImage.setGBSettingsShapeWithRules(
                params,
                SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Titles longer than three lines are cut at the end with an ellipsis.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);

        // Only ever sets VISIBLE, so when mShowThumb is false the image keeps the visibility it
        // has from the layout.
        if (params.mShowThumb) mImage.setVisibility(View.VISIBLE);

{
            // Half gutter is used on every side that is padded. Color.TRANSPARENT is 0, so a
            // background colour of 0 gives padding (0, g, 0, g), and any other colour gives (g, g,
            // g, g).
            final int imagePadding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.HALF, true);
            // Horizontal padding only when the cell has a visible background
            final boolean hasMargin = params.mCellBackgroundColor != Color.TRANSPARENT;
            final int leftPadding = hasMargin ? imagePadding : 0;

            mInfosContainer.setPadding(leftPadding, imagePadding, leftPadding, imagePadding);

        }

    }

    public static class WidgetArticleBannerClassicCellUIParams extends WidgetCommonBaseUIParameters {

        @Override
        public WidgetCommonBaseUIParameters generateWidgetParameters(String layoutStyle, String widgetId) {
            // Base values are filled first, then mShowThumb is forced to true so banner cells
            // always request a thumbnail; returning this lets callers chain the call.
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
