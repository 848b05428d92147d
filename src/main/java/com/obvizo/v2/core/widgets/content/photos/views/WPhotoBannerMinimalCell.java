/*
 * Builds one banner page that fills the banner. The constructor inflates the layout into mContent,
 * and findViews keeps references to its views. initUI sizes the page and every view between
 * mContent and the cell to the banner's height, pads the text container with the normal gutter,
 * and styles the title and fonts. Getters hand the views to whatever binds the data. The nested
 * parameters add two flags read per widget id.
 */
package com.obvizo.v2.core.widgets.content.photos.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;

/**
 * One page of the minimal photo banner, as large as the banner: the photo behind, and at the
 * bottom the title, the infos, the text and the author's avatar.
 */
public class WPhotoBannerMinimalCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_photo_banner_minimal_cell;

    private GBImageView             mImageBackground;
    private ViewGroup               mContainer;
    private GBTextView              mTitle;
    private GBTextView              mSubtitle;
    private GBTextView              mTexts;
    private AuthorDefaultAvatarView mAuthorAvatarView;

    public WPhotoBannerMinimalCell(Context context) {
        super(context);

        // The layout is attached inside mContent, the content view provided by the base cell.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImageBackground = findViewById(R.id.cell_background_image);
        mContainer = findViewById(R.id.cell_linear_container);
        mTitle = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mTexts = findViewById(R.id.cell_text);
        mAuthorAvatarView = findViewById(R.id.cell_author_avatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content and the frame around it fill the page too, so the photo covers it.
        for (View view = mContent; view != this; view = (View) view.getParent()) {
            // The walk stops at the cell itself, whose params were just replaced. It requires
            // mContent to be a descendant of the cell and every view on the way to have layout
            // params.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // The same gutter is applied on all four sides of the text block.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        mContainer.setPadding(padding, padding, padding, padding);

        // The title is cut with an ellipsis after three lines, at size 26 in setTextSize's default
        // unit.
        mTitle.setMaxLines(3);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextSize(26);
        // Each text view takes its font from the matching parameter.
        mTitle.setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mTexts.setGBSettingsFont(params.mTextFont);
    }

    public GBTextView getViewTextTitle() {
        return mTitle;
    }

    public GBTextView getViewTextSubtitle() {
        return mSubtitle;
    }

    public GBTextView getViewTextTexts() {
        return mTexts;
    }

    public GBImageView getViewImageBackground() {
        return mImageBackground;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return mAuthorAvatarView;
    }

    /**
     * Parameters of the minimal photo banner: the widget's, plus whether the text and the author's
     * avatar show.
     */
    public static class WPhotoBannerMinimalUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Read per widget id in generateWidgetParameters; both stay false until it runs.
         */
        public boolean mShowTexts;
        public boolean mEnableAuthorAvatar;

        @Override
        public WPhotoBannerMinimalUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // Base fields are filled first, then the two flags. The method returns this so it can
            // be chained as a getUIParameters return value.
            super.generateWidgetParameters(sectionId, widgetId);
            mShowTexts = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            return this;
        }

        @Override
        public WPhotoBannerMinimalUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
            // Only the base banner parameters are generated, so mShowTexts and mEnableAuthorAvatar
            // keep their defaults unless generateWidgetParameters also runs.
            super.generateWidgetBannerParameters(sectionId, widgetId);
            return this;
        }
    }
}
