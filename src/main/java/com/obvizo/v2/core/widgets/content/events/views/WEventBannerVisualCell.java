package com.obvizo.v2.core.widgets.content.events.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.content.articles.views.WArticleBannerVisualCell;

/**
 * Card of the visual event banner: the article's visual banner card (a 4:3 image, the title and
 * the infos, 90% of the screen wide), filled with the event.
 */
public class WEventBannerVisualCell extends WArticleBannerVisualCell {

    public WEventBannerVisualCell(Context context) {
        super(context);
    }

    /**
     * Parameters of the card: the thumbnail always shows and the horizontal margins are always
     * reported.
     */
    public static class UIParameters extends WidgetArticleBannerVisualCellUIParams {
    }
}
