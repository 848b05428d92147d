package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * wPhotoBannerVisual Widget Cell
 *
 */
public class WPhotoBannerVisualCell extends WidgetCommonCell {

    /**
     * Inflated into mContent by every constructor, so the layout's views sit inside the base
     * cell's content container.
     */
    private static final int LAYOUT_ID = R.layout.widget_photo_banner_visual_layout;
    private GBImageView viewImage;
    private GBTextView viewTextTitle;
    private GBTextView viewTextSubtitle;
    private ViewGroup viewInfosContainer;

    public WPhotoBannerVisualCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LAYOUT_ID, mContent, true);
    }

    public WPhotoBannerVisualCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LAYOUT_ID, mContent, true);
    }

    public WPhotoBannerVisualCell(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LAYOUT_ID, mContent, true);
    }

    @Override
    protected void findViews() {
        viewImage = findViewById(R.id.ivWPhotoBannerVisualImage);
        viewTextTitle = findViewById(R.id.tvWPhotoBannerVisualTitle);
        viewTextSubtitle = findViewById(R.id.tvWPhotoBannerVisualSubtitle);
        viewInfosContainer = findViewById(R.id.cell_infos_container);

    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters uiParameters) {
        super.initUI(uiParameters);

        // set a content width = 90% of the screen width
        int screenWidth = UiUtils.getScreenWidth(getContext());
        // The cast truncates toward zero. A 1080 px screen gives a 972 px content width.
        int contentWidth = (int) (screenWidth * 0.9);
        // This cast requires mContent's parent to be a FrameLayout. Any other parent throws
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mContent.getLayoutParams();
        params.width = contentWidth;
        mContent.setLayoutParams(params);
        this.invalidate();


        // Apply the content's background to match gbman configured appearance (border, background color, radius, contrast...)
        applyContentBackgroundShape(uiParameters);

        // Set the drawable for imageview
        viewImage.setGBSettingsShapeWithRules(
                uiParameters,
                SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);


        // This layout has a specific imageView size which is a view ratio 4/3
        // we set an imageview height according to its width (4/3), which is 3/4 of content width
        viewImage.getLayoutParams().height = (contentWidth * 3)/4;
        // The existing params object is changed in place, so a layout pass must be requested for
        // the new height to apply. A 972 px content width gives a 729 px tall image.
        viewImage.requestLayout();

        // Define texts
        viewTextTitle.setGBSettingsFont(uiParameters.mTitleFont);
        // Only the subtitle depends on mShowInfos. The title is always visible.
        viewTextSubtitle.setGBSettingsFont(uiParameters.mSubtitleFont);

        // handling infos display.
        viewTextSubtitle.setVisibility(uiParameters.mShowInfos ? VISIBLE : GONE);

        // build a specific margin with gutter, and not with padding of the layout, so that we can apply it or not in some case
        int margin = UiUtilsExtKt.getDynamicGutter(uiParameters.mCommonGutter, GutterType.NORMAL, true);

        // if no defined color, put gutter on top and bottom to separate infos from image
        if (uiParameters.mCellBackgroundColor == Color.TRANSPARENT) {
            viewInfosContainer.setPadding(0, margin, 0, margin);
        } else {
            // With a background colour, the gutter is applied on all four sides instead of top and
            // bottom only.
            viewInfosContainer.setPadding(margin, margin, margin, margin);
        }

    }

    public GBImageView getViewImage() {
        return viewImage;
    }

    public GBTextView getViewTextTitle() {
        return viewTextTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return viewTextSubtitle;
    }

    public static class WidgetPhotoBannerVisualCellUIParams extends WidgetCommonBaseUIParameters {

        @Override
        public boolean hasHorizontalMargins() {
            // This cell always reports horizontal margins, whatever the configuration.
            return true;
        }
    }
}
