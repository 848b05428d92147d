package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerMinimalCell;

/**
 * One page of the minimal event banner: the article's minimal page (image, title, infos and
 * text), filled with the event.
 */
public class WEventBannerMinimalCell extends WArticleBannerMinimalCell {

    public WEventBannerMinimalCell(Context context) {
        super(context);
    }
}
