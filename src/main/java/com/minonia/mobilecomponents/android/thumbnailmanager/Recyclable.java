package com.minonia.mobilecomponents.android.thumbnailmanager;

/**
 * A pooled object that can be handed back to its pool once nobody uses it.
 */
public interface Recyclable {
    void recycle();
}
