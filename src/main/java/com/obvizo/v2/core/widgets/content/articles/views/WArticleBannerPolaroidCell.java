/*
 * The page inflates its layout, binds its views in findViews and, in initUI, fills the banner,
 * pads the content with the widget gutter so the cell background frames the image, and styles the
 * square image and the texts. The title is capped at two lines. The parameters add the text and
 * avatar flags, which this class stores and code filling the page reads.
 */
package com.obvizo.v2.core.widgets.content.articles.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obvizo.v2.R;
import com.obvizo.v2.core.common.utils.ui.GutterType;
import com.obvizo.v2.core.common.utils.ui.UiUtilsExtKt;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBImageView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.ItemTitleView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.common.views.WidgetCommonCell;
import com.obvizo.v2.data.SettingsConstants;

/**
 * One page of the polaroid banner, as wide as the banner: a square image in a frame, over the
 * author's avatar, the title, the infos and the text.
 */
public class WArticleBannerPolaroidCell extends WidgetCommonCell {

    private final static int ID = R.layout.widget_article_banner_polaroid_cell;

    public ItemTitleView            mItemTitleView;
    public GBTextView               mSubtitle;
    public GBTextView               mBody;
    public GBImageView              mImage;
    public AuthorDefaultAvatarView  mAuthorAvatar;
    /**
     * Used only to place a gutter above the texts.
     */
    private ViewGroup               mInfosContainer;

    public WArticleBannerPolaroidCell(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    @Override
    protected void findViews() {
        mItemTitleView = findViewById(R.id.cell_title);
        mSubtitle = findViewById(R.id.cell_subtitle);
        mBody = findViewById(R.id.cell_body);
        mImage = findViewById(R.id.cell_image);
        mAuthorAvatar = findViewById(R.id.cell_author_avatar);
        mInfosContainer = findViewById(R.id.cell_infos_container);
    }

    /**
     * An overload taking the polaroid parameters; calls through the base type run only the base
     * method.
     */
    public void initUI(UIParameters params) {
        super.initUI(params);

        // A page of the banner takes the banner's whole width and height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same gutter pads the frame on all four sides and separates the texts from the image.
        final int padding = UiUtilsExtKt.getDynamicGutter(params.mCommonGutter, GutterType.NORMAL, true);
        // The cell's background shows around the image: the polaroid's frame.
        mContent.setPadding(padding, padding, padding, padding);
        // Top only: the frame padding already covers the sides and bottom.
        mInfosContainer.setPadding(0, padding, 0, 0);

        mImage.setSquareSizeEnabled(true);
        // The shape is set from the whole parameters together with the content position below the
        // image, not only from the thumbnail shape.
        mImage.setGBSettingsShapeWithRules(params, SettingsConstants.ContentPosition.BOTTOM_OF_IMAGE);

        mItemTitleView.initWidgetUI(params.mWidgetId);
        // Two lines at most, one less than the minimal banner.
        mItemTitleView.getTitleView().setMaxLines(2);
        mItemTitleView.getTitleView().setEllipsize(TextUtils.TruncateAt.END);
        // Set before the settings font, so a font that carries a size replaces 22.
        mItemTitleView.getTitleView().setTextSize(22);
        mItemTitleView.getTitleView().setGBSettingsFont(params.mTitleFont);
        mSubtitle.setGBSettingsFont(params.mSubtitleFont);
        mBody.setGBSettingsFont(params.mTextFont);
    }

    /**
     * Parameters of the polaroid banner: the widget's, plus whether the text and the author's
     * avatar show.
     */
    public static class UIParameters extends WidgetCommonBaseUIParameters {

        /**
         * Not used by initUI; read by the code that fills the page.
         */
        public boolean mShowText;
        public boolean mEnableAuthorAvatar;

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mShowText = WidgetsSettings.getGbsettingsWidgetsShowtext(widgetId);
            mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetId);
            return this;
        }
    }
}
