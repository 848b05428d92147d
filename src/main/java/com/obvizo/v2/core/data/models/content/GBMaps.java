/*
 * A place item read from one feed JSON object: GBItem's constructor fills the common fields, then
 * this one reads the place fields as plain text, without making them absolute, and adds one
 * GBItemPhoto per entry of "images". The getters return the stored values, the phone number is
 * also offered as a tel: URI, and two extra template tags feed the infos and text lines.
 */
package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A place: address, coordinates (kept as the feed's text), the distance the backend gives,
 * contact details and pictures ("images").
 */
public class GBMaps extends GBItem {

    private String mAddress;
    private String mLatitude;
    private String mLongitude;
    private String mDistanceString;
    private String mEmail;
    private String mPhoneNumber;
    private String mWebsite;
    private List<GBItemPhoto> mImages = new ArrayList<>();

    public GBMaps(JsonNode json) {
        super(json);
        mAddress = text(json, "address");
        mLatitude = text(json, "latitude");
        mLongitude = text(json, "longitude");
        mDistanceString = text(json, "distance");
        mEmail = text(json, "email");
        mPhoneNumber = text(json, "phoneNumber");
        mWebsite = text(json, "website");
        // A missing "images" node gives no entries, so the list stays empty rather than null.
        for (JsonNode image : json.path("images")) {
            mImages.add(new GBItemPhoto(image));
        }
    }

    public String getAddress() {
        return mAddress;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getDistanceString() {
        return mDistanceString;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * The phone number as a tel: URI, without its spaces.
     */
    public String getPhoneNumberUrl() {
        // Only spaces are removed; for example "12 34 56" gives "tel:123456".
        return mPhoneNumber == null ? null : "tel:" + mPhoneNumber.replace(" ", "");
    }

    public String getWebsite() {
        return mWebsite;
    }

    /**
     * Returns the list itself, so a change made by a caller changes this item.
     */
    public List<GBItemPhoto> getImages() {
        return mImages;
    }

    /**
     * Adds [ADDRESS] and [DISTANCE] to the tags of GBItem.
     */
    @Override
    public String replaceTagsInString(String template) {
        if (template == null) return "";
        // The place tags become their values, or empty when those are missing, before the base
        // call replaces the remaining tags and trims.
        return super.replaceTagsInString(template.replace("[ADDRESS]", orEmpty(mAddress))
                .replace("[DISTANCE]", orEmpty(mDistanceString)));
    }
}
