package com.obvizo.v2.core.widgets.content.podcast.indicators;

import com.obvizo.v2.core.widgets.GBWidgetItem;
import com.obvizo.v2.core.widgets.WidgetBaseIndicator;
import com.obvizo.v2.core.widgets.WidgetsSettings;
import com.obvizo.v2.core.widgets.content.podcast.data.GBWidgetPodcast;

import java.text.SimpleDateFormat;

/**
 * Shared base for the podcast widget cells. It builds the subtitle text once, when the indicator
 * is created.
 */
public abstract class GBWidgetPodcastBaseIndicator extends WidgetBaseIndicator {

    private String strText;

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yy");

    //---------------------------------------------------------------------------------------
    // Constructor
    //---------------------------------------------------------------------------------------
    public GBWidgetPodcastBaseIndicator(final GBWidgetItem widgetItem) {
        super(widgetItem);
        // The subtitle uses the info content type of the widget group at construction time.
        // Settings changed later only show once the indicator is created again.
        strText = getObjectData().getGbSound().formatSubtitleWithInfosContentType(getObjectData().getParentGroupSectionId(),
                WidgetsSettings.getGbsettingsWidgetsInfoContentType(widgetItem.getGroupId()));
    }

    //---------------------------------------------------------------------------------------
    // Basic getter/setter
    //---------------------------------------------------------------------------------------
    public String getStrText() {
        return strText;
    }

    @Override
    public GBWidgetPodcast getObjectData() {
        // Narrowing cast. The widget item's data must be a GBWidgetPodcast or this throws
        // ClassCastException.
        return (GBWidgetPodcast)super.getObjectData();
    }

}
