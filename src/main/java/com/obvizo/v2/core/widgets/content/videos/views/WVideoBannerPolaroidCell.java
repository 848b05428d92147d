package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;

import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell;

/**
 * One page of the polaroid video banner: the article's polaroid page (square image, author's
 * avatar, title, infos and text), filled with the video.
 */
public class WVideoBannerPolaroidCell extends WArticleBannerPolaroidCell {

    public AuthorDefaultAvatarView viewImageAuthor;

    public WVideoBannerPolaroidCell(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        super.findViews();
        viewImageAuthor = mAuthorAvatar;
    }

    /**
     * Parameters of the page: the polaroid's, plus the une title font the premium title takes.
     */
    public static class UIParameters extends WArticleBannerPolaroidCell.UIParameters {

        public GBSettingsFont mUneTitleFont = new GBSettingsFont();

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            mUneTitleFont = WidgetsSettings.getGbsettingsWidgetsUnetitlefont(widgetId);
            return this;
        }
    }
}
