package com.minonia.mockable.android.os;

/**
 * Holds no state or members; the factory returns a new instance on every call.
 */
public final class BundleWrapper {
}
