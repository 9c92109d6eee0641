package com.minonia.android.di;

/**
 * The dagger module of the cloud app bindings. RepositoryProviderSwitch takes it only to pick its
 * raw-provider case and keeps no reference to it.
 */
public final class CloudAppModule {
}
