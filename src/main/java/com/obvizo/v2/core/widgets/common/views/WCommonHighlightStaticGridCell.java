/*
 * The tile inflates its layout into the inherited content container, finds the image and the two
 * texts, and styles them in initUI with the thumbnail shape, square sizing and the fonts from the
 * parameters. Code outside the cell fills the views through the getters. The parameters class
 * reads the highlight title, description and image URL, then replaces the base title and subtitle
 * fonts with the highlight fonts.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * The category tile of a highlight grid: the widget's highlight image with its title and
 * description, all from the widget's "highlight" settings. The indicator sizes the image.
 */
public class WCommonHighlightStaticGridCell extends WidgetCommonCell {

    /**
     * The une tile inflates this same layout and differs only in sizing and fonts.
     */
    private final static int ID = R.layout.widget_common_highlight_static_grid_cell;

    private GBImageView mImageBackground;
    private GBTextView  mTitle;
    private GBTextView  mSubtitle;

    public WCommonHighlightStaticGridCell(Context context) {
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
        mImageBackground.setSquareSizeEnabled(true);
        // With WHighlightStaticGridUIParameters these are the highlight fonts, because that class
        // overwrites the base fonts.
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
     * The tile's texts, image and fonts, from the widget's "highlight" settings.
     */
    public static class WHighlightStaticGridUIParameters extends WidgetCommonBaseUIParameters {

        public String mTitle;
        public String mDescription;
        /**
         * Image URL read from the settings; the cell does not load it, the caller does through
         * getViewImageBackground.
         */
        public String mCellBackgroundImage;

        @Override
        public WHighlightStaticGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The base fields must be filled first: the two font lines below then overwrite the
            // fonts it set. Calling super last would restore the base fonts.
            super.generateWidgetParameters(sectionId, widgetId);
            mTitle = WidgetsSettings.getGbsettingsWidgetsHighlightTitle(widgetId);
            mDescription = WidgetsSettings.getGbsettingsWidgetsHighlightDescription(widgetId);
            mCellBackgroundImage = WidgetsSettings.getGbsettingsWidgetsHighlightCellBackgroundImageUrl(widgetId);
            // Replaces the base title font with the highlight one.
            mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetId);
            mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetId);
            return this;
        }
    }
}
