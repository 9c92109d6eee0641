/*
 * Empty type with no members; ThumbnailCacheStateFactory creates its instances.
 */
package com.minonia.mobilecomponents.android.thumbnailmanager;

public final class ThumbnailCacheState {
}
