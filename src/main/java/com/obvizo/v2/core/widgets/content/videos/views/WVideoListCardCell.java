package com.obvizo.v2.core.widgets.content.videos.views;

import android.content.Context;

import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.content.articles.views.WArticleListCardCell;

/**
 * Card cell of a video: the article card (CARD or SPLIT, same CardViewType), filled with the
 * video's title, infos, text and thumbnail.
 */
public class WVideoListCardCell extends WArticleListCardCell {

    public WVideoListCardCell(Context context) {
        super(context);
    }

    /**
     * The indicators hand the parameters as their base type: they are this cell's UIParameters.
     */
    @Override
    public void initUI(WidgetCommonBaseUIParameters params) {
        super.initUI((UIParameters) params);
    }

    /**
     * Parameters of the card: the widget's, plus its une title font and whether the text shows.
     */
    public static class UIParameters extends WArticleListCardCellUIParameters {

        @Override
        public UIParameters generateWidgetParameters(String sectionId, String widgetId) {
            super.generateWidgetParameters(sectionId, widgetId);
            return this;
        }
    }
}
