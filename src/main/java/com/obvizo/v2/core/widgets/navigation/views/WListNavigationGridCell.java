/*
 * Defines a navigation grid card view and its parameters. The constructor inflates the card's
 * layout into the common cell's content. findViews keeps the image container, background image,
 * texts and button, which the getters expose to whoever binds an element. initUI applies the
 * common settings first, then makes the background square and applies fonts and direction to both
 * texts. The parameters class adds the widget's spacing setting to the common ones.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * A card of a navigation grid: a square background image with the element's title, description
 * and button over its bottom.
 */
public class WListNavigationGridCell extends WidgetCommonCell {

    /**
     * The layout inflated into the content view at construction.
     */
    private final static int ID = R.layout.widget_list_navigation_grid_cell;

    private View mImageContainer;
    private GBImageView mImageBackground;
    private GBTextView mTitle;
    private GBTextView mDescription;
    private Button mButton;

    public WListNavigationGridCell(Context context) {
        super(context);

        // The layout goes into mContent, the common cell's content view, and is attached at once.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        // The ids must exist in the card's layout; a missing one leaves its field null.
        mImageContainer = findViewById(R.id.cell_image_container);
        mImageBackground = findViewById(R.id.cell_image_background);
        mTitle = findViewById(R.id.cell_title);
        mDescription = findViewById(R.id.cell_description);
        mButton = findViewById(R.id.cell_button);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        // The common settings come before the card's own.
        super.initUI(params);

        // The background image is as high as it is wide, which sets the card's height.
        mImageBackground.setSquareSizeEnabled(true);
        mTitle.setGBSettingsFont(params.mTitleFont);
        mDescription.setGBSettingsFont(params.mSubtitleFont);
        mTitle.setIsRtl(params.mIsRtl);
        mDescription.setIsRtl(params.mIsRtl);
    }

    public TextView getViewTextTitle() {
        return mTitle;
    }

    public TextView getViewTextDescription() {
        return mDescription;
    }

    public GBImageView getViewImageBackground() {
        return mImageBackground;
    }

    public Button getViewButton() {
        return mButton;
    }

    /**
     * Gives callers the view that holds the background image.
     */
    public View getImageContainer() {
        return mImageContainer;
    }

    /**
     * The grid's parameters, with whether the cards are spaced apart ("spacingEnabled").
     */
    public static class WListNavigationGridUIParameters extends WidgetCommonBaseUIParameters {

        public boolean mSpacingEnabled;

        @Override
        public WListNavigationGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // The spacing setting is read by the widget id, after the common settings.
            mSpacingEnabled = WidgetsSettings.getGbsettingsWidgetsSpacingenabled(widgetId);
            return this;
        }
    }
}
