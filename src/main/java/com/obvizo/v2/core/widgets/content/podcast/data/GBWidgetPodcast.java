/*
 * Holds the data for one podcast widget item: the sound it shows and the list of player sounds to
 * play with it. The nested Builder passes a new instance, an id and a position to the parent
 * builder. It fills both fields by casting the parent's stored item back to this type and returns
 * itself for chaining.
 */
package com.obvizo.v2.core.widgets.content.podcast.data;

import com.obvizo.v2.core.common.music.PlayerSound;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.widgets.GBWidgetItem;

import java.util.List;

/**
 * Podcast data model object
 *
 */
public class GBWidgetPodcast extends GBWidgetItem {

    // data
    private GBSound gbSound;
    /**
     * The list is kept by reference; setPlaylist stores the list it is given.
     */
    private List<PlayerSound> playlist;

    public GBSound getGbSound() {
        return gbSound;
    }

    public void setGbSound(GBSound gbSound) {
        this.gbSound = gbSound;
    }

    public List<PlayerSound> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(List<PlayerSound> playlist) {
        this.playlist = playlist;
    }

    public static class Builder extends GBWidgetItem.Builder {

        public Builder(String id, int position) {
            // The setters below cast getCellConfigItem() to GBWidgetPodcast. That cast relies on
            // it returning the instance passed here.
            super(new GBWidgetPodcast(), id, position);
        }

        public Builder setGBSound(GBSound gbSound) {
            ((GBWidgetPodcast) getCellConfigItem()).setGbSound(gbSound);
            return this;
        }

        public Builder setPlaylist(List<PlayerSound> listSound) {
            ((GBWidgetPodcast) getCellConfigItem()).setPlaylist(listSound);
            return this;
        }
    }
}
