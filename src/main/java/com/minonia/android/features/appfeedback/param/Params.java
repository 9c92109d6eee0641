/*
 * Sorted String-to-String map of parameters with chainable setters; int values are stored as their
 * decimal text, e.g. 7 as "7".
 */
package com.minonia.android.features.appfeedback.param;

import java.util.TreeMap;

public class Params extends TreeMap<String, String> {

    private static final long serialVersionUID = -7805434257483543300L;

    public Params set(String key, int value) {
        return set(key, Integer.toString(value));
    }

    public Params set(String key, String value) {
        put(key, value);
        return this;
    }

    public String get(String key) {
        // Missing keys read as "0", so a counter that was never stored parses as zero; this
        // overloads rather than overrides get(Object), so only calls with a String-typed key get
        // that default.
        return containsKey(key) ? super.get(key) : "0";
    }

}
