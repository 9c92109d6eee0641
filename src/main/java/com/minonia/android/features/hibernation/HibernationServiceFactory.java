/*
 * Assembles a HibernationManager for dependency injection: each get() reads one value from every
 * one of its fifteen injected sources, casts the ones held through untyped providers, and hands
 * all of them to a new HibernationManager in a fixed argument order. The fields only hold the
 * sources, and nothing is resolved until get() runs, so creating this factory builds no
 * dependency. Each call returns a distinct HibernationManager, while whether the dependencies
 * themselves are shared depends on the providers passed in.
 */
package com.minonia.android.features.hibernation;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.workers.SwitchingServiceFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.managestorage.common.ui.setup.StorageSetupCallback;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.impl.DigitalVaultBackUpService;
import com.minonia.mobilecomponents.android.messageminder.MessagesService;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.java.lang.MockableObject;
import com.minonia.nab.sync.BackUpSyncAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory interface, so get() returns Object and callers cast the result to
 * HibernationManager.
 */
public final class HibernationServiceFactory implements Factory {
    private final Provider<Logger2> utils;
    private final Provider<Context> context;
    /**
     * Untyped provider whose value is cast to AnalyticsService in get(), so binding any other type
     * fails there with a ClassCastException.
     */
    private final dagger.internal.Provider analytics;
    private final Provider<PreferenceStore> preferences;
    private final Provider<BackUpSyncAdapter> syncManager;
    /**
     * Held as a SwitchingServiceFactory rather than a Provider, and its get() result is cast to
     * DigitalVaultBackUpService.
     */
    private final SwitchingServiceFactory backUpService;
    private final dagger.internal.Provider messagesService;
    private final dagger.internal.Provider configuration;
    private final Provider<IntentFactory> contentResolver;
    private final Provider<NotificationManager> notificationManager;
    private final Provider<BaseFeatureConfig> appConfiguration;
    private final Provider<StorageSetupCallback> storageSetup;
    private final Provider<MockableObject> systemWrapper;
    private final Provider<NabAlarmScheduler> alarmManager;
    private final dagger.internal.Provider permissionManager;

    /**
     * Parameters arrive as raw Provider and dagger.internal.Provider types; the casts in get() rely on
     * each slot being bound to the type named in the field declaration.
     */
    public HibernationServiceFactory(Provider utils, Provider context, dagger.internal.Provider analytics,
                                     Provider preferences, Provider syncManager,
                                     SwitchingServiceFactory backUpService, dagger.internal.Provider messagesService,
                                     dagger.internal.Provider configuration, Provider contentResolver,
                                     Provider notificationManager,
                                     Provider appConfiguration, Provider storageSetup,
                                     Provider systemWrapper, Provider alarmManager,
                                     dagger.internal.Provider permissionManager) {
        // The assignments only store the sources and call no get(), so no dependency is created
        // until this factory's get() runs.
        this.utils = utils;
        this.context = context;
        this.analytics = analytics;
        this.preferences = preferences;
        this.syncManager = syncManager;
        this.backUpService = backUpService;
        this.messagesService = messagesService;
        this.configuration = configuration;
        this.contentResolver = contentResolver;
        this.notificationManager = notificationManager;
        this.appConfiguration = appConfiguration;
        this.storageSetup = storageSetup;
        this.systemWrapper = systemWrapper;
        this.alarmManager = alarmManager;
        this.permissionManager = permissionManager;
    }

    @Override
    public final Object get() {
        // Each source is read once per call, in field order, and a provider that throws aborts the
        // call before the manager is built.
        Logger2 logger = this.utils.get();
        Context context = this.context.get();
        AnalyticsService analyticsService = (AnalyticsService)this.analytics.get();
        PreferenceStore preferenceStore = this.preferences.get();
        BackUpSyncAdapter backUpSyncAdapter = this.syncManager.get();
        DigitalVaultBackUpService digitalVaultBackUpService = (DigitalVaultBackUpService)this.backUpService.get();
        MessagesService.MessagesServiceFactory messagesServiceFactory = (MessagesService.MessagesServiceFactory)this.messagesService.get();
        AppConfig appConfig = (AppConfig)this.configuration.get();
        IntentFactory contentResolver = this.contentResolver.get();
        NotificationManager notificationManager = this.notificationManager.get();
        BaseFeatureConfig baseFeatureConfig = this.appConfiguration.get();
        StorageSetupCallback storageSetupCallback = this.storageSetup.get();
        MockableObject systemWrapper = this.systemWrapper.get();
        NabAlarmScheduler alarmManager = this.alarmManager.get();
        PermissionRequestManager permissionRequestManager = (PermissionRequestManager)this.permissionManager.get();
        // Arguments follow the HibernationManager constructor order; the locals are already typed,
        // so a mismatch in this call is a compile error, while a wrong binding behind one of the
        // untyped providers fails only at its cast above.
        HibernationManager hibernationService = new HibernationManager(
                logger,
                context,
                analyticsService,
                preferenceStore,
                backUpSyncAdapter,
                digitalVaultBackUpService,
                messagesServiceFactory,
                appConfig,
                contentResolver,
                notificationManager,
                baseFeatureConfig,
                storageSetupCallback,
                systemWrapper,
                alarmManager,
                permissionRequestManager);
        // The new manager is returned without being stored, so this factory keeps no reference to
        // what it builds.
        return hibernationService;
    }
}
