/*
 * Provider that returns the salt URL from the wrapped SncConfigManager, asking the manager again
 * on every get instead of keeping the first answer.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;

import javax.inject.Provider;

public final class ConfigurationProvider implements Provider {
    public final SncConfigManager configuration;

    public ConfigurationProvider(SncConfigManager sncConfigManager) {
        this.configuration = sncConfigManager;
    }

    @Override
    public final Object get() {
        return this.configuration.getSaltUrl();
    }
}
