package com.minonia.mockable.android.app;

/**
 * Holds no state or members; the factory hands out a new instance on every call.
 */
public final class AppWrapper {
}
