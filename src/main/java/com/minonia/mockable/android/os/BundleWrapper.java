package com.minonia.mockable.android.os;

import android.os.Bundle;

/**
 * Holds no state; the factory returns a new instance on every call. Bundles are made through it
 * so that callers can be given a stand-in in tests.
 */
public final class BundleWrapper {

    /** A new, empty Bundle on every call. */
    public Bundle createBundle() {
        return new Bundle();
    }
}
