package com.torsavio.dsp.service.prefs;

import java.io.IOException;
import java.util.Enumeration;

/**
 * One named set of typed preference values, kept in memory until flushed.
 */
public interface Preferences {

    /** Type of a byte array value. */
    int TYPE_BYTES = 1;

    boolean contains(String key);

    int getType(String key);

    Object getValue(String key);

    void put(int type, Object value, String key);

    void remove(String key);

    Enumeration<String> keys();

    int size();

    void clear();

    void flush() throws IOException;
}
