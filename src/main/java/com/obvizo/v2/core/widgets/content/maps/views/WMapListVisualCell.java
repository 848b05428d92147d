/*
 * Builds the visual place row by inflating its layout into the inherited mContent container, and
 * exposes the title, address, distance and image as public fields. initUI sizes the image to a
 * 16:9 box based on the screen width, styles the fonts and tints the location icon. Because initUI
 * accepts any widget parameters, the une title font is used only when the argument is this class's
 * UIParameters and that font's size is positive. findViews must have filled the fields before
 * initUI runs.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Visual place row: a full-width 16:9 image above a large title, the address and the distance.
 */
public class WMapListVisualCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_map_list_visual_cell;

    public ItemTitleView    mItemTitleView;
    public View             mAddressContainer;
    public GBTextView       mAddressText;
    public GBTextView       mDistance;
    public GBImageView      mImage;
    private ImageView       mAddressIcon;

    public WMapListVisualCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mItemTitleView = findViewById(R.id.cell_title);
        mAddressContainer = findViewById(R.id.cell_address_container);
        mAddressText = findViewById(R.id.cell_address);
        mAddressIcon = findViewById(R.id.cell_address_icon);
        mDistance = findViewById(R.id.cell_distance);
        mImage = findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // The height comes from the screen width: a 1080px screen gives 1080*9/16 = 607px. The
        // params object is changed in place, so requestLayout is what makes the new height take
        // effect.
        mImage.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) * 9 / 16;
        mImage.requestLayout();
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // TEXT_START follows the text's own direction, so a right-to-left title starts on the
        // right.
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // The une title font, else the widget's title font; 22sp when neither gives a size.
        mItemTitleView.getTitleView().setTextSize(22);
        GBSettingsFont titleFont = params.mTitleFont;
        // The instanceof guard is needed because this override receives base parameters. Plain
        // parameters, or a une title font of size 0 or less, leave mTitleFont in use.
        if (params instanceof UIParameters && ((UIParameters) params).mUneTitleFont.getSize() > 0) {
            titleFont = ((UIParameters) params).mUneTitleFont;
        }
        mItemTitleView.getTitleView().setGBSettingsFont(titleFont);
        // The address and the distance share the subtitle font.
        mAddressText.setGBSettingsFont(params.mSubtitleFont);
        mDistance.setGBSettingsFont(params.mSubtitleFont);
        // The location icon takes the address colour.
        mAddressIcon.setImageBitmap(UiUtils.generateSettingsColoredIconBitmap("location", params.mSubtitleFont.getColor()));
    }

    /**
     * Parameters of the visual row: the widget's, plus its une title font.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        /**
         * This is initialised so initUI has an object to call getSize() on even before
         * generateWidgetParameters has run.
         */
        public GBSettingsFont mUneTitleFont = new GBSettingsFont();

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            // The widget's own une title font replaces the initial one.
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            return this;
        }
    }
}
