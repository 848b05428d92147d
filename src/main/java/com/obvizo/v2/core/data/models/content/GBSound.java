package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

/**
 * A podcast sound. "stream" is the URL of the audio that the player plays.
 */
public class GBSound extends GBItem {

    private String mStreamUrl;

    public GBSound(JsonNode json) {
        super(json);
        mStreamUrl = url(json, "stream");
    }

    public String getStreamUrl() {
        return mStreamUrl;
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
