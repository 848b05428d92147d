package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Locale;

/**
 * A video. "length" is in seconds (0 when unknown); "nbViews" is -1 when unknown.
 */
public class GBVideo extends GBItem {

    private int mLength;
    private int mNbViews;

    public GBVideo(JsonNode json) {
        super(json);
        mLength = json.path("length").asInt(0);
        mNbViews = json.path("nbViews").asInt(-1);
    }

    public int getLength() {
        return mLength;
    }

    /**
     * The length as "m:ss", or "h:mm:ss" from one hour.
     */
    public String getDuration() {
        int hours = mLength / 3600;
        int minutes = (mLength % 3600) / 60;
        int seconds = mLength % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public int getNbViews() {
        return mNbViews;
    }

    /**
     * Adds [DURATION] and [NBVIEWS] to the tags of GBItem.
     */
    @Override
    public String replaceTagsInString(String template) {
        if (template == null) return "";
        return super.replaceTagsInString(template.replace("[DURATION]", mLength > 0 ? getDuration() : "")
                .replace("[NBVIEWS]", mNbViews > -1 ? String.valueOf(mNbViews) : ""));
    }
}
