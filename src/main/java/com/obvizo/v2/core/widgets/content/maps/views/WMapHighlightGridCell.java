/*
 * Builds a grid tile for a highlighted place by inflating its layout into the inherited mContent
 * container, then styling the image shape, title and the two text lines from widget parameters in
 * initUI. Callers receive the inner views through the getters and fill them in. The nested
 * parameter class adds a content gravity and a text alignment read from the widget settings.
 * initUI dereferences the fields that findViews sets, so findViews must have run before initUI is
 * called.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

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
 * Highlight place tile: the image, then the title, the address and the distance, aligned as the
 * widget's contentAlign says.
 */
public class WMapHighlightGridCell extends WidgetCommonCell {

    /**
     * The layout is inflated into mContent, the container inherited from the base cell.
     */
    private final static int ID = R.layout.widget_map_highlight_grid_cell;

    private GBImageView     mImage;
    private LinearLayout    mLinearContainer;
    private ItemTitleView   mItemTitleView;
    private GBTextView      mSubtitle;
    /**
     * This is kept apart from mDistance so callers can act on the whole distance row through
     * getViewContainerDistance.
     */
    private View            mDistanceContainer;
    private GBTextView      mDistance;

    public WMapHighlightGridCell(Context context) {
        super(context);

        // With attachToRoot set to true the inflated views join this cell's tree, which is what
        // lets findViewById in findViews reach them.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        // Each id must exist in widget_map_highlight_grid_cell, because a missing one leaves its
        // field null and initUI dereferences every field except the container.
        mImage = findViewById(R.id.cell_image);
        mLinearContainer = findViewById(R.id.cell_linear_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mDistanceContainer = findViewById(R.id.cell_distance_container);
        mDistance = findViewById(R.id.cell_distance);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        // The base cell's setup runs before the tile-specific styling below.
        super.initUI(params);

        // The image takes the widget's thumbnail shape.
        mImage.setGBSettingsShape(params.mThumbShape);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // The title is capped at two lines with an ellipsis at the end, so a long name keeps the
        // address and distance in view.
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // setTextSize(float) is in sp, so this is 16sp. setGBSettingsFont runs afterwards, so any
        // size it applies replaces the 16sp.
        mItemTitleView.getTitleView().setTextSize(16);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        // The address and the distance share the subtitle font.
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mDistance.setGBSettingsFont(params.mSubtitleFont);
    }

    /**
     * These getters hand out the same view instances that findViews stored, for the caller to
     * fill.
     */
    public ItemTitleView getItemTitleView() {
        return mItemTitleView;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public View getViewContainerDistance() {
        return mDistanceContainer;
    }

    public TextView getViewTextDistanceTxt() {
        return mDistance;
    }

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
    public static class WMapHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Top start is the value before generateWidgetParameters runs, and the same value is the
         * fallback passed to the settings reader. The bitwise OR joins the vertical and horizontal
         * gravity.
         */
        public int mContentAlignGravity = Gravity.TOP | Gravity.START;
        public int mTextAlign = View.TEXT_ALIGNMENT_VIEW_START;

        @Override
        public WMapHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The base class first fills the inherited fields that initUI reads, such as
            // mWidgetId, mThumbShape and the fonts.
            super.generateWidgetParameters(sectionId, widgetId);
            // Both readers get the same defaults as the field initialisers, so a widget with no
            // such setting stays at top start.
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.TOP | Gravity.START);
            mTextAlign = WidgetsSettings.getGbsettingsWidgetsTextAlign(widgetId, View.TEXT_ALIGNMENT_VIEW_START);
            // Returning this lets the call be chained right after construction.
            return this;
        }
    }
}
