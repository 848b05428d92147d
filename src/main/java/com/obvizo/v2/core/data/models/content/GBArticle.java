package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * An article: title, summary, HTML content, author, date and thumbnails, all held by GBItem.
 */
public class GBArticle extends GBItem {

    public GBArticle(JsonNode json) {
        super(json);
    }
}
