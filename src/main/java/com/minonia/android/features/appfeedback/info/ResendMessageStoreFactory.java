/*
 * Dagger factory that builds a new ResendMessageStore on every get(), fetching the ConfigManager
 * from its provider at that moment and using the package-private constructor.
 */
package com.minonia.android.features.appfeedback.info;

import com.minonia.android.features.appfeedback.config.ConfigManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResendMessageStoreFactory implements Factory {

    private final Provider<ConfigManager> configManagerProvider;

    public ResendMessageStoreFactory(Provider<ConfigManager> configManager) {
        configManagerProvider = configManager;
    }

    @Override
    public final Object get() {
        return new ResendMessageStore(configManagerProvider.get());
    }
}
