/*
 * Builds one of four unrelated objects from a shared set of provider slots, with the choice fixed
 * at construction by which constructor was called. Each constructor records a variant number and
 * stores its arguments in the shared fields, so what a field holds depends on that variant. get()
 * switches on the variant, resolves the slots it needs, casts each result to the type the target
 * constructor expects and creates a new instance on every call. Some slots are handed to the
 * target as providers instead of being resolved, which leaves their lookup to the object that is
 * built.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model;

import android.content.res.Resources;

import com.bridato.syncdrive.android.model.DelegatingFactory;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationStringProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.features.flashbacks.dataStore.FlashbackDataSource;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.model.BackUpStatusCardModel;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.SettingsMenuAnalytics;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.PrivacyPolicySettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.spacesaver.api.SpaceSaverApi;
import com.minonia.android.spacesaver.model.SpaceSaverModelImpl;
import com.minonia.android.util.Logger2;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.android.workers.NotificationSchedulerWorker;
import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mockable.android.net.NetWrapper;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class HomeScreenModelFactory implements Factory {
    /**
     * 0 builds a FlashbackModel, 1 a PrivacyPolicySettingsCapability, 2 a SpaceSaverModelImpl and
     * 3 a NotificationSchedulerWorker; the constructors only ever set these four values.
     */
    public final int variant;
    /**
     * The slot names say nothing about content: primaryProvider yields a Logger2 for variants 0, 2
     * and 3 but Resources for variant 1.
     */
    private final javax.inject.Provider primaryProvider;
    private final Provider tertiaryProvider;
    private final javax.inject.Provider secondaryProvider;
    private final javax.inject.Provider quaternaryProvider;
    private final javax.inject.Provider managerProvider;
    private final javax.inject.Provider uiProvider;

    /**
     * Variant 0: managerProvider and uiProvider arrive as concrete factory types. get() casts them
     * back to those types to produce the flashback data source and the thumbnail loader.
     */
    public HomeScreenModelFactory(javax.inject.Provider primaryProvider,
            javax.inject.Provider secondaryProvider,
            javax.inject.Provider quaternaryProvider,
            ApplicationStringProvider managerProvider,
            DescriptionVisitorFactory2 uiProvider,
            Provider tertiaryProvider,
            DispatcherProviderFactory dispatcherProviderFactory) {
        this.variant = 0;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.managerProvider = managerProvider;
        this.uiProvider = uiProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    /**
     * Variant 2 is the only constructor that takes the manager slot first. Its other slots come in
     * the same order as the SpaceSaverModelImpl arguments they later fill.
     */
    public HomeScreenModelFactory(ApplicationInstanceProvider managerProvider, Provider tertiaryProvider,
            DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider primaryProvider,
            javax.inject.Provider secondaryProvider, javax.inject.Provider quaternaryProvider,
            javax.inject.Provider uiProvider) {
        this.variant = 2;
        this.managerProvider = managerProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.uiProvider = uiProvider;
    }

    /**
     * Variant 1: the manager slot holds an AppServiceFactory and the ui slot a DelegatingFactory,
     * and each is cast back to its concrete type before get() is called on it.
     */
    public HomeScreenModelFactory(javax.inject.Provider primaryProvider, AppServiceFactory managerProvider,
            javax.inject.Provider secondaryProvider, Provider tertiaryProvider,
            javax.inject.Provider quaternaryProvider, DelegatingFactory uiProvider) {
        this.variant = 1;
        this.primaryProvider = primaryProvider;
        this.managerProvider = managerProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.uiProvider = uiProvider;
    }

    /**
     * Variant 3: uiProvider is passed as a dagger provider, and get() relies on this when it casts
     * the field back to that type.
     */
    public HomeScreenModelFactory(javax.inject.Provider primaryProvider,
            javax.inject.Provider secondaryProvider, Provider tertiaryProvider,
            javax.inject.Provider quaternaryProvider, javax.inject.Provider managerProvider, Provider uiProvider) {
        this.variant = 3;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
        this.quaternaryProvider = quaternaryProvider;
        this.managerProvider = managerProvider;
        this.uiProvider = uiProvider;
    }

    @Override
    public final Object get() {
        // Each branch resolves its slots in the argument order of the object it creates. A slot
        // whose provider returns another type fails with ClassCastException in that branch.
        switch (this.variant) {
            case 0:
                Logger2 logger2 = (Logger2) this.primaryProvider.get();
                StoryComponentProvider storyComponentProvider = (StoryComponentProvider) this.quaternaryProvider.get();
                FlashbackDataSource flashbackDataSource = (FlashbackDataSource) ((ApplicationStringProvider) managerProvider).get();
                ThumbnailLoader thumbnailLoader = (ThumbnailLoader) ((DescriptionVisitorFactory2) uiProvider).get();
                AnalyticsService analyticsService = (AnalyticsService) tertiaryProvider.get();
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                // secondaryProvider is forwarded itself, not its value, so FlashbackModel decides
                // when and how often it is resolved.
                return new FlashbackModel(logger2, secondaryProvider, storyComponentProvider, flashbackDataSource, thumbnailLoader, analyticsService, dispatcherProvider);
            case 1:
                Resources resources = (Resources) this.primaryProvider.get();
                SettingsIndexViewCapability settingsIndexViewCapability = (SettingsIndexViewCapability) ((AppServiceFactory) managerProvider).get();
                LocalizationUrlProvider localizationUrlProvider = (LocalizationUrlProvider) this.secondaryProvider.get();
                ActivityLauncher activityLauncher = (ActivityLauncher) this.quaternaryProvider.get();
                SettingsMenuAnalytics settingsMenuAnalytics = (SettingsMenuAnalytics) ((DelegatingFactory) uiProvider).get();
                // tertiaryProvider is also passed through unresolved here; in this variant
                // Resources come from primaryProvider.
                return new PrivacyPolicySettingsCapability(resources, settingsIndexViewCapability, localizationUrlProvider, tertiaryProvider, activityLauncher, settingsMenuAnalytics);
            case 2:
                ClientSyncManagerFactory clientSyncManagerFactory = (ClientSyncManagerFactory) ((ApplicationInstanceProvider) managerProvider).get();
                PhotoVideoAssetScanner photoVideoAssetScanner = (PhotoVideoAssetScanner) tertiaryProvider.get();
                // Each call gets its own DispatcherProvider rather than a shared one.
                DispatcherProvider dispatcherProviderObj = new DispatcherProvider();
                Logger2 logger2Obj = (Logger2) primaryProvider.get();
                SpaceSaverApi spaceSaverApi = (SpaceSaverApi) secondaryProvider.get();
                MediaFileUtils mediaFileUtils = (MediaFileUtils) quaternaryProvider.get();
                NetWrapper netWrapper = (NetWrapper) uiProvider.get();
                return new SpaceSaverModelImpl(clientSyncManagerFactory, photoVideoAssetScanner, dispatcherProviderObj, logger2Obj, spaceSaverApi, mediaFileUtils, netWrapper);
            // Reached only by variant 3, since no constructor sets any other value.
            default:
                Logger2 logger2WorkerObj = (Logger2) this.primaryProvider.get();
                NotificationManager notificationManager = (NotificationManager) this.secondaryProvider.get();
                CapabilityRegistry capabilityRegistry = (CapabilityRegistry) this.quaternaryProvider.get();
                BackUpStatusCardModel backUpStatusCardModelWorker = (BackUpStatusCardModel) this.managerProvider.get();
                // The field is declared as javax.inject.Provider, so this cast to the dagger type
                // succeeds only because variant 3 stored a dagger provider in it.
                SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ((Provider) uiProvider).get();
                // As in variant 1, tertiaryProvider reaches the worker unresolved.
                return new NotificationSchedulerWorker(logger2WorkerObj, notificationManager, tertiaryProvider, capabilityRegistry, backUpStatusCardModelWorker, syncConfigurationPrefHelper);
        }
    }
}
