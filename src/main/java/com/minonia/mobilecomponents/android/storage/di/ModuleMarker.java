package com.minonia.mobilecomponents.android.storage.di;

/**
 * Module instance handed to the storage factories.
 */
public final class ModuleMarker {
}
