/*
 * Dagger members injector for MusicIntentReceiver. It holds five providers, and injectMembers asks
 * each for one value and stores it through a matching static setter. The order is configuration,
 * activity manager, logger, service helper, then app state checker. Nothing is resolved at
 * construction; each injectMembers call performs five fresh get calls.
 */
package com.minonia.android.features.music;

import android.app.ActivityManager;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.ui.util.FileUtils;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.util.Logger2;

public final class MusicIntentReceiverMembersInjector implements dagger.MembersInjector<MusicIntentReceiver> {
    /**
     * Providers rather than values are held, so values are looked up at injection time, once per
     * injected receiver.
     */
    private final dagger.internal.Provider<SncConfigManager> appConfigurationProvider;
    private final dagger.internal.Provider<ActivityManager> activityManagerProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<ServiceHelper> serviceHelperProvider;
    private final dagger.internal.Provider<FileUtils> appStateCheckerProvider;

    /**
     * Arguments are stored by position. The five provider types all differ, so passing two of them
     * in the wrong order fails to compile instead of crossing fields.
     */
    public MusicIntentReceiverMembersInjector(dagger.internal.Provider<SncConfigManager> appConfigurationProvider, dagger.internal.Provider<ActivityManager> activityManagerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<ServiceHelper> serviceHelperProvider, dagger.internal.Provider<FileUtils> appStateCheckerProvider) {
        this.appConfigurationProvider = appConfigurationProvider;
        this.activityManagerProvider = activityManagerProvider;
        this.loggerProvider = loggerProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.appStateCheckerProvider = appStateCheckerProvider;
    }

    /**
     * Static factory equivalent to the constructor, returned as the MembersInjector interface.
     */
    public static dagger.MembersInjector<MusicIntentReceiver> create(dagger.internal.Provider<SncConfigManager> appConfigurationProvider, dagger.internal.Provider<ActivityManager> activityManagerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<ServiceHelper> serviceHelperProvider, dagger.internal.Provider<FileUtils> appStateCheckerProvider) {
        return new MusicIntentReceiverMembersInjector(appConfigurationProvider, activityManagerProvider, loggerProvider, serviceHelperProvider, appStateCheckerProvider);
    }

    /**
     * If a provider throws, injection stops at that step: fields set earlier stay set and later
     * ones are left untouched.
     */
    @Override
    public void injectMembers(MusicIntentReceiver instance) {
        // Values are assigned as returned, with no null check anywhere in this class.
        injectAppConfiguration(instance, appConfigurationProvider.get());
        injectActivityManager(instance, activityManagerProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectServiceHelper(instance, serviceHelperProvider.get());
        injectAppStateChecker(instance, appStateCheckerProvider.get());
    }

    /**
     * Each setter is one plain assignment that overwrites any earlier value; being static, it can
     * set a single field without an injector.
     */
    public static void injectAppConfiguration(MusicIntentReceiver musicIntentReceiver, SncConfigManager sncConfigManager) {
        musicIntentReceiver.appConfiguration = sncConfigManager;
    }

    public static void injectActivityManager(MusicIntentReceiver musicIntentReceiver, ActivityManager activityManager) {
        musicIntentReceiver.activityManager = activityManager;
    }

    public static void injectLogger(MusicIntentReceiver musicIntentReceiver, Logger2 logger) {
        musicIntentReceiver.logger = logger;
    }

    public static void injectServiceHelper(MusicIntentReceiver musicIntentReceiver, ServiceHelper serviceHelper) {
        musicIntentReceiver.serviceHelper = serviceHelper;
    }

    /**
     * The FileUtils value is held in the receiver under the name appStateChecker, which is where
     * to look for it.
     */
    public static void injectAppStateChecker(MusicIntentReceiver musicIntentReceiver, FileUtils fileUtils) {
        musicIntentReceiver.appStateChecker = fileUtils;
    }
}
