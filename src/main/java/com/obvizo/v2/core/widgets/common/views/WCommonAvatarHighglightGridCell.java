/*
 * The cell inflates its layout into the inherited content container, binds the six views in
 * findViews and styles them in initUI from the widget's parameters. Code outside the cell fills
 * the views through the getters. The nested parameters class starts from the widget's base
 * settings and adds the content alignment, the text alignment and the avatar flag for the given
 * widget id.
 */
package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * Tile of a highlight grid: the item's image with its title, its infos and its author's avatar
 * over it. The indicator places the texts and sizes the image.
 */
public class WCommonAvatarHighglightGridCell extends WidgetCommonCell {

    /**
     * Layout resource inflated into the inherited content container.
     */
    private final static int ID = R.layout.widget_common_avatar_highlight_grid_cell;

    private GBImageView             mImageBackground;
    private LinearLayout            mLinearContainer;
    private ItemTitleView           mItemTitleView;
    private GBTextView              mInfos;
    private AuthorDefaultAvatarView mAvatar;
    private AuthorDefaultAvatarView mAvatarAbove;

    public WCommonAvatarHighglightGridCell(Context context) {
        super(context);

        // Runs after super, so mContent already exists; attaching the inflated root to it puts the
        // ids where findViews looks for them.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImageBackground = findViewById(R.id.cell_image_background);
        mLinearContainer = findViewById(R.id.cell_linear_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mInfos = findViewById(R.id.cell_infos);
        mAvatar = findViewById(R.id.cell_author_avatar);
        mAvatarAbove = findViewById(R.id.cell_author_avatar_above);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // The content background and the image take their shapes from the parameters separately,
        // so the two can differ.
        applyContentBackgroundShape(params);
        mImageBackground.setGBSettingsShape(params.mThumbShape);

        // The font is set after initWidgetUI, so the settings title font is the one in effect if
        // initWidgetUI also sets a font.
        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Long titles stop at three lines and end with an ellipsis.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        // The infos line uses the subtitle font, not a font of its own.
        mInfos.setGBSettingsFont(params.mSubtitleFont);
    }

    public ItemTitleView getItemTitleView() {
        return mItemTitleView;
    }

    public TextView getInfosTextView() {
        return mInfos;
    }

    public AuthorDefaultAvatarView getViewImageAvatar() {
        return mAvatar;
    }

    public AuthorDefaultAvatarView getViewImageAvatarAbove() {
        return mAvatarAbove;
    }

    public LinearLayout getViewLinearContainer() {
        return mLinearContainer;
    }

    public GBImageView getViewImageBackground() {
        return mImageBackground;
    }

    /**
     * Parameters of the tile: the widget's, plus the content alignment (a Gravity, bottom start by
     * default), the text alignment and whether the author's avatar shows.
     */
    public static class WCommonAvatarHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * BOTTOM | START is both the field default and the settings fallback below, so an unset
         * setting and an unused instance give the same placement.
         */
        public int mContentAlignGravity = Gravity.BOTTOM | Gravity.START;
        public boolean mEnableAuthorAvatar;
        public int mTextAlign = View.TEXT_ALIGNMENT_VIEW_START;

        @Override
        public WCommonAvatarHighlightGridUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The base fields, including the widget id and fonts, are filled first; returning this
            // lets a caller create and fill the parameters in one expression.
            super.generateWidgetParameters(sectionId, widgetId);
            mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetId, Gravity.BOTTOM | Gravity.START);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            // A View.TEXT_ALIGNMENT_* value, falling back to view start like the field default.
            mTextAlign = WidgetsSettings.getGbsettingsWidgetsTextAlign(widgetId, View.TEXT_ALIGNMENT_VIEW_START);
            return this;
        }
    }
}
