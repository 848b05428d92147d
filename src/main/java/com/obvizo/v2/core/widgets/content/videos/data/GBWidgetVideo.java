/*
 * Widget item carrying one video. It can only be created through the nested Builder, which hands a
 * new empty instance to the base builder and fills in the video before build.
 */
package com.obvizo.v2.core.widgets.content.videos.data;

import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.widgets.GBWidgetItem;

public class GBWidgetVideo extends GBWidgetItem  {

    private GBVideo mVideo;

    @SuppressWarnings("EmptyMethod")
    private GBWidgetVideo() {
        // Hide the default constructor as we want enforce the GBWidgetVideo creation with the builder.
    }

    public GBVideo getVideo() {
        return mVideo;
    }

    public void setVideo(GBVideo video) {
        mVideo = video;
    }

    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String groupId, int pViewType) {
            super(new GBWidgetVideo(), groupId, pViewType);
        }

        /**
         * The cast holds because this Builder's constructor always passes a GBWidgetVideo to the
         * base builder.
         */
        public Builder setVideo(GBVideo video) {
            ((GBWidgetVideo) getCellConfigItem()).setVideo(video);
            return this;
        }
    }
}
