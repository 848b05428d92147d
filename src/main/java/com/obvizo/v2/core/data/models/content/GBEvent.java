package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Date;

/**
 * An event, from "startDate" to "endDate" (ISO 8601).
 */
public class GBEvent extends GBItem {

    private Date mStartDate;
    private Date mEndDate;

    public GBEvent(JsonNode json) {
        super(json);
        mStartDate = date(json, "startDate");
        mEndDate = date(json, "endDate");
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }
}
