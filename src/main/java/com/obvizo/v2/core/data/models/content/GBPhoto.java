/*
 * A photo item: the base fields plus one GBItemPhoto for the picture and the comment count and
 * links, all read from the same JSON object. getUrlPhoto reads its URL through the wrapped
 * GBItemPhoto.
 */
package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A photo: its picture ("photo"), and the comment links of the photo ("nbComments",
 * "commentsUrl", "commentsPostUrl", "disqusUrl", "disqusIdentifier"). The no-arg form is an
 * empty photo (a filler cell).
 */
public class GBPhoto extends GBItem {

    /**
     * Set to an empty GBItemPhoto so that getUrlPhoto on a no-arg photo returns null instead of
     * throwing.
     */
    private GBItemPhoto mPhotoImage = new GBItemPhoto();
    private int mNbComments;
    private String mCommentsUrl;
    private String mCommentsPostUrl;
    private String mDisqusUrl;
    private String mDisqusIdentifier;

    public GBPhoto() {
    }

    public GBPhoto(JsonNode json) {
        super(json);
        // A missing "photo" node still yields a GBItemPhoto object, so this field is never null.
        mPhotoImage = new GBItemPhoto(json.path("photo"));
        // 0 when the field is missing or is not a number.
        mNbComments = json.path("nbComments").asInt(0);
        mCommentsUrl = url(json, "commentsUrl");
        mCommentsPostUrl = url(json, "commentsPostUrl");
        mDisqusUrl = url(json, "disqusUrl");
        mDisqusIdentifier = text(json, "disqusIdentifier");
    }

    public GBItemPhoto getPhotoImage() {
        return mPhotoImage;
    }

    public String getUrlPhoto() {
        return mPhotoImage.getUrl();
    }

    public int getNbComments() {
        return mNbComments;
    }

    public String getCommentsUrl() {
        return mCommentsUrl;
    }

    public String getCommentsPostUrl() {
        return mCommentsPostUrl;
    }

    public String getDisqusUrl() {
        return mDisqusUrl;
    }

    public String getDisqusIdentifier() {
        return mDisqusIdentifier;
    }
}
