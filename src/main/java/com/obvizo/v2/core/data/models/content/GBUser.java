package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A user of the app: display name, photo and the distance the backend gives for the user.
 */
public class GBUser extends GBItem {

    private String mDisplayName;
    private String mUrlPhoto;
    private String mDistanceString;

    public GBUser(JsonNode json) {
        super(json);
        mDisplayName = text(json, "displayName");
        mUrlPhoto = url(json, "photo");
        mDistanceString = text(json, "distance");
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getUrlPhoto() {
        return mUrlPhoto;
    }

    public String getDistanceString() {
        return mDistanceString;
    }

    /**
     * Adds [NAME] and [DISTANCE] to the tags of GBItem.
     */
    @Override
    public String replaceTagsInString(String template) {
        if (template == null) return "";
        return super.replaceTagsInString(template.replace("[NAME]", orEmpty(mDisplayName))
                .replace("[DISTANCE]", orEmpty(mDistanceString)));
    }
}
