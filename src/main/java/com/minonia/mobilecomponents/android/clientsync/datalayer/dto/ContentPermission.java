package com.minonia.mobilecomponents.android.clientsync.datalayer.dto;

/**
 * Content permission of a vault item as the cache stores it: the permission and its detail are
 * kept as the ordinals of these enums.
 */
public final class ContentPermission {

    public enum Permission {
        NONE, SHARE, VIEW, BLOCK
    }

    public enum Detail {
        NONE, PENDING, COPYRIGHT, VIRUS
    }

    private ContentPermission() {
    }
}
