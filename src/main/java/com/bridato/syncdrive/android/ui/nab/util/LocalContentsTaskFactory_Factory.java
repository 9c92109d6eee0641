/*
 * Supplies LocalContentsTaskFactory instances to a Dagger graph by keeping the five providers that
 * the factory needs. The constructor and the static create only store them. get calls newInstance,
 * which builds a new LocalContentsTaskFactory each time and hands over the providers rather than
 * their values. Values are resolved only when that factory's create runs, and null providers are
 * rejected when get constructs the factory.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so callers obtain the product through get.
 */
public final class LocalContentsTaskFactory_Factory implements Factory<LocalContentsTaskFactory> {
    private final Provider<Logger2> logProvider;
    private final Provider<SafeDescriptionLoader> localDescriptionCheckerProvider;
    private final Provider<JsonStore> jsonStoreProvider;
    private final Provider<SncConfigManager> apiConfigManagerProvider;
    private final Provider<DispatcherProvider> coroutineContextProvider;

    /**
     * Does no null checks; the LocalContentsTaskFactory constructor reports a null provider with
     * its index.
     */
    public LocalContentsTaskFactory_Factory(Provider<Logger2> logProvider, Provider<SafeDescriptionLoader> localDescriptionCheckerProvider, Provider<JsonStore> jsonStoreProvider, Provider<SncConfigManager> apiConfigManagerProvider, Provider<DispatcherProvider> coroutineContextProvider) {
        this.logProvider = logProvider;
        this.localDescriptionCheckerProvider = localDescriptionCheckerProvider;
        this.jsonStoreProvider = jsonStoreProvider;
        this.apiConfigManagerProvider = apiConfigManagerProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    /**
     * Has the same effect as the constructor, with the parameters in the same order.
     */
    public static LocalContentsTaskFactory_Factory create(Provider<Logger2> logProvider, Provider<SafeDescriptionLoader> localDescriptionCheckerProvider, Provider<JsonStore> jsonStoreProvider, Provider<SncConfigManager> apiConfigManagerProvider, Provider<DispatcherProvider> coroutineContextProvider) {
        return new LocalContentsTaskFactory_Factory(logProvider, localDescriptionCheckerProvider, jsonStoreProvider, apiConfigManagerProvider, coroutineContextProvider);
    }

    /**
     * The five providers are positional and must follow the LocalContentsTaskFactory constructor
     * order, because the logger provider comes first and the dispatcher provider comes last.
     */
    public static LocalContentsTaskFactory newInstance(Provider<Logger2> logProvider, Provider<SafeDescriptionLoader> localDescriptionCheckerProvider, Provider<JsonStore> jsonStoreProvider, Provider<SncConfigManager> apiConfigManagerProvider, Provider<DispatcherProvider> coroutineContextProvider) {
        return new LocalContentsTaskFactory(logProvider, localDescriptionCheckerProvider, jsonStoreProvider, apiConfigManagerProvider, coroutineContextProvider);
    }

    /**
     * Returns a new factory on every call, so reuse depends on the scoping chosen by the
     * component.
     */
    @Override
    public LocalContentsTaskFactory get() {
        return LocalContentsTaskFactory_Factory.newInstance(this.logProvider, this.localDescriptionCheckerProvider, this.jsonStoreProvider, this.apiConfigManagerProvider, this.coroutineContextProvider);
    }
}
