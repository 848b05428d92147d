package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleListVisualCell;

/**
 * First event of an "une" list: the article's visual row (a full-width 16:9 image above a large
 * title and the infos), filled with the event.
 */
public class WEventListUneCell extends WArticleListVisualCell {

    public WEventListUneCell(Context context) {
        super(context);
    }

    /**
     * Parameters of the une row: the widget's, plus its une title font.
     */
    public static class WEventListUneUIParameters extends WArticleListVisualCellUIParameters {
    }
}
