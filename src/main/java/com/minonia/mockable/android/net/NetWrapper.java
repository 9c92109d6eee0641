package com.minonia.mockable.android.net;

import android.net.Uri;

/**
 * Holds no state or members; the factory returns a new instance on every call.
 */
public final class NetWrapper {

    /** Same as Uri.parse, through an instance that tests can replace. */
    public Uri parse(String uriString) {
        return Uri.parse(uriString);
    }
}
