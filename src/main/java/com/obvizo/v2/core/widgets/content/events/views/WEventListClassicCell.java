package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleListClassicCell;

/**
 * Classic event row: the article's classic row (title, infos and an optional thumbnail), filled
 * with the event.
 */
public class WEventListClassicCell extends WArticleListClassicCell {

    public WEventListClassicCell(Context context) {
        super(context);
    }

    /**
     * Parameters of the row: the widget's, plus the header's background colour.
     */
    public static class WEventListClassicUIParameters extends WArticleListClassicUIParameters {
    }
}
