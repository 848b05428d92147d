/*
 * This tile reuses the static grid cell's layout and view ids. It sets the image height in code to
 * half the screen width instead of square sizing. Its parameters read the same highlight texts and
 * image URL but overwrite the base fonts with the une fonts.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * The full-width category tile of a highlight "une" grid: the widget's highlight image, half the
 * screen width high, with its title and description in the une fonts.
 */
public class WCommonHighlightStaticUneGridCell extends WidgetCommonCell {

    /**
     * Same layout as WCommonHighlightStaticGridCell; only the image height and the fonts differ.
     */
    private final static int ID = R.layout.widget_common_highlight_static_grid_cell;

    private GBImageView mImageBackground;
    private GBTextView  mTitle;
    private GBTextView  mSubtitle;

    public WCommonHighlightStaticUneGridCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImageBackground = findViewById(R.id.cell_image_background);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        mImageBackground.setGBSettingsShape(params.mThumbShape);
        // Integer half of the screen width, e.g. 1080 px gives 540 and 1081 also gives 540; the
        // image width is left to the layout. The image comes from the inflated layout, so its
        // layout params are present.
        mImageBackground.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) / 2;
        // Changing the layout params in place does not trigger a new layout on its own.
        mImageBackground.requestLayout();
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    public TextView getViewTextTitle() {
        return mTitle;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public GBImageView getViewImageBackground() {
        return mImageBackground;
    }

    /**
     * The tile's texts and image from the widget's "highlight" settings, in its une fonts.
     */
    public static class WCommonHighlightStaticUneGridUIParameters extends WidgetCommonBaseUIParameters {

        public String mTitle;
        public String mDescription;
        public String mCellBackgroundImage;

        @Override
        public WCommonHighlightStaticUneGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // Must come first: the une fonts set below overwrite the fonts filled by the base.
            super.generateWidgetParameters(sectionId, widgetId);
            mTitle = WidgetsSettings.getGbsettingsWidgetsHighlightTitle(widgetId);
            mDescription = WidgetsSettings.getGbsettingsWidgetsHighlightDescription(widgetId);
            mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsHighlightCellBackgroundImageUrl(widgetId);
            // Une title font instead of the base or plain highlight title font.
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnetitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightUnesubtitlefont(widgetId);
            return this;
        }
    }
}
