package com.obvizo.v2.core.data.models.content;

import android.content.res.Resources;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.content.DataManager;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of every content item. An item is built from one JSON item of a feed; its "type" field
 * chooses the class (see {@link #fromJson(JsonNode)}). Relative URLs in the item are made
 * absolute against the content server.
 */
public class GBItem implements Serializable {

    protected String mId;
    protected String mTitle;
    protected String mSummary;
    protected String mContent;
    protected String mUrl;
    protected String mAuthor;
    protected String mAuthorAvatarUrl;
    protected Date mDate;
    protected String mThumbnail;
    protected String mMediumThumbnail;
    protected String mLargeThumbnail;
    protected String mXLargeThumbnail;
    protected boolean mIsAvailableForSubscription;
    protected boolean mIsFullVersion = true;

    public GBItem() {
    }

    public GBItem(JsonNode json) {
        mId = text(json, "id");
        mTitle = text(json, "title");
        mSummary = text(json, "summary");
        mContent = text(json, "content");
        mUrl = url(json, "url");
        mAuthor = text(json, "author");
        mAuthorAvatarUrl = url(json, "authorAvatar");
        mDate = date(json, "date");
        mThumbnail = url(json, "thumbnail");
        JsonNode thumbnails = json.path("thumbnails");
        mMediumThumbnail = byDensity(thumbnails.path("medium"));
        mLargeThumbnail = byDensity(thumbnails.path("large"));
        mXLargeThumbnail = byDensity(thumbnails.path("xlarge"));
        mIsAvailableForSubscription = json.path("availableForSubscription").asBoolean(false);
        // Content that is not sold by subscription is always the full version. For subscription
        // content the backend says whether this user gets the full version.
        mIsFullVersion = json.path("fullVersion").asBoolean(!mIsAvailableForSubscription);
    }

    /**
     * Builds the item class named by the "type" field, or null for an unknown type.
     */
    public static GBItem fromJson(JsonNode json) {
        switch (json.path("type").asText("")) {
            case "article": return new GBArticle(json);
            case "video": return new GBVideo(json);
            case "sound": return new GBSound(json);
            case "photo": return new GBPhoto(json);
            case "event": return new GBEvent(json);
            case "maps": return new GBMaps(json);
            case "user": return new GBUser(json);
            case "liveplus": return new GBLivePlus(json);
            default: return null;
        }
    }

    protected static String text(JsonNode json, String field) {
        return json.path(field).asText(null);
    }

    protected static String url(JsonNode json, String field) {
        return DataManager.instance().getItemsAbsoluteUrl(text(json, field));
    }

    protected static Date date(JsonNode json, String field) {
        String value = text(json, field);
        if (value == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A thumbnail node holds one URL per screen density ("1x", "2x", "3x"). The nearest density
     * at or below the screen's is taken, else the nearest above.
     */
    private static String byDensity(JsonNode thumbnail) {
        int density = Math.max(1, Math.min(3, Math.round(Resources.getSystem().getDisplayMetrics().density)));
        for (int d = density; d >= 1; d--) {
            if (thumbnail.has(d + "x")) return url(thumbnail, d + "x");
        }
        for (int d = density + 1; d <= 3; d++) {
            if (thumbnail.has(d + "x")) return url(thumbnail, d + "x");
        }
        return null;
    }

    protected static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Replaces the tags of the template with the item's values: [TITLE], [SUMMARY], [AUTHOR],
     * [DATE]. Subclasses add their own tags.
     */
    public String replaceTagsInString(String template) {
        if (template == null) return "";
        return template.replace("[TITLE]", orEmpty(mTitle))
                .replace("[SUMMARY]", orEmpty(mSummary))
                .replace("[AUTHOR]", orEmpty(mAuthor))
                .replace("[DATE]", mDate == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(mDate))
                .trim();
    }

    /**
     * The infos line: the widget's infosContentType is a template of tags.
     */
    public String formatSubtitleWithInfosContentType(String infosContentType) {
        return replaceTagsInString(infosContentType);
    }

    /**
     * The body text: the widget's textContentType is a template of tags.
     */
    public String formatTextWithTextContentType(String textContentType) {
        return replaceTagsInString(textContentType);
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public String getAuthorAvatarUrl() {
        return mAuthorAvatarUrl;
    }

    public String getThumbnail() {
        return mThumbnail;
    }

    public String getMediumThumbnailByDensity() {
        return mMediumThumbnail;
    }

    public String getLargeThumbnailByDensity() {
        return mLargeThumbnail;
    }

    public String getXLargeThumbnailByDensity() {
        return mXLargeThumbnail;
    }

    public boolean isAvailableForSubscription() {
        return mIsAvailableForSubscription;
    }

    public boolean isFullVersion() {
        return mIsFullVersion;
    }
}
