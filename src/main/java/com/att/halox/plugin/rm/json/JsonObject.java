/*
 * Keeps JSON object entries in a LinkedHashMap so they serialize in insertion order. Callers add
 * strings, longs, byte arrays or nested values through the typed put methods, while JsonParser
 * uses putRaw for whatever org.json produced. toJsonString converts the map to an org.json
 * JSONObject, recursing into nested values and Base64-encoding byte arrays, and then renders it as
 * text.
 */
package com.att.halox.plugin.rm.json;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object keeping its entries in insertion order. Byte arrays are written as Base64 text.
 */
public class JsonObject extends JsonValue {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, long value) {
        values.put(key, value);
    }

    public void put(String key, byte[] value) {
        values.put(key, value);
    }

    public void put(String key, JsonValue value) {
        values.put(key, value);
    }

    /**
     * Package-private so only the parser can store values of any type, such as Integer, Double,
     * Boolean or the null it makes from JSON null.
     */
    void putRaw(String key, Object value) {
        values.put(key, value);
    }

    /** the number under key, or 0 when there is none */
    public long getNum(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // A number held as text is also accepted: "42" gives 42, while "4.2" or "abc" fail to
        // parse and fall through to 0.
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignore) {
            }
        }
        return 0L;
    }

    /** the text under key, or null when there is none */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Set<Map.Entry<String, Object>> entries() {
        return values.entrySet();
    }

    @Override
    Object toOrgJson() {
        JSONObject result = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof JsonValue) {
                    value = ((JsonValue) value).toOrgJson();
                } else if (value instanceof byte[]) {
                    // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the
                    // JSON string.
                    value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
                }
                result.put(entry.getKey(), value);
            }
        } catch (JSONException e) {
            // A JSONException from put, for example for a NaN or infinite double, is rethrown
            // unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
        return result;
    }

    @Override
    public String toJsonString() {
        return toOrgJson().toString();
    }
}
