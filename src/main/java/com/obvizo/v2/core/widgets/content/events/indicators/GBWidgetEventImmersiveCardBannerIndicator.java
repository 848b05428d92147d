package com.obvizo.v2.core.widgets.content.events.indicators;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.events.data.GBWidgetEvent;

/**
 * Immersive card of an event in a banner (112): the event's image with its infos and title over
 * it, on the immersive card of the articles.
 */
public class GBWidgetEventImmersiveCardBannerIndicator extends GBWidgetArticleImmersiveCardBannerIndicator {

    public GBWidgetEventImmersiveCardBannerIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    protected GBItem getItem() {
        return ((GBWidgetEvent) widgetItem).getEvent();
    }
}
