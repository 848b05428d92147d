/*
 * Lays out a highlight podcast tile and exposes its views for filling. The constructor inflates
 * the layout into mContent, and findViews keeps references to the views. initUI shapes the image
 * from the widget's thumb shape and styles the title and infos. The parameters class reads the
 * content gravity and text alignment per widget id, but initUI applies neither.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Highlight podcast tile: the image with the play button on it, then the title and the infos,
 * aligned as the widget's contentAlign says.
 */
public class WPodcastHighlightGridCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_podcast_highlight_grid_cell;

    private GBImageView     mImage;
    private LinearLayout    mLinearContainer;
    private ItemTitleView   mItemTitleView;
    private GBTextView      mSubtitle;
    private View            mPlayButton;

    public WPodcastHighlightGridCell(Context context) {
        super(context);

        // The layout is inflated into mContent, the base cell's container.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
        mLinearContainer = findViewById(R.id.cell_linear_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mPlayButton = findViewById(R.id.cell_play_button);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // The image gets only the thumb shape, with no content-position rules, unlike the banner
        // cells.
        mImage.setGBSettingsShape(params.mThumbShape);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Titles longer than two lines end in an ellipsis, at size 16.
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(16);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    public ItemTitleView getViewTextTitle() {
        return mItemTitleView;
    }

    public View getViewPlayContainer() {
        return mPlayButton;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    /**
     * The getters hand the views to the code that fills the tile; this class sets no text or image
     * itself.
     */
    public GBImageView getViewImageBackground() {
        return mImage;
    }

    public LinearLayout getViewLinearContainer() {
        return mLinearContainer;
    }

    /**
     * Parameters of the tile: the widget's, plus how its content is aligned (a Gravity, top start
     * by default) and the matching text alignment.
     */
    public static class WPodcastHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * These defaults hold until generateWidgetParameters runs, and the same values serve as
         * fallbacks there.
         */
        public int mContentAlignGravity = Gravity.TOP | Gravity.START;
        public int mTextAlign = View.TEXT_ALIGNMENT_VIEW_START;

        @Override
        public WPodcastHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The common fields come first; returning this keeps the subclass type for chaining.
            super.generateWidgetParameters(sectionId, widgetId);
            // The second argument is the value used when the widget sets none, matching the
            // field's default.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.TOP | Gravity.START);
            mTextAlign = WidgetsSettings.getGbsettingsWidgetsTextAlign(widgetId, View.TEXT_ALIGNMENT_VIEW_START);
            return this;
        }
    }
}
