/*
 * Builds a new DownloadConfigTask on each create call, taking a logger, looper helper,
 * ConfigManager and AppConfig from its providers at that moment. The Handler comes from the
 * caller. Holding providers instead of instances defers resolving the dependencies until a task is
 * made.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.os.Handler;

import com.minonia.android.util.Logger;
import com.minonia.mockable.android.os.LooperUtils;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.ConfigManager;

import javax.inject.Provider;

public class DownloadConfigTaskFactory {
    private final Provider<ConfigManager> apiConfigUpdaterProvider;
    private final Provider<AppConfig> apiConfigManagerProvider;
    private final Provider<Logger> logProvider;
    private final Provider<LooperUtils> looperUtilsProvider;

    public DownloadConfigTaskFactory(Provider<Logger> log, Provider<LooperUtils> looperUtils,
            Provider<ConfigManager> singleOpcoManager, Provider<AppConfig> apiConfigManager) {
        this.logProvider = log;
        this.looperUtilsProvider = looperUtils;
        // The ConfigManager provider arrives as singleOpcoManager and is stored as
        // apiConfigUpdaterProvider.
        this.apiConfigUpdaterProvider = singleOpcoManager;
        this.apiConfigManagerProvider = apiConfigManager;
    }

    public DownloadConfigTask create(Handler handler) {
        // Each call resolves all four providers again and passes the caller's Handler, which may
        // be null, straight through.
        return new DownloadConfigTask(this.logProvider.get(), this.looperUtilsProvider.get(),
                this.apiConfigUpdaterProvider.get(),
                this.apiConfigManagerProvider.get(), handler);
    }
}
