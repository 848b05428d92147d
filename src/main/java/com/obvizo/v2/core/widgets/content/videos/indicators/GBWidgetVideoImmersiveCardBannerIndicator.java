package com.obvizo.v2.core.widgets.content.videos.indicators;

import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.content.articles.indicators.GBWidgetArticleImmersiveCardBannerIndicator;
import com.obvizo.v2.core.widgets.content.videos.data.GBWidgetVideo;

/**
 * Immersive card of a video in a banner (109): the video's image with its infos and title over
 * it, on the immersive card of the articles.
 */
public class GBWidgetVideoImmersiveCardBannerIndicator extends GBWidgetArticleImmersiveCardBannerIndicator {

    public GBWidgetVideoImmersiveCardBannerIndicator(GBWidgetItem widgetItem) {
        super(widgetItem);
    }

    @Override
    protected GBItem getItem() {
        return ((GBWidgetVideo) widgetItem).getVideo();
    }
}
