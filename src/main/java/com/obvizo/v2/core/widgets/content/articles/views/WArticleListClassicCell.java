/*
 * Builds a list row for an article: mContent gets an even gutter on all sides, and the title and
 * subtitle get fonts from the parameters. The image shape is read from widget settings by widget
 * id, and the image size is chosen by thumbnail format. Constructors inflate the shared classic
 * list layout into mContent, findViews binds the three views, and initUI styles them. The nested
 * parameters class also reads a header background colour per widget.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

public class WArticleListClassicCell extends WidgetCommonCell {

    /**
     * Layout resource inflated by every constructor.
     */
    private final static int ID = R.layout.widget_list_classic_cell;

    public GBImageView      mImage;
    public GBTextView       mSubtitle;
    public ItemTitleView    mItemTitleView;

    public WArticleListClassicCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WArticleListClassicCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public WArticleListClassicCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        // Unlike the banner cells, padding is applied to mContent itself on all four sides,
        // whatever the background colour.
        mContent.setPadding(padding, padding, padding, padding);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Titles are capped at three lines and ellipsized at the end.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);

        // The shape is looked up from stored widget settings by id, with that helper supplying a
        // fallback, instead of the params-based rules the banner cells use.
        mImage.setGBSettingsShape(WidgetsSettings.getGbsettingsWidgetsShapeWithFallback(params.mWidgetId));

        ViewGroup.LayoutParams imgParams = mImage.getLayoutParams();
        // With thumbnails off, neither visibility nor size is touched, so the layout's values
        // stay.
        if (params.mShowThumb){
            mImage.setVisibility(View.VISIBLE);

            // WIDE uses the rectangle width and height, while SQUARE and RATIO_43 share one square
            // size. Any other format leaves the current width and height unchanged, but they are
            // still reassigned below.
            switch (params.mThumbFormat) {
                case WIDE:
                    imgParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_w);
                    imgParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_rectangle_h);
                    break;
                case SQUARE:
                case RATIO_43:
                    imgParams.width = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    imgParams.height = getResources().getDimensionPixelSize(R.dimen.widget_article_classic_icon_square_size);
                    break;
            }

            // Reassigning the params asks the view to lay out again with the new size.
            mImage.setLayoutParams(imgParams);
        }
    }

    @Override
    protected void findViews() {
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mImage = findViewById(R.id.cell_image);
    }

    public static class WArticleListClassicUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Header background colour for this widget, filled by generateWidgetParameters.
         */
        public int mHeaderBackgroundColor;

        @Override
        public WArticleListClassicUIParameters generateWidgetParameters(String layoutStyle, String widgetId) {
            super.generateWidgetParameters(layoutStyle, widgetId);
            // Read by widget id after the base values are set; this class leaves mShowThumb as the
            // base class sets it.
            mHeaderBackgroundColor = WidgetsSettings.getGbsettingsWidgetsHeaderBackgroundcolor(widgetId);

            return this;
        }
    }
}
