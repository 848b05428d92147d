/*
 * A page of the polaroid place banner: a square framed image over a header, title, address and
 * distance. The constructor inflates the layout into mContent, and the base cell then calls
 * findViews to fill the fields. initUI sizes the page to the banner, pads it with the dynamic
 * gutter to draw the frame, and styles the texts from UIParameters. UIParameters adds the header
 * switch and the une title font read from the widget settings.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One page of the polaroid place banner, as wide as the banner: a square image in a frame, over
 * the header text, the title, the address and the distance.
 */
public class WMapBannerPolaroidCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_map_banner_polaroid_cell;

    public GBTextView       mHeader;
    public ItemTitleView    mItemTitleView;
    public View             mAddressContainer;
    public GBTextView       mAddress;
    public GBTextView       mDistance;
    public GBImageView      mBackground;
    /**
     * Kept private: only initUI uses it, to space the texts from the image.
     */
    private ViewGroup       mInfosContainer;
    private ImageView       mAddressIcon;

    public WMapBannerPolaroidCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mBackground = findViewById(R.id.cell_image);
        mInfosContainer = findViewById(R.id.cell_infos_container);
        mHeader = findViewById(R.id.cell_header);
        mItemTitleView = findViewById(R.id.cell_title);
        mAddressContainer = findViewById(R.id.cell_address_container);
        mAddress = findViewById(R.id.cell_address);
        mAddressIcon = findViewById(R.id.cell_address_icon);
        mDistance = findViewById(R.id.cell_distance);
    }

    public void initUI(UIParameters params) {
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        // The cell's background shows around the image: the polaroid's frame.
        mContent.setPadding(padding, padding, padding, padding);
        // Only a top gap is added, because mContent's padding already gives the sides and bottom.
        mInfosContainer.setPadding(0, padding, 0, 0);

        // The image is forced square, whatever the page's height.
        mBackground.setSquareSizeEnabled(true);
        // Its shape follows the widget's settings for content placed below the image.
        mBackground.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(22);
        // The une title font wins when its size is above 0. Example: a une font of size 0 falls
        // back to mTitleFont, while a size of 24 uses the une font.
        mItemTitleView.getTitleView().setGBSettingsFont(params.mUneTitleFont.getSize() > 0 ? params.mUneTitleFont : params.mTitleFont);
        mHeader.setGBSettingsFont(params.mTextFont);
        mAddress.setGBSettingsFont(params.mSubtitleFont);
        mDistance.setGBSettingsFont(params.mSubtitleFont);
        // The location icon takes the address colour.
        mAddressIcon.setImageBitmap(UiUtils.generateSettingsColoredIconBitmap("location", params.mSubtitleFont.getColor()));
    }

    /**
     * Parameters of the polaroid banner: the widget's, plus its une title font and whether the
     * header text shows.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        public boolean mShowText;
        /**
         * The default instance gives the field a font before generateWidgetParameters runs.
         */
        public GBSettingsFont mUneTitleFont = new GBSettingsFont();

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            // Replaces the default with the widget's une title font, which initUI then checks by
            // size.
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            return this;
        }
    }
}
