package com.minonia.android.di;

/**
 * The part of the app component that reacts when a new client config has been applied.
 */
public interface ModelLibraryModule {

    void onClientConfigUpdated();
}
