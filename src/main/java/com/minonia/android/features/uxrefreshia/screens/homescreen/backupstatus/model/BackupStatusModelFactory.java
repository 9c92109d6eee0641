/*
 * Builds a backup status card model by resolving twenty injected providers and passing their
 * results, plus a new DispatcherProvider, to the BackUpStatusCardModelImpl constructor.
 * Construction only stores providers and resolves nothing. get resolves every provider again on
 * each call and so yields a new model each time. Constructor parameters and model arguments share
 * one order, with the dispatcher in the nineteenth place of both. A new dependency therefore has
 * to go at the same position in the parameter list, the field assignments and the get call.
 */
package com.minonia.android.features.uxrefreshia.screens.homescreen.backupstatus.model;

import android.app.ActivityManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.HomeBackupAnalytics;
import com.bridato.syncdrive.android.model.application.ErrorCallback;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaManager;
import com.bridato.syncdrive.android.model.gui.description.local.SafeDescriptionLoader;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.PushAndBackupProvider;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.common.ux.components.backup.model.BackupModel;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.support.v4.content.PermissionCompat;
import com.minonia.nab.sync.SyncService2;

import dagger.internal.Provider;
import dagger.internal.Factory;

/**
 * Dagger factory that creates a {@link BackUpStatusCardModelImpl} from its injected providers.
 */
public final class BackupStatusModelFactory implements Factory {
    /**
     * Held as a PushAndBackupProvider, yet get casts its result to BackupModel. Whatever is bound
     * here must yield a BackupModel, or get throws ClassCastException.
     */
    private final PushAndBackupProvider moduleProvider;
    /**
     * The untyped dagger.internal.Provider fields (preferences, description, config, analyticsApi
     * and messageMinder) return Object, so get casts each result to the type the model constructor
     * takes. A wrong binding fails only there, not at construction.
     */
    private final Provider preferencesProvider;
    private final Provider descriptionProvider;
    private final Provider configProvider;
    /**
     * The javax.inject.Provider fields carry type arguments but are filled from raw-typed
     * parameters, which is an unchecked conversion. The compiler trusts the type argument, so a
     * provider yielding some other type fails with ClassCastException inside get.
     */
    private final javax.inject.Provider<Logger2> utilProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<ActivityLauncher> launcherProvider;
    private final javax.inject.Provider<LocalMediaManager> mediaManagerProvider;
    private final javax.inject.Provider<SyncService2> syncProvider;
    private final javax.inject.Provider<HomeBackupAnalytics> analyticsEventProvider;
    private final Provider analyticsApiProvider;
    private final javax.inject.Provider<ActivityManager> activityManagerProvider;
    private final javax.inject.Provider<ErrorCallback> applicationProvider;
    private final javax.inject.Provider<ReachabilityMonitor> reachabilityProvider;
    private final javax.inject.Provider<NabUtil> nabUtilProvider;
    private final javax.inject.Provider<PreferencesApi> datastoreProvider;
    private final javax.inject.Provider<RcsFeatureChecker> rcsProvider;
    private final Provider messageMinderProvider;
    private final javax.inject.Provider<MessageWrapper> systemProvider;
    private final javax.inject.Provider<PermissionCompat> supportContentProvider;

    /**
     * The {@code dispatcherProvider} argument is not stored; {@link #get()} creates its own {@link DispatcherProvider}.
     */
    public BackupStatusModelFactory(final javax.inject.Provider utilProvider,
                             final PushAndBackupProvider moduleProvider,
                             final javax.inject.Provider contextProvider,
                             final Provider preferencesProvider,
                             final javax.inject.Provider launcherProvider,
                             final javax.inject.Provider mediaManagerProvider,
                             final Provider descriptionProvider,
                             final javax.inject.Provider syncProvider,
                             final Provider configProvider,
                             final javax.inject.Provider analyticsEventProvider,
                             final Provider analyticsApiProvider,
                             final javax.inject.Provider activityManagerProvider,
                             final javax.inject.Provider applicationProvider,
                             final javax.inject.Provider reachabilityProvider,
                             final javax.inject.Provider nabUtilProvider,
                             final javax.inject.Provider datastoreProvider,
                             final javax.inject.Provider rcsProvider,
                             final Provider messageMinderProvider,
                             final DispatcherProviderFactory dispatcherProvider,
                             final javax.inject.Provider systemProvider,
                             final javax.inject.Provider supportContentProvider) {
        // Only references are stored; no provider is called here, so building the factory never
        // triggers creation of any dependency.
        this.utilProvider = utilProvider;
        this.moduleProvider = moduleProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.launcherProvider = launcherProvider;
        this.mediaManagerProvider = mediaManagerProvider;
        this.descriptionProvider = descriptionProvider;
        this.syncProvider = syncProvider;
        this.configProvider = configProvider;
        this.analyticsEventProvider = analyticsEventProvider;
        this.analyticsApiProvider = analyticsApiProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.applicationProvider = applicationProvider;
        this.reachabilityProvider = reachabilityProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.datastoreProvider = datastoreProvider;
        this.rcsProvider = rcsProvider;
        // systemProvider directly follows messageMinderProvider because the dispatcher parameter
        // between them has no field.
        this.messageMinderProvider = messageMinderProvider;
        this.systemProvider = systemProvider;
        this.supportContentProvider = supportContentProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so providers are called in constructor order,
        // from utilProvider to supportContentProvider. If one throws, the later ones are never
        // called and no model is returned. The DispatcherProvider in the nineteenth slot is
        // created per call, so two models from one factory never share it.
        return new BackUpStatusCardModelImpl(utilProvider.get(),
                (BackupModel) moduleProvider.get(),
                contextProvider.get(),
                (SyncConfigurationPrefHelper) preferencesProvider.get(),
                launcherProvider.get(),
                mediaManagerProvider.get(),
                (SafeDescriptionLoader) descriptionProvider.get(),
                syncProvider.get(),
                (AppConfig) configProvider.get(),
                analyticsEventProvider.get(),
                (AnalyticsService) analyticsApiProvider.get(),
                activityManagerProvider.get(),
                applicationProvider.get(),
                reachabilityProvider.get(),
                nabUtilProvider.get(),
                datastoreProvider.get(),
                rcsProvider.get(),
                (MessageMinder) messageMinderProvider.get(),
                new DispatcherProvider(),
                systemProvider.get(),
                supportContentProvider.get());
    }
}
