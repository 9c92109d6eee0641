/*
 * Turns JSON text into the plugin's JsonValue tree: org.json's JSONTokener reads one value, and
 * convert then walks it recursively. A JSONObject becomes a JsonObject, a JSONArray becomes a
 * JsonArray, JSON null becomes Java null, and other values pass through unchanged.
 */
package com.att.halox.plugin.rm.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * Parses JSON text into JsonObject / JsonArray values.
 */
public final class JsonParser {

    private JsonParser() {
    }

    /**
     * The object or array the text holds, or null when the text is neither or is not valid JSON.
     */
    public static JsonValue parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // nextValue reads only the first value, so any text after it is ignored. A top-level
            // string or number parses here but is rejected by the instanceof check below.
            Object value = new JSONTokener(text).nextValue();
            Object converted = convert(value);
            return converted instanceof JsonValue ? (JsonValue) converted : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static Object convert(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject src = (JSONObject) value;
            JsonObject result = new JsonObject();
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Object entries keep numbers, strings and booleans as org.json gave them, and
                // JSON null is stored as a null value.
                result.putRaw(key, convert(src.get(key)));
            }
            return result;
        }
        if (value instanceof JSONArray) {
            JSONArray src = (JSONArray) value;
            JsonArray result = new JsonArray();
            for (int i = 0; i < src.length(); i++) {
                Object item = convert(src.get(i));
                // Array elements that are not objects or arrays become null, unlike object
                // entries, which keep their scalar values.
                result.add(item instanceof JsonValue ? (JsonValue) item : null);
            }
            return result;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
}
