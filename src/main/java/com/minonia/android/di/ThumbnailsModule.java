package com.minonia.android.di;

/**
 * The Dagger module of the thumbnail bindings; its factories take it but read nothing from it.
 */
public final class ThumbnailsModule {
}
