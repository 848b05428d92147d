package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerPolaroidCell;

/**
 * One page of the polaroid event banner: the article's polaroid page (square image in a frame,
 * title, infos and text), filled with the event.
 */
public class WEventBannerPolaroidCell extends WArticleBannerPolaroidCell {

    public WEventBannerPolaroidCell(Context context) {
        super(context);
    }
}
