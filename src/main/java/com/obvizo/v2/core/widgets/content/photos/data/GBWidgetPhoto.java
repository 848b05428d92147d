/*
 * Holds one GBPhoto for a photo widget cell on top of the shared widget item data. The private
 * constructor leaves the nested Builder as the only way to create one: it hands a fresh instance
 * to the base builder, and setGBPhoto fills that instance through getCellConfigItem.
 */
package com.obvizo.v2.core.widgets.content.photos.data;

import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.widgets.GBWidgetItem;

public class GBWidgetPhoto extends GBWidgetItem {

    private GBPhoto gbPhoto;

    private GBWidgetPhoto() {
        // Hidden constructor to force using Builder.
    }

    public GBPhoto getGbPhoto() {
        return gbPhoto;
    }

    public void setGbPhoto(GBPhoto gbPhoto) {
        this.gbPhoto = gbPhoto;
    }

    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int viewType) {
            super(new GBWidgetPhoto(), groupId, viewType);
        }

        public Builder setGBPhoto(GBPhoto gbPhoto) {
            ((GBWidgetPhoto) getCellConfigItem()).setGbPhoto(gbPhoto);
            return this;
        }
    }
}
