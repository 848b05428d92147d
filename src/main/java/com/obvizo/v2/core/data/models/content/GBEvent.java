/*
 * An event item: the base fields plus start and end dates read from the same JSON object, exposed
 * through getters and through two extra template tags.
 */
package com.obvizo.v2.core.data.models.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.text.DateFormat;
import java.util.Date;

/**
 * An event, from "startDate" to "endDate" (ISO 8601).
 */
public class GBEvent extends GBItem {

    private Date mStartDate;
    private Date mEndDate;

    public GBEvent(JsonNode json) {
        super(json);
        // Either date is null when its field is missing or does not parse, and its tag then
        // becomes empty.
        mStartDate = date(json, "startDate");
        mEndDate = date(json, "endDate");
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    /**
     * Adds [START_DATE] and [END_DATE] (date and time) to the tags of GBItem.
     */
    @Override
    public String replaceTagsInString(String template) {
        if (template == null) return "";
        // The event tags are replaced first, as a medium date with a short time in the device
        // locale; the base tags and the trim then run on the result.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        return super.replaceTagsInString(template
                .replace("[START_DATE]", mStartDate == null ? "" : format.format(mStartDate))
                .replace("[END_DATE]", mEndDate == null ? "" : format.format(mEndDate)));
    }
}
