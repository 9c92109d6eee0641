/*
 * Describes one content source by its content URI, its MIME type string and its authority.
 */
package com.minonia.mobilecomponents.android.clientsync.provider;

import android.net.Uri;

public interface VaultContract {
    Uri getContentUri();

    String getType();
    String getAuthority();
}
