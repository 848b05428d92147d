package com.obvizo.v2.core.common.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.data.Settings;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a list takes its content: {"url": "...", "params": {"name": "value", ...}}. A widget's
 * source is merged over its section's one: the widget's url, when it has one, replaces the
 * section's, and its params are added to the section's, replacing those of the same name.
 */
public class GBContentSource {

    private static final String JSON_URL = "url";
    private static final String JSON_PARAMS = "params";

    private String mUrl;
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public GBContentSource(JsonNode contentSource, GBContentSource sectionSource) {
        if (sectionSource != null) {
            mUrl = sectionSource.mUrl;
            mParams.putAll(sectionSource.mParams);
        }
        mUrl = Settings.getString(contentSource, JSON_URL, mUrl);
        JsonNode params = Settings.getObject(contentSource, JSON_PARAMS);
        if (params != null) {
            for (Iterator<Map.Entry<String, JsonNode>> it = params.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> param = it.next();
                mParams.put(param.getKey(), param.getValue().asText());
            }
        }
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    public boolean isValid() {
        return Utils.isStringValid(mUrl);
    }

    /**
     * The url with the params as its query, left unencoded so that callers can still replace
     * placeholders such as "[SORT]".
     */
    public String getRequestString() {
        StringBuilder request = new StringBuilder(mUrl);
        char separator = mUrl.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            request.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = '&';
        }
        return request.toString();
    }
}
