/*
 * Builds a place card by inflating its layout into the inherited mContent container. initUI styles
 * the shapes, fonts, location icon tint and the padding of the info block. setCurrentCardViewType
 * switches between the stacked and the side-by-side arrangement by replacing the layout params of
 * the image and the info block. Both methods use fields that findViews sets, so findViews must
 * have run first. The address and distance views are public fields, while the title, text and
 * image are reached through getters.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Place card: an image with the title, the text, the address and the distance. A CARD stacks them
 * under a full-width 16:9 image; a SPLIT puts a square image beside them, each on half the width.
 */
public class WMapListCardCell extends WidgetCommonCell {

    /**
     * CARD is the fallback branch in setCurrentCardViewType: any value other than SPLIT, null
     * included, gives the stacked layout.
     */
    public enum CardViewType {
        CARD,
        SPLIT
    }

    private final static int ID = R.layout.widget_map_list_card_cell;

    public View             viewContainerAddress;
    public GBTextView       viewTextAddress;
    public GBTextView       viewTextDistance;
    private LinearLayout    mCardContainer;
    private ViewGroup       mInfosContainer;
    private GBImageView     mImage;
    private ItemTitleView   mItemTitleView;
    private GBTextView      mSubtitle;
    private ImageView       mAddressIcon;

    public WMapListCardCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mCardContainer = findViewById(R.id.cell_card_container);
        mInfosContainer = findViewById(R.id.cell_infos_container);
        mImage = findViewById(R.id.cell_image);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        viewContainerAddress = findViewById(R.id.cell_address_container);
        viewTextAddress = findViewById(R.id.cell_address);
        mAddressIcon = findViewById(R.id.cell_address_icon);
        viewTextDistance = findViewById(R.id.cell_distance);
    }

    /**
     * This takes this class's UIParameters rather than the base type, so it overloads the base
     * initUI instead of overriding it. Callers must hold the narrower type to reach it.
     */
    public void initUI(UIParameters params) {
        super.initUI(params);

        // The container's background shape and the image's shape are both taken from the same
        // parameters.
        applyContentBackgroundShape(params);
        // The image corners follow the shape rules for content placed below the image.
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // The title allows up to three lines, ends with an ellipsis, and is set to 20sp before the
        // settings font is applied.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(20);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        // The body text uses the text font, while the address and the distance share the subtitle
        // font.
        mSubtitle.setGBSettingsFont(params.mTextFont);
        viewTextAddress.setGBSettingsFont(params.mSubtitleFont);
        viewTextDistance.setGBSettingsFont(params.mSubtitleFont);
        // The location icon takes the address colour.
        mAddressIcon.setImageBitmap(UiUtils.generateSettingsColoredIconBitmap("location", params.mSubtitleFont.getColor()));

        // A single gutter value is derived from the common gutter and applied to all four sides of
        // the info block.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        mInfosContainer.setPadding(padding, padding, padding, padding);
    }

    public void setCurrentCardViewType(CardViewType cardViewType) {
        // Sizes are derived from the screen width, not the cell's own width. For example, on a
        // 1080px screen SPLIT gives a 540px-high image and CARD gives 1080*9/16 = 607px, because
        // integer division drops the .5.
        final int width = UiUtils.getScreenWidth(getContext());
        if (cardViewType == CardViewType.SPLIT) {
            mCardContainer.setOrientation(LinearLayout.HORIZONTAL);
            // A zero width with weight 1 on both children splits the row evenly. The image's
            // height of half the screen makes it roughly square.
            mImage.setLayoutParams(new LinearLayout.LayoutParams(0, width / 2, 1f));
            mInfosContainer.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            // The layout params are replaced outright, so switching back from SPLIT drops the
            // weights.
            mCardContainer.setOrientation(LinearLayout.VERTICAL);
            // Multiplying before dividing keeps precision, and width*9 stays far below int
            // overflow for any screen width.
            mImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 9 / 16));
            mInfosContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public ItemTitleView getItemTitleView() {
        return mItemTitleView;
    }

    public TextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public ImageView getViewImageThumbnail() {
        return mImage;
    }

    /**
     * Parameters of the card: the widget's, plus whether the text shows.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        /**
         * This is false until generateWidgetParameters copies it from the widget settings.
         */
        public boolean mShowText;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The base class fills the inherited fonts, shape, gutter and widget id that initUI
            // reads.
            super.generateWidgetParameters(sectionId, widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            return this;
        }
    }
}
