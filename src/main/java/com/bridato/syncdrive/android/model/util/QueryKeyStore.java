package com.bridato.syncdrive.android.model.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the query keys of the open group views with the listener registered for each, and the
 * handler that messages about those queries are dispatched on.
 */
public class QueryKeyStore {

    private final Map<String, Object> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The handler that query messages are dispatched on. */
    public Handler getHandler() {
        return handler;
    }

    /** Registers the listener for the query key; a later registration replaces it. */
    public void registerQuery(String key, Object listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    /** Drops the listener of the query key. */
    public void clearQuery(String key) {
        removeKey(key);
    }

    /** Removes the query key from the store. */
    public void removeKey(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }
}
