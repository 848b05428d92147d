package com.obvizo.v2.core.articles.list.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleListClassicIndicator;

/**
 * Article of an enriched list. No loader of this program builds one; it shows as a classic article
 * row, the closest cell of its kind.
 */
public class ArticleListEnrichedIndicator extends GBWidgetArticleListClassicIndicator {

    public ArticleListEnrichedIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }
}
