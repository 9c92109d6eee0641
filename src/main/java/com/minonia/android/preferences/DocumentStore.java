package com.minonia.android.preferences;

import java.lang.reflect.Type;

/**
 * Key/value store of strings, numbers and JSON documents.
 */
public interface DocumentStore {

    String getString(String key, String defaultValue);

    void putString(String key, String value);

    /**
     * @return the stored number, or defaultValue when there is none (the default comes first)
     */
    long getLong(long defaultValue, String key);

    void remove(String key);

    /**
     * Stores the object as JSON under the key (the object comes first).
     */
    void saveObject(Object object, String key);

    /**
     * @return the JSON document of the key read as that class, or null when there is none
     */
    <T> T loadObject(Class<T> type, String key);

    <T> T getObject(Class<T> type, String key);

    /**
     * @return the document stored under the type's name read as that type, or null when there is none
     */
    Object loadByType(Type type);

    /**
     * Removes everything stored.
     */
    void reset();
}
