/*
 * Lays out a full-width photo row: the constructor inflates the layout into mContent and findViews
 * keeps the image and text views. initUI sets the image height from the screen width, pads the
 * texts with the normal gutter and sets fonts. Getters expose the three views.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.view.LayoutInflater;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * Row of the edge-to-edge photo list: the photo across the whole screen width (4:3), then its
 * title and infos.
 */
public class WPhotoEdgeToEdgeCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_photo_edge_to_edge_cell;

    private GBImageView mImage;
    private GBTextView  mTitle;
    private GBTextView  mSubtitle;

    public WPhotoEdgeToEdgeCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // Height is three quarters of the screen width, in integer math. Example: 1080 px wide
        // gives 1080 × 3 / 4 = 810 px. requestLayout applies the new height.
        mImage.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) * 3 / 4;
        mImage.requestLayout();

        // The title gets the top gutter and the subtitle the bottom one, so the two texts sit
        // together as one padded block.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        mTitle.setPadding(padding, padding, padding, 0);
        mSubtitle.setPadding(padding, 0, padding, padding);
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    public GBImageView getViewImage() {
        return mImage;
    }

    public GBTextView getViewTextTitle() {
        return mTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return mSubtitle;
    }
}
