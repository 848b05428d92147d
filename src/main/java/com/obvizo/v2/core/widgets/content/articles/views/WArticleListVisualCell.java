/*
 * Builds the visual list cell. The constructor inflates its layout into the base content area,
 * findViews keeps the title, subtitle and image views, and initUI sizes the image and styles the
 * text. The view fields are public, so binding code writes to the views directly. initUI accepts
 * any widget parameters, but it uses the une title font only when it receives the nested
 * parameters type with a sized une font.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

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
 * Visual list cell, the first row of an "une" list: a full-width 16:9 image above a large title
 * and the infos.
 */
public class WArticleListVisualCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_article_list_visual_cell;

    public GBImageView      mImage;
    public GBTextView       mSubtitle;
    public ItemTitleView    mItemTitleView;

    public WArticleListVisualCell(Context context) {
        super(context);

        // With attachToRoot set to true, the layout goes under mContent, not under the cell
        // itself.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mImage = findViewById(R.id.cell_image);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // This changes the image's existing layout params, so the layout must give the image
        // params. The height is 9/16 of the screen width; for example, 1440px wide gives 810px.
        // requestLayout makes the new height take effect.
        mImage.getLayoutParams().height = UiUtils.getScreenWidth(getContext()) * 9 / 16;
        mImage.requestLayout();
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // The title aligns to the start of the text direction, not to the left.
        mItemTitleView.getTitleView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // The une title font, else the widget's title font; 22sp when neither gives a size.
        mItemTitleView.getTitleView().setTextSize(22);
        GBSettingsFont titleFont = params.mTitleFont;
        // Plain WidgetCommonBaseUIParameters keep mTitleFont. So does the subclass when its une
        // font has size 0 or less.
        if (params instanceof WArticleListVisualCellUIParameters && ((WArticleListVisualCellUIParameters) params).mUneTitleFont.getSize() > 0) {
            titleFont = ((WArticleListVisualCellUIParameters) params).mUneTitleFont;
        }
        mItemTitleView.getTitleView().setGBSettingsFont(titleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
    }

    /**
     * Parameters of the visual cell: the widget's, plus its une title font.
     */
    public static class WArticleListVisualCellUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * A default font object stands in until generateWidgetParameters replaces it.
         */
        public GBSettingsFont mUneTitleFont = new GBSettingsFont();

        @Override
        public WArticleListVisualCellUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // Base fields are filled first, then the une title font is read for the same widget
            // id.
            super.generateWidgetParameters(sectionId, widgetId);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            return this;
        }
    }
}
