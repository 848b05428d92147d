/*
 * Wraps one picture URL read from a JSON node through GBItem.url; the no-arg form leaves the URL
 * null.
 */
package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/**
 * One picture of an item ({"url": ...}).
 */
public class GBItemPhoto implements Serializable {

    private String mUrl;

    public GBItemPhoto() {
    }

    public GBItemPhoto(JsonNode json) {
        mUrl = GBItem.url(json, "url");
    }

    public String getUrl() {
        return mUrl;
    }
}
