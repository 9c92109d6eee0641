package com.minonia.mockable.google.gson;

import com.google.gson.Gson;

/**
 * Mockable source of Gson instances: callers get their Gson through it so that tests can hand
 * out a prepared one.
 */
public final class MockableGson {

    /** A new Gson with the default configuration on every call. */
    public Gson getGson() {
        return new Gson();
    }
}
