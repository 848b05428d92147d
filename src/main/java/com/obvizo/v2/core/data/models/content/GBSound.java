package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A podcast sound. "stream" is the URL of the audio that the player plays, "duration" its length
 * in seconds (0 when unknown).
 */
public class GBSound extends GBItem {

    private String mStreamUrl;
    private int mDuration;

    public GBSound(JsonNode json) {
        super(json);
        mStreamUrl = url(json, "stream");
        mDuration = json.path("duration").asInt(0);
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * The infos line of a sound listed in a section: besides the tags of GBItem, [SECTION] gives
     * the title of that section.
     */
    public String formatSubtitleWithInfosContentType(String sectionId, String infosContentType) {
        if (infosContentType == null) return "";
        return replaceTagsInString(infosContentType.replace("[SECTION]", orEmpty(Settings.getGbsettingsSectionsTitle(sectionId))));
    }
}
