package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.models.settings.GBSettingsButton;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * A slide of a navigation slideshow (also a carousel card and a visual row): the element's
 * background image, with its title, description and button over the bottom.
 */
public class WBannerNavigationSlideshowCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_banner_navigation_slideshow_cell;

    private GBImageView mImageBackground;
    private GBTextView mTitle;
    private GBTextView mDescription;
    private Button mButton;

    public WBannerNavigationSlideshowCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
        // A slide takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void findViews() {
        mImageBackground = findViewById(R.id.cell_image_background);
        mTitle = findViewById(R.id.cell_title);
        mDescription = findViewById(R.id.cell_description);
        mButton = findViewById(R.id.cell_button);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mDescription.setGBSettingsFont(params.mSubtitleFont);
        mTitle.setIsRtl(params.mIsRtl);
        mDescription.setIsRtl(params.mIsRtl);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In a banner of a fixed height the content fills it, borders and margins aside.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            mContent.setMinimumHeight(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()
                    - mTopBorder.getLayoutParams().height - mBottomBorder.getLayoutParams().height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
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
     * The slide's parameters, with the style of the widgets' first-level action button.
     */
    public static class WBannerNavigationSlideshowUIParameters extends WidgetCommonBaseUIParameters {

        public GBSettingsButton mActionButtonSettings;

        @Override
        public WBannerNavigationSlideshowUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
