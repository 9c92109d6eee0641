package com.minonia.mobilecomponents.android.common.folderitems;

/**
 * Has no methods and serves only to tag types.
 */
public interface FolderItemMarker {
        // currently just a marker interface
}
