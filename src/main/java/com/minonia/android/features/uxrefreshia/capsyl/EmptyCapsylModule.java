package com.minonia.android.features.uxrefreshia.capsyl;

/**
 * This class has no members. It is only created by PlaceholderFactory.
 */
public final class EmptyCapsylModule {
}
