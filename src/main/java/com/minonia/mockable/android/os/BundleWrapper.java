package com.minonia.mockable.android.os;

import android.os.Bundle;

/**
 * Holds no state; the factory returns a new instance on every call. It makes the bundles its
 * callers fill.
 */
public final class BundleWrapper {

    /** A new, empty bundle. */
    public Bundle emptyBundle() {
        return new Bundle();
    }

    /** A new, empty bundle. */
    public Bundle createBundle() {
        return new Bundle();
    }
}
