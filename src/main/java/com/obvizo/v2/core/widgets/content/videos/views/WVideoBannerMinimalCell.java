package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;

import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell;

/**
 * One page of the minimal video banner: the article's minimal page (image, title, infos, text
 * and the author's avatar), filled with the video.
 */
public class WVideoBannerMinimalCell extends WArticleBannerMinimalCell {

    public AuthorDefaultAvatarView mAuthorAvatar;

    public WVideoBannerMinimalCell(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        super.findViews();
        mAuthorAvatar = mAuthorAvatarView;
    }

    /**
     * Parameters of the page: the widget's, plus whether the text and the author's avatar show.
     */
    public static class UIParameters extends WArticleBannerMinimalCell.UIParameters {
    }
}
