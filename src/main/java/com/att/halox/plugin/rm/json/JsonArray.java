/*
 * Holds an ordered list of parsed JSON values that JsonParser fills through the package-private
 * add. toJsonString converts each element to its org.json form and lets JSONArray render the text.
 */
package com.att.halox.plugin.rm.json;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array of parsed values.
 */
public class JsonArray extends JsonValue {

    private final List<JsonValue> values = new ArrayList<JsonValue>();

    void add(JsonValue value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public JsonValue get(int index) {
        return values.get(index);
    }

    @Override
    Object toOrgJson() {
        JSONArray result = new JSONArray();
        for (JsonValue value : values) {
            // The parser stores null for any element that is not an object or array, so any
            // element here may be null.
            result.put(value == null ? null : value.toOrgJson());
        }
        return result;
    }

    @Override
    public String toJsonString() {
        return toOrgJson().toString();
    }
}
