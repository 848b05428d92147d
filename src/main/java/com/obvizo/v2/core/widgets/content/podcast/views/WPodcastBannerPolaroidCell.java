/*
 * Lays out one page of the polaroid podcast banner and exposes its views for filling. The
 * constructor inflates the layout into mContent, and findViews keeps references to the views.
 * initUI needs WPodcastBannerPolaroidUIParameters; it makes the page fill the banner, pads it,
 * squares and shapes the image and styles the title and texts. The parameters class reads the une
 * title font and the description and avatar flags per widget id only in generateWidgetParameters;
 * the banner path reads only the common fields.
 */
package com.obvizo.v2.core.widgets.content.podcast.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Polaroid podcast page: a square image with the play button on it, over the title, the infos
 * and the description, with the author's avatar.
 */
public class WPodcastBannerPolaroidCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_podcast_banner_polaroid_cell;

    private GBImageView             mImage;
    private ViewGroup               mInfosContainer;
    private ItemTitleView           mItemTitleView;
    private GBTextView              mSubtitle;
    private GBTextView              mBody;
    private View                    mPlayButton;
    private AuthorDefaultAvatarView mAuthorAvatar;

    public WPodcastBannerPolaroidCell(Context context) {
        super(context);

        // The layout is inflated into mContent, below whatever the base cell already holds there.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mImage = findViewById(R.id.cell_image);
        mInfosContainer = findViewById(R.id.cell_infos_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mBody = findViewById(R.id.cell_body);
        mPlayButton = findViewById(R.id.cell_play_button);
        mAuthorAvatar = findViewById(R.id.cell_author_avatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One gutter pads the page on every side; the info block gets it only on top, as space
        // under the image.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        setWidgetPadding(padding, padding, padding, padding);
        mInfosContainer.setPadding(0, padding, 0, 0);

        // The image keeps a square size.
        mImage.setSquareSizeEnabled(true);
        // Shape rules are applied with the content placed below the image.
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Titles longer than two lines end in an ellipsis.
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(22);
        // The cast needs the polaroid's own parameters; any other type throws ClassCastException.
        GBSettingsFont uneTitleFont = ((WPodcastBannerPolaroidUIParameters) params).mUneTitleFont;
        // An une font size of 0 falls back to mTitleFont, and any positive size uses the une font.
        // It is set after the size 22, so it is applied last.
        mItemTitleView.getTitleView().setGBSettingsFont(uneTitleFont.getSize() > 0 ? uneTitleFont : params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mBody.setGBSettingsFont(params.mTextFont);
    }

    /**
     * The getters hand the views to the code that fills the page; this class writes no text or
     * image itself.
     */
    public ItemTitleView getViewTitleText() {
        return mItemTitleView;
    }

    public View getViewPlayContainer() {
        return mPlayButton;
    }

    public TextView getViewSubtitleText() {
        return mSubtitle;
    }

    public TextView getViewInfosText() {
        return mBody;
    }

    public ImageView getViewThumbnailImage() {
        return mImage;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return mAuthorAvatar;
    }

    /**
     * Parameters of the polaroid banner: the widget's, plus its une title font and whether the
     * description and the author's avatar show.
     */
    public static class WPodcastBannerPolaroidUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Starts as a new font object until generateWidgetParameters replaces it.
         */
        public GBSettingsFont mUneTitleFont = new GBSettingsFont();
        /**
         * Both flags stay false until generateWidgetParameters reads them.
         */
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        @Override
        public WPodcastBannerPolaroidUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The common fields come first; returning this keeps the subclass type for chaining.
            super.generateWidgetParameters(sectionId, widgetId);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            return this;
        }

        @Override
        public WPodcastBannerPolaroidUIParameters generateWidgetBannerParameters(String sectionId, String widgetId) {
            // Only the common banner fields are read here. mUneTitleFont and both flags keep their
            // current values, which stay the defaults unless generateWidgetParameters ran on this
            // object.
            super.generateWidgetBannerParameters(sectionId, widgetId);
            return this;
        }
    }
}
