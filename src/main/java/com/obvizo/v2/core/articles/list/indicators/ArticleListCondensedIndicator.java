package com.obvizo.v2.core.articles.list.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListClassicIndicator;

/**
 * Article of a condensed list. No loader of this program builds one; it shows as a classic article
 * row, the closest cell of its kind.
 */
public class ArticleListCondensedIndicator extends GBWidgetArticleListClassicIndicator {

    public ArticleListCondensedIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}
