/*
 * Defines the icon tile used by the navigation icon indicators, with its square frame and its
 * parameters. The constructor inflates the tile's layout into the common cell's content. findViews
 * keeps its square frame, icon, texts and button, which the getters expose to bindElement and the
 * indicators. SquareLayout measures its height with the width spec only while squaring is on, so a
 * tile or a row comes from the same layout. The parameters class adds the icon colour read from
 * the widget's settings.
 */
package com.obvizo.v2.core.widgets.navigation.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * A tile of a navigation icon grid: the element's icon, title and subtitle centred in a square
 * (a full-width row when the square is off).
 */
public class WListNavigationGridIconCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_list_navigation_grid_icon_cell;

    /**
     * The frame the indicators switch between square tile and row.
     */
    private SquareLayout mSquareContainer;
    private ImageView mIcon;
    private GBTextView mTitle;
    private GBTextView mSubtitle;
    /**
     * Kept as a plain View; bindElement only hides it.
     */
    private View mButton;

    public WListNavigationGridIconCell(Context context) {
        super(context);

        // The layout goes into the common cell's content view and is attached at once.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mSquareContainer = findViewById(R.id.cell_square_container);
        mIcon = findViewById(R.id.cell_icon);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mButton = findViewById(R.id.cell_button);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        // Common settings first, then the fonts and direction of both texts.
        super.initUI(params);

        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mTitle.setIsRtl(params.mIsRtl);
        mSubtitle.setIsRtl(params.mIsRtl);
    }

    public TextView getViewTextTitle() {
        return mTitle;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public ImageView getViewImageIcon() {
        return mIcon;
    }

    public View getViewButton() {
        return mButton;
    }

    public SquareLayout getViewSquareLayoutContainer() {
        return mSquareContainer;
    }

    /**
     * A frame that, when asked, is as high as it is wide.
     */
    public static class SquareLayout extends FrameLayout {

        /**
         * Off by default, so the frame measures normally until an indicator turns squaring on.
         */
        private boolean mIsSquareSizeEnabled = false;

        public SquareLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setSquareSizeEnabled(boolean squareSizeEnabled) {
            mIsSquareSizeEnabled = squareSizeEnabled;
            // A new layout pass is requested, so the switch applies to a frame already laid out.
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // For example, an exact 540 px width spec passed as the height spec too gives a 540 by
            // 540 frame.
            super.onMeasure(widthMeasureSpec, mIsSquareSizeEnabled ? widthMeasureSpec : heightMeasureSpec);
        }
    }

    /**
     * The tiles' parameters, with the tint of the icons that are not coloured ("iconColor").
     */
    public static class WNavigationGridIconUIParameters extends WidgetCommonBaseUIParameters {

        public int mIconColor;

        @Override
        public WNavigationGridIconUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // The colour used to tint icons that are not marked as coloured.
            mIconColor = WidgetsSettings.getGbsettingsWidgetsIconColor(widgetId);
            return this;
        }
    }
}
