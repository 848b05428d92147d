/*
 * Shows one map item as a wide banner: a title, a subtitle, a distance with a location icon, and
 * an image above them. Each constructor inflates the same layout into mContent. findViews caches
 * the child views, and initUI then sizes and styles them from the given parameters, so findViews
 * must have run before initUI, which dereferences those fields. The content is 90% of the screen
 * width and the image is three quarters of that width tall. The nested UIParameters zeroes the
 * left and right margins after the base banner parameters are generated.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class WMapBannerVisualCell extends WidgetCommonCell {

    public ItemTitleView mItemTitleView;
    public GBTextView mSubtitle;
    public GBTextView mDistance;
    public GBImageView mImage;
    public ViewGroup mCellInfosContainer;


    /**
     * The layout resource that every constructor inflates into mContent.
     */
    private static final int ID = R.layout.widget_map_banner_visual_cell;

    public static class UIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Banner parameters without horizontal margins.
         */
        @Override
        public WidgetCommonBaseUIParameters generateWidgetBannerParameters(String parentSectionId, String widgetId) {
            // The base values are generated first and the margins zeroed afterwards, so the zeros
            // are not overwritten.
            super.generateWidgetBannerParameters(parentSectionId, widgetId);
            mMarginLeft = 0;
            mMarginRight = 0;
            return this;
        }

        @Override
        public boolean hasHorizontalMargins() {
            return true;
        }
    }

    public WMapBannerVisualCell(Context context) {
        super(context);
        // Each of the three constructors inflates the same layout, so any new constructor must do
        // the same before findViews can locate the children.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WMapBannerVisualCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WMapBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        // Each id must exist in the inflated layout, otherwise findViewById returns null and
        // initUI fails on the first use of that field.
        mItemTitleView = (ItemTitleView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.cell_subtitle);
        mDistance = (GBTextView) findViewById(R.id.map_distance);
        mImage = (GBImageView) findViewById(R.id.cell_image);
        mCellInfosContainer = (ViewGroup) findViewById(R.id.cell_infos_container);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters UIParams) {
        super.initUI(UIParams);

        // Content takes 90% of the screen width
        final int width = (int) (UiUtils.getScreenWidth(getContext()) * 0.9);
        // The cast assumes that the parent of mContent is a FrameLayout, and any other parent type
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.width = width;
        mContent.setLayoutParams(lp);
        invalidate();

        // Applied after the width change, so the background shape is drawn on the resized content.
        applyContentBackgroundShape(UIParams);

        mImage.setGBSettingsShapeWithRules(UIParams, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        // Image height is 3/4 of the content width
        ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
        // With a 972 px width, this gives 3 * 972 / 4 = 729 px. Multiplying before dividing avoids
        // losing precision to integer division.
        layoutParams.height = 3 * width / 4;
        // The layout params were changed in place, so a layout request is needed for the new
        // height to take effect.
        mImage.requestLayout();


        mItemTitleView.initWidgetUI(UIParams.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(UIParams.mTitleFont);

        mSubtitle.setGBSettingsFont(UIParams.mSubtitleFont);
        // The distance text is always white, whatever the font settings say.
        mDistance.setTextColor(Color.WHITE);

        ImageView imgIcon = (ImageView) findViewById(R.id.map_icon);
        // The location icon is tinted with the subtitle font color so that it matches the subtitle
        // text.
        imgIcon.setImageBitmap(UiUtils.generateSettingsColoredIconBitmap("location", UIParams.mSubtitleFont.getColor()));

        // Horizontal padding only when the cell has a background color
        int gutter1_2 = UiUtilsExtKt.getDynamicGutter(UIParams.mCommonGutter, GutterType.NORMAL, true);
        if (UIParams.mCellBackgroundColor == Color.TRANSPARENT) {
            mCellInfosContainer.setPadding(0, gutter1_2, 0, gutter1_2);
        } else {
            mCellInfosContainer.setPadding(gutter1_2, gutter1_2, gutter1_2, gutter1_2);
        }
    }
}
