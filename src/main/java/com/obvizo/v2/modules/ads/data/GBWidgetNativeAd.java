package com.obvizo.v2.modules.ads.data;

import com.obvizo.v2.core.widgets.GBWidgetItem;

/**
 * A native-ad line of a widget list. Its item type (101 article, 102 video, 103 sound, 104 map)
 * chooses the ads module's cell.
 */
public class GBWidgetNativeAd extends GBWidgetItem {

    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int widgetItemType) {
            super(new GBWidgetNativeAd(), groupId, widgetItemType);
        }
    }
}
