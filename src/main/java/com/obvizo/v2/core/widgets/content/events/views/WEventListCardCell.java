package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

/**
 * Card cell of an event: the article card, a CARD or a SPLIT (its CardViewType), filled with the
 * event.
 */
public class WEventListCardCell extends WArticleListCardCell {

    public WEventListCardCell(Context context) {
        super(context);
    }
}
