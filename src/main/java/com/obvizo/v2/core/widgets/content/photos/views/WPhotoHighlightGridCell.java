/*
 * Lays out a highlight tile: the constructor inflates the layout into mContent and findViews keeps
 * the background image, the text container and the two texts. initUI applies the thumbnail shape,
 * the title limit and the fonts. The nested parameters add a content gravity and a text alignment,
 * read per widget id, which the binding side applies through the getters.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Highlight photo tile: the photo with its title and infos over it. The indicator places the texts
 * and sizes the image.
 */
public class WPhotoHighlightGridCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_photo_highlight_grid_cell;

    private GBImageView     mImageBackground;
    private LinearLayout    mLinearContainer;
    private GBTextView      mTitle;
    private GBTextView      mSubtitle;

    public WPhotoHighlightGridCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImageBackground = findViewById(R.id.cell_image_background);
        mLinearContainer = findViewById(R.id.cell_linear_container);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // The image takes the plain thumbnail shape from the parameters, not the rule-based shape
        // used by the banner cells.
        mImageBackground.setGBSettingsShape(params.mThumbShape);

        // The title is cut with an ellipsis after three lines.
        mTitle.setMaxLines(3);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    public GBTextView getViewTextTitle() {
        return mTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public GBImageView getViewImageBackground() {
        return mImageBackground;
    }

    public LinearLayout getViewLinearContainer() {
        return mLinearContainer;
    }

    /**
     * Parameters of the tile: the widget's, plus how its content is aligned (a Gravity, bottom
     * start by default) and the matching text alignment.
     */
    public static class WPhotoHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * These defaults apply until generateWidgetParameters runs.
         */
        public int mContentAlignGravity = Gravity.BOTTOM | Gravity.START;
        public int mTextAlign = View.TEXT_ALIGNMENT_VIEW_START;

        @Override
        public WPhotoHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // Each setting falls back to the same default as its field when the widget has no
            // value.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.BOTTOM | Gravity.START);
            mTextAlign = WidgetsSettings.getGbsettingsWidgetsTextAlign(widgetId, View.TEXT_ALIGNMENT_VIEW_START);
            return this;
        }
    }
}
