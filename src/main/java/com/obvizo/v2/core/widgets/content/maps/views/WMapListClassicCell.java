/*
 * Shows one map item as a list row: a two-line title, an address with a location icon, a distance,
 * and an optional thumbnail. Each constructor inflates the same layout into mContent. findViews
 * caches the child views, and initUI styles them, so findViews must run first. The thumbnail is
 * hidden or shown according to the parameters and sized by thumb format. The nested parameters
 * class adds the header background color, read from the widget settings.
 */
package com.obvizo.v2.core.widgets.content.maps.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.GBIcon;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WMapListClassicCell extends WidgetCommonCell{

    public ItemTitleView mItemTitleView;
    public ImageView mImageAddressIcon;
    public GBTextView mSubtitle;
    public GBImageView mImage;
    public GBTextView mImageDistance;
    public GBTextView mNoImageDistance;
    public ViewGroup mAddressContainer;

    private static final int ID = R.layout.widget_map_list_classic_cell;

    public static class WMapListClassicUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Set by generateWidgetParameters from the widget's header settings.
         */
        public int mHeaderBackgroundColor;

        @Override
        public WMapListClassicUIParameters generateWidgetParameters(String parentSectionId, String widgetId) {
            // The base parameters are filled first, and the header color is then added for the
            // same widget id.
            super.generateWidgetParameters(parentSectionId, widgetId);
            mHeaderBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);
            return this;
        }
    }

    public WMapListClassicCell(Context context) {
        super(context);
        // Every constructor inflates the same layout, so any new constructor must do the same.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WMapListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WMapListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        // The ids must match the inflated layout, otherwise the fields stay null and initUI fails.
        mItemTitleView = (ItemTitleView) findViewById(R.id.cell_title);
        mSubtitle = (GBTextView) findViewById(R.id.tvWMapListClassicAddress);
        mImageDistance = (GBTextView) findViewById(R.id.cell_distance_image);
        mNoImageDistance = (GBTextView) findViewById(R.id.cell_distance_no_image);
        mImage = (GBImageView) findViewById(R.id.cell_image);
        mImageAddressIcon = (ImageView) findViewById(R.id.ivWMapListClassicAddressIcon);
        mAddressContainer = (ViewGroup) findViewById(R.id.layoutWMapListClassicAddressContainer);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters UIParams) {
        super.initUI(UIParams);

        final int pad = UiUtilsExtKt.getDynamicGutter(UIParams.mCommonGutter, GutterType.NORMAL, true);
        // The same dynamic gutter pads all four sides of the content.
        mContent.setPadding(pad, pad, pad, pad);

        // Texts customization
        mItemTitleView.initWidgetUI(UIParams.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(UIParams.mTitleFont);
        mSubtitle.setGBSettingsFont(UIParams.mSubtitleFont);
        // Only the no-image distance view takes the subtitle font here, while the image distance
        // view keeps the styling from its layout.
        mNoImageDistance.setGBSettingsFont(UIParams.mSubtitleFont);


        GBIcon locationIcon = new GBIcon("location", UIParams.mSubtitleFont.getColor());
        // The icon bitmap is fetched through DataManager, keyed by icon name and the subtitle font
        // color.
        mImageAddressIcon.setImageBitmap(DataManager.instance().getSettingsIcon(locationIcon));


        // Show or hide image depending on the thumb settings
        mImage.setGBSettingsShape(WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(UIParams.mWidgetId));
        ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
        if (UIParams.mShowThumb) {
            mImage.setVisibility(VISIBLE);
            // WIDE uses the rectangle dimensions, while SQUARE and RATIO_43 both use the same
            // square size. Any other format leaves the width and height as they already were.
            switch (UIParams.mThumbFormat) {
                case WIDE:
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
                    break;
                case SQUARE:
                case RATIO_43:
                    layoutParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    break;
            }
            // The params are set again so the new size is applied.
            mImage.setLayoutParams(layoutParams);
        } else {
            // GONE removes the thumbnail's space from the row entirely.
            mImage.setVisibility(GONE);
        }
    }
}
