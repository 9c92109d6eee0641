/*
 * Builds one of five unrelated objects from three shared provider slots, with caseIndex choosing
 * which one each get() call builds. The constructors only store the providers and the index. get()
 * then resolves or casts them according to the chosen case, so the real type behind each slot must
 * match what that case expects, or get() throws ClassCastException. Every get() call constructs a
 * new object.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.workers.ControllerFactory;
import com.bridato.syncdrive.android.ui.analytics.ActivityTimeTracker;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.clientsync.di.ScheduledExecutorServiceFactory;
import com.minonia.android.di.AppModule;
import com.minonia.mobilecomponents.android.clientsync.features.privatefolder.PrivateFolderFactory;
import com.minonia.android.features.refinepaths.CloudAppBackupPathHelper;
import com.minonia.android.features.refinepaths.scanpaths.model.StoragePathSizeGrouper;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.UtilitiesTitleGroupCapability;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backup.BackupCompletionTracker;

import java.util.concurrent.ScheduledExecutorService;

public final class SwitchingFactory2 implements dagger.internal.Factory {
    /**
     * Resolved to a Logger2 in cases 2 and 3 and to Resources in the default branch. Case 0 passes
     * the provider itself without resolving it, and case 1 casts it to dagger.internal.Provider
     * before calling get().
     */
    private final javax.inject.Provider argOneProvider;
    /**
     * Often cast to a concrete factory type before get() is called: PrivateFolderFactory in case
     * 0, ControllerFactory in case 3 and AppServiceFactory in the default branch.
     */
    private final dagger.internal.Provider argThreeProvider;
    /**
     * Case 2 and the default branch hand this provider itself to the built object, so its value is
     * fetched only when that object asks for it.
     */
    private final javax.inject.Provider argTwoProvider;

    /**
     * The values 0 to 3 pick a matching case; any other value, negative ones included, falls
     * through to the default branch.
     */
    public final int caseIndex;

    /**
     * The two index constructors differ only in where the dagger.internal.Factory parameter sits,
     * and both store it in argThreeProvider.
     */
    public SwitchingFactory2(
        javax.inject.Provider argOneProvider,
        dagger.internal.Factory argThreeProvider,
        javax.inject.Provider argTwoProvider,
        int caseIndex2) {
        this.caseIndex = caseIndex2;
        this.argOneProvider = argOneProvider;
        this.argThreeProvider = argThreeProvider;
        this.argTwoProvider = argTwoProvider;
    }

    public SwitchingFactory2(
        javax.inject.Provider argOneProvider,
        javax.inject.Provider argTwoProvider,
        dagger.internal.Factory argThreeProvider,
        int caseIndex2) {
        this.caseIndex = caseIndex2;
        this.argOneProvider = argOneProvider;
        this.argTwoProvider = argTwoProvider;
        this.argThreeProvider = argThreeProvider;
    }

    /**
     * Fixes caseIndex at 2, so get() always builds a BackupCompletionTracker from the three
     * providers.
     */
    public SwitchingFactory2(
        AppModule hiddenFolderModule,
        javax.inject.Provider arg0Provider,
        dagger.internal.Provider arg1Provider,
        javax.inject.Provider arg2Provider) {
        this.caseIndex = 2;
        this.argOneProvider = arg0Provider;
        this.argThreeProvider = arg1Provider;
        this.argTwoProvider = arg2Provider;
    }

    @Override
    public Object get() {
        switch (caseIndex) {
            case 0: {
                ThumbnailRepository thumbnailManager = (ThumbnailRepository) argTwoProvider.get();
                // argThreeProvider is passed as the PrivateFolderFactory object itself rather than
                // as the value it produces.
                return new PrivateFolderThumbnailHelper(argOneProvider, (PrivateFolderFactory) argThreeProvider, thumbnailManager);
            }
            case 1: {
                AnalyticsService analyticsService = (AnalyticsService) ((dagger.internal.Provider) argOneProvider).get();
                // Needs a concrete ScheduledExecutorServiceFactory in argTwoProvider; a plain
                // provider would fail this cast.
                ScheduledExecutorService worker = (ScheduledExecutorService) ((ScheduledExecutorServiceFactory) argTwoProvider).get();
                AppConfig configuration = (AppConfig) ((dagger.internal.Provider) argThreeProvider).get();
                return new ActivityTimeTracker(analyticsService, worker, configuration);
            }
            case 2: {
                Logger2 logger = (Logger2) argOneProvider.get();
                SyncStateController controller = (SyncStateController) ((dagger.internal.Provider) argThreeProvider).get();
                // The logger and the controller are resolved now, while argTwoProvider is handed
                // over still unresolved.
                return new BackupCompletionTracker(logger, controller, argTwoProvider);
            }
            case 3: {
                Logger2 logger = (Logger2) argOneProvider.get();
                Context context = (Context) argTwoProvider.get();
                CloudAppBackupPathHelper pathHelper = (CloudAppBackupPathHelper) ((ControllerFactory) argThreeProvider).get();
                return new StoragePathSizeGrouper(logger, context, pathHelper);
            }
            // Reached for caseIndex 4 or for any value outside 0 to 3.
            default: {
                Resources rs = (Resources) argOneProvider.get();
                SettingsIndexViewCapability av = (SettingsIndexViewCapability) ((AppServiceFactory) argThreeProvider).get();
                return new UtilitiesTitleGroupCapability(rs, av, argTwoProvider);
            }
        }
    }
}
