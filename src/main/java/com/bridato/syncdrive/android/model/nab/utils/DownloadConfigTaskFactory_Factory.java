/*
 * Dagger factory for DownloadConfigTaskFactory. It stores four providers, and each get builds a
 * new DownloadConfigTaskFactory that keeps those same providers rather than their values. The
 * static create mirrors the constructor for generated wiring, and provideInstance does the
 * building. newDownloadConfigTaskFactory builds directly from providers the caller supplies.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

import dagger.internal.Factory;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigManager;

import javax.inject.Provider;

public final class DownloadConfigTaskFactory_Factory implements Factory<DownloadConfigTaskFactory> {
    private final Provider<ConfigManager> apiConfigUpdaterProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<Logger> logProvider;
    private final Provider<LooperUtils> looperUtilsProvider;

    public DownloadConfigTaskFactory_Factory(Provider<Logger> log, Provider<LooperUtils> looperUtils,
            Provider<ConfigManager> apiConfigUpdater, Provider<AppConfig> apiConfigManager) {
        this.logProvider = log;
        this.looperUtilsProvider = looperUtils;
        this.apiConfigUpdaterProvider = apiConfigUpdater;
        this.apiConfigManagerProvider = apiConfigManager;
    }

    @Override
    public DownloadConfigTaskFactory get() {
        // No provider is resolved at this point; resolution happens later inside
        // DownloadConfigTaskFactory.create, once per task.
        return provideInstance(this.logProvider, this.looperUtilsProvider, this.apiConfigUpdaterProvider,
                this.apiConfigManagerProvider);
    }

    public static DownloadConfigTaskFactory_Factory create(Provider<Logger> log, Provider<LooperUtils> looperUtils,
            Provider<ConfigManager> apiConfigUpdater, Provider<AppConfig> apiConfigManager) {
        return new DownloadConfigTaskFactory_Factory(log, looperUtils, apiConfigUpdater, apiConfigManager);
    }

    /**
     * Passes the providers through unchanged, so the built object and this factory share the same
     * provider instances.
     */
    public static DownloadConfigTaskFactory provideInstance(Provider<Logger> logProvider,
            Provider<LooperUtils> looperUtilsProvider, Provider<ConfigManager> apiConfigUpdaterProvider,
            Provider<AppConfig> apiConfigManagerProvider) {
        return new DownloadConfigTaskFactory(logProvider, looperUtilsProvider,
                apiConfigUpdaterProvider, apiConfigManagerProvider);
    }

    /**
     * Has the same effect as provideInstance; both take providers because the target's constructor
     * takes providers.
     */
    public static DownloadConfigTaskFactory newDownloadConfigTaskFactory(Provider<Logger> log,
            Provider<LooperUtils> looperUtils, Provider<ConfigManager> apiConfigUpdater,
            Provider<AppConfig> apiConfigManager) {
        return new DownloadConfigTaskFactory(log, looperUtils, apiConfigUpdater,
                apiConfigManager);
    }
}
