/*
 * Builds MediaBackupTask instances from injected providers plus two values given on each call. The
 * constructor only stores the providers. createTask resolves every provider once per task, so each
 * task gets whatever the providers return at that moment. It also adds a new DispatcherProvider,
 * the finish listener and the boolean flag.
 */
package com.bridato.syncdrive.android.model.tasks;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncServiceChecker;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.backup.BackupTaskLauncher.OnTaskFinishedListener;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mockable.java.lang.MockableObject;

public final class BackupTaskFactory {

    /**
     * Untyped dagger provider; its value is cast to AtpAuthSession.
     */
    private final dagger.internal.Provider authProvider;

    /**
     * Typed provider; its value goes in as the task's tenth argument.
     */
    private final javax.inject.Provider<BackgroundAnalyticsTracker> analyticsProvider;

    private final dagger.internal.Provider backgroundAnalyticsProvider;

    private final dagger.internal.Provider configProvider;

    /**
     * Supplies the MockableObject passed as the task's eleventh argument.
     */
    private final javax.inject.Provider<MockableObject> loggerProvider;

    /**
     * Its PreferencesApi value is cast to PreferencesEndPoint when a task is built.
     */
    private final javax.inject.Provider<PreferencesApi> preferencesProvider;

    /**
     * Its Logger2 value is cast to com.minonia.android.util.Logger for the task's first argument.
     */
    private final javax.inject.Provider<Logger2> utilProvider;

    private final javax.inject.Provider<PreferenceManager> storeProvider;

    /**
     * Untyped dagger provider; its value is cast to SncConfigRequest.
     */
    private final dagger.internal.Provider snchConfigProvider;

    /**
     * Its SyncState value is passed without a cast.
     */
    private final javax.inject.Provider<SyncState> syncProvider;

    /**
     * The parameters arrive in a different order from both the fields and MediaBackupTask's
     * constructor; createTask supplies them in the task's order.
     */
    public BackupTaskFactory(javax.inject.Provider<Logger2> utilProvider, dagger.internal.Provider backgroundAnalyticsProvider, javax.inject.Provider<PreferencesApi> preferencesProvider,
              dagger.internal.Provider configProvider, dagger.internal.Provider authProvider,
              javax.inject.Provider<SyncState> syncProvider, DispatcherProviderFactory dispatcherProviderFactory,
              dagger.internal.Provider snchConfigProvider, javax.inject.Provider<PreferenceManager> storeProvider,
              javax.inject.Provider<BackgroundAnalyticsTracker> analyticsProvider,
              javax.inject.Provider<MockableObject> loggerProvider) {
        this.utilProvider = utilProvider;
        this.backgroundAnalyticsProvider = backgroundAnalyticsProvider;
        this.preferencesProvider = preferencesProvider;
        this.configProvider = configProvider;
        this.authProvider = authProvider;
        this.syncProvider = syncProvider;
        this.snchConfigProvider = snchConfigProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }

    /**
     * A provider that yields another type throws ClassCastException here, when the task is
     * created. taskType and isPtwFileIncluded go in as the last two arguments.
     */
    public final MediaBackupTask createTask(OnTaskFinishedListener taskType, boolean isPtwFileIncluded) {
        // The arguments must follow MediaBackupTask's constructor order. The provider named
        // backgroundAnalyticsProvider supplies the SyncServiceChecker, and configProvider supplies the
        // SncConfigManager.
        return new MediaBackupTask((com.minonia.android.util.Logger) utilProvider.get(), (SyncServiceChecker) backgroundAnalyticsProvider.get(), (PreferencesEndPoint) preferencesProvider.get(), (com.bridato.syncdrive.android.model.configuration.AppConfig) configProvider.get(), (AtpAuthSession) authProvider.get(),
                syncProvider.get(), new DispatcherProvider(), (SncConfigRequest) snchConfigProvider.get(), storeProvider.get(),
                analyticsProvider.get(), loggerProvider.get(), taskType, isPtwFileIncluded);
    }
}
