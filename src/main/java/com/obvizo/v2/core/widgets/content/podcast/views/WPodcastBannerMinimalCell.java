/*
 * Lays out one full-size page of the minimal podcast banner and hands its views to whatever fills
 * them. The constructor inflates the layout into mContent, and findViews keeps references to the
 * views. initUI needs WPodcastBannerMinimalUIParameters; it stretches the page and its wrappers to
 * the banner's size, pads the text block and styles the title and texts. The nested parameters
 * class adds, per widget id, the une title font and the description and avatar flags to the
 * widget's common settings.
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

/**
 * One page of the minimal podcast banner, as large as the banner: the image behind, and at the
 * bottom the title, the "Play" label, the infos, the description and the author's avatar.
 */
public class WPodcastBannerMinimalCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_podcast_banner_minimal_cell;

    private GBImageView             mBackgroundImage;
    private ViewGroup               mContainer;
    private ItemTitleView           mItemTitleView;
    private View                    mPlayContainer;
    private GBTextView              mPlayText;
    private GBTextView              mSubtitle;
    private GBTextView              mText;
    private AuthorDefaultAvatarView mAuthorAvatarView;

    public WPodcastBannerMinimalCell(Context context) {
        super(context);

        // The layout is attached straight into mContent, the container that initUI later
        // stretches.
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        // Each lookup relies on the inflated layout holding the id; a missing id leaves its field
        // null.
        mBackgroundImage = findViewById(R.id.cell_background_image);
        mContainer = findViewById(R.id.cell_linear_container);
        mItemTitleView = findViewById(R.id.cell_title);
        mPlayContainer = findViewById(R.id.cell_play_container);
        mPlayText = findViewById(R.id.cell_play_text);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mText = findViewById(R.id.cell_text);
        mAuthorAvatarView = findViewById(R.id.cell_author_avatar);
    }

    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        // The base setup runs before the page is stretched and styled.
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The content and the frame around it fill the page too, so the image covers it.
        for (View view = mContent; view != this; view = (View) view.getParent()) {
            // The loop walks from mContent up through each parent until it reaches this cell, so
            // mContent must sit inside this cell. Every wrapper on the way is set to fill the
            // height.
            view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // One gutter value pads all four sides of the text block.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        mContainer.setPadding(padding, padding, padding, padding);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Titles longer than three lines end in an ellipsis.
        mItemTitleView.getTitleView().setMaxLines(3);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        mItemTitleView.getTitleView().setTextSize(26);
        // The cast needs the minimal banner's own parameters; any other type throws
        // ClassCastException.
        GBSettingsFont uneTitleFont = ((WPodcastBannerMinimalUIParameters) params).mUneTitleFont;
        // The une title font is used only when its size is above 0; a size of 0 falls back to the
        // widget's title font. It is set after the size 26, so it is applied last.
        mItemTitleView.getTitleView().setGBSettingsFont(uneTitleFont.getSize() > 0 ? uneTitleFont : params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mText.setGBSettingsFont(params.mTextFont);
    }

    /**
     * The getters give the views to the code that fills the page for each sound; this class sets
     * no content itself.
     */
    public TextView getViewPlayText() {
        return mPlayText;
    }

    public ItemTitleView getViewTitleText() {
        return mItemTitleView;
    }

    public View getViewPlayContainer() {
        return mPlayContainer;
    }

    public TextView getViewSubtitleText() {
        return mSubtitle;
    }

    public TextView getViewText() {
        return mText;
    }

    public ImageView getViewBackgroundImage() {
        return mBackgroundImage;
    }

    public AuthorDefaultAvatarView getViewImageAuthor() {
        return mAuthorAvatarView;
    }

    /**
     * Parameters of the minimal banner: the widget's, plus its une title font and whether the
     * description and the author's avatar show.
     */
    public static class WPodcastBannerMinimalUIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Starts as a new font object and is replaced when generateWidgetParameters runs.
         */
        public GBSettingsFont mUneTitleFont = new GBSettingsFont();
        /**
         * Both flags stay false until generateWidgetParameters reads them.
         */
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        @Override
        public WPodcastBannerMinimalUIParameters generateWidgetParameters(String sectionId, String widgetId) {
            // The common fields are read first; returning this lets the call chain keep the
            // subclass type.
            super.generateWidgetParameters(sectionId, widgetId);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            return this;
        }
    }
}
