package com.minonia.mockable.android.net;

/**
 * Holds no state or members; the factory returns a new instance on every call.
 */
public final class NetWrapper {
}
