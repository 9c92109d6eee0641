/*
 * Holds the current config as one mutable string-keyed map that AppConfigManager clears, fills and
 * reads.
 */
package com.minonia.android.appconfigs;

import java.util.HashMap;

public final class AppConfigStore {
    private HashMap<String, Object> values = new HashMap<>();

    final void clear() {
        values.clear();
    }

    final String getString(String key) {
        Object v = values.get(key);
        // Absent keys and null values both read as an empty string, which is how refreshAppConfigs
        // detects that no environment is selected.
        return v != null ? ((String)v) : "";
    }

    final HashMap<String, Object> getValues() {
        return values;
    }

    final Class<? extends HashMap> getValuesClass() {
        // Returns the map's runtime class, HashMap, so the converter parses config files into the
        // same map type.
        return values.getClass();
    }

    /**
     * Clears the map first, so passing null leaves the store empty.
     */
    final void replaceAll(final HashMap<String, Object> newValues) {
        values.clear();
        if (newValues != null) {
            values.putAll(newValues);
        }
    }
}
