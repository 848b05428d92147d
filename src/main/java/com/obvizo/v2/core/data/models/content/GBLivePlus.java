package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A live radio programme: its title and the picture of the song on air ("songImage").
 */
public class GBLivePlus extends GBItem {

    private String mSongImage;

    public GBLivePlus(JsonNode json) {
        super(json);
        mSongImage = url(json, "songImage");
    }

    public String getSongImage() {
        return mSongImage;
    }
}
