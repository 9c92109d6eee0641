/*
 * A Dagger factory that serves eight unrelated bindings from one class, with factoryIndex, fixed
 * at construction, choosing which switch branch get() runs. Each branch pulls its dependencies
 * from the three stored providers and casts each one to the type that branch expects. Most
 * branches build a new object on every call, but case 2 returns the object a provider yields. If
 * an index is paired with the wrong providers, the error appears as a ClassCastException inside
 * get().
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesProviderFactory;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.salt.config.SaltConfigFactory;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.bundlehelper.BaseBundleHelper;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.application.DvUserProvider;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.backgroundwork.AttBackgroundManager;
import com.minonia.android.backgroundwork.AttBackgroundTasks;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.di.AppModule;
import com.minonia.android.features.collages.CollageLauncher;
import com.minonia.android.features.highlights.HighlightsNotificationRepoResolver;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.stories.collections.controllers.StoryActionProviderImpl;
import com.minonia.android.features.stories.collections.factories.StoryActionProviderSelector;
import com.minonia.android.features.stories.highlightsmanager.ClientHighlightsMigrator;
import com.minonia.android.features.stories.impl.legacy.LegacyStoriesFactory;
import com.minonia.android.features.stories.impl.legacy.LegacyStoryActions;
import com.minonia.android.features.uxrefreshia.screens.morescreen.MoreScreenCapabilityFactory;
import com.minonia.android.share.sdk.model.ShareDownloadHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics;
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailStorage;

import javax.inject.Provider;

public final class RequestBuilderFactory implements dagger.internal.Factory {

    /**
     * Values 0 to 6 pick a case, and any other value runs the default branch.
     */
    public final int factoryIndex;
    private final Provider firstProvider;
    private final Provider secondProvider;
    private final Provider thirdProvider;

    /**
     * This general constructor is the only way to reach indexes 0, 1, 5, 6 and the default branch,
     * because the other constructors fix the index to 2, 3 or 4.
     */
    public RequestBuilderFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, int factoryIndex) {
        this.factoryIndex = factoryIndex;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Fixes index 3. The DvUserProvider is stored as thirdProvider and is later handed over itself
     * rather than through get().
     */
    public RequestBuilderFactory(Provider secondProvider, dagger.internal.Provider firstProvider, DvUserProvider dvUserProvider) {
        this.factoryIndex = 3;
        this.secondProvider = secondProvider;
        this.firstProvider = firstProvider;
        this.thirdProvider = dvUserProvider;
    }

    /**
     * Fixes index 4. ApplicationInstanceProvider becomes thirdProvider and the dagger provider
     * becomes firstProvider, which is not the parameter order.
     */
    public RequestBuilderFactory(Provider secondProvider, ApplicationInstanceProvider applicationInstanceProvider, DispatcherProviderFactory dispatcherProviderFactory, dagger.internal.Provider firstProvider) {
        this.factoryIndex = 4;
        this.secondProvider = secondProvider;
        this.thirdProvider = applicationInstanceProvider;
        this.firstProvider = firstProvider;
    }

    /**
     * Fixes index 2. The two dagger providers fill first and third, matching the casts in case 2.
     */
    public RequestBuilderFactory(AppModule appModule, dagger.internal.Provider firstProvider, Provider secondProvider, dagger.internal.Provider thirdProvider) {
        this.factoryIndex = 2;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        switch (this.factoryIndex) {
            case 0: {
                // All three providers must be dagger.internal.Provider instances here, because
                // each is cast before get() is called.
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.firstProvider).get();
                AtpAuthSession atpAuthSession = (AtpAuthSession) ((dagger.internal.Provider) this.secondProvider).get();
                BaseRequestHeaders baseRequestHeaders = (BaseRequestHeaders) ((dagger.internal.Provider) this.thirdProvider).get();
                // Each call returns a new UploadRequestBuilder, so no instance is shared between
                // injections.
                return new UploadRequestBuilder(sncConfigManager, atpAuthSession, baseRequestHeaders);
            }
            case 1: {
                Context context = (Context) this.firstProvider.get();
                Logger2 logger = (Logger2) this.secondProvider.get();
                // thirdProvider must be a PreferencesProviderFactory, and its get() result is cast
                // to AttBackgroundTasks.
                AttBackgroundTasks backgroundTasks = (AttBackgroundTasks) ((PreferencesProviderFactory) this.thirdProvider).get();
                return new AttBackgroundManager(context, logger, backgroundTasks);
            }
            case 2: {
                ThumbnailStorage remoteThumbnailFileStorage;
                // The config flag is read on every call, so a change between calls switches the
                // returned storage: enabled takes thirdProvider, and disabled takes
                // secondProvider.
                if (((SncConfigManager) ((dagger.internal.Provider) this.firstProvider).get()).isBackupContentEnabled()) {
                    remoteThumbnailFileStorage = (ThumbnailStorage) ((dagger.internal.Provider) this.thirdProvider).get();
                } else {
                    remoteThumbnailFileStorage = (ThumbnailStorage) this.secondProvider.get();
                }
                ImageEditorUtils.checkProvidesNotNull(remoteThumbnailFileStorage);
                return remoteThumbnailFileStorage;
            }
            case 3: {
                Logger2 logger = (Logger2) this.secondProvider.get();
                AnalyticsService analyticsService = (AnalyticsService) ((dagger.internal.Provider) this.firstProvider).get();
                // The DvUserProvider itself is passed, not a value obtained from it.
                return new CollageLauncher(logger, analyticsService, (DvUserProvider) this.thirdProvider);
            }
            case 4: {
                Logger2 logger = (Logger2) this.secondProvider.get();
                ClientSyncManagerFactory clientSyncManagerFactory = (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.thirdProvider).get();
                // A new DispatcherProvider is built on each call; no stored provider supplies it.
                DispatcherProvider dispatcherProvider = new DispatcherProvider();
                SncConfigManager sncConfigManager = (SncConfigManager) ((dagger.internal.Provider) this.firstProvider).get();
                return new HighlightsNotificationRepoResolver(logger, clientSyncManagerFactory, dispatcherProvider, sncConfigManager);
            }
            case 5: {
                // firstProvider must be a LegacyStoriesFactory, whose get() yields the
                // LegacyStoryActions.
                LegacyStoryActions legacyStoryActions = (LegacyStoryActions) ((LegacyStoriesFactory) this.firstProvider).get();
                StoryActionProviderImpl storyActionProvider = (StoryActionProviderImpl) this.secondProvider.get();
                ClientHighlightsMigrator highlightsMigrator = (ClientHighlightsMigrator) this.thirdProvider.get();
                return new StoryActionProviderSelector(legacyStoryActions, storyActionProvider, highlightsMigrator);
            }
            case 6: {
                AdHocDownloader adHocDownloader = (AdHocDownloader) this.firstProvider.get();
                // secondProvider must be a SaltConfigFactory, and its result is cast to
                // BaseBundleHelper.
                BaseBundleHelper bundleHelper = (BaseBundleHelper) ((SaltConfigFactory) this.secondProvider).get();
                Logger2 logger = (Logger2) this.thirdProvider.get();
                return new ShareDownloadHelper(adHocDownloader, bundleHelper, logger);
            }
            default: {
                // Reached for 7 or any other value outside 0 to 6. Here secondProvider must be a
                // MoreScreenCapabilityFactory.
                SharedPreferences sharedPreferences = (SharedPreferences) this.firstProvider.get();
                PrivateFolderAnalytics privateFolderAnalytics = (PrivateFolderAnalytics) ((MoreScreenCapabilityFactory) this.secondProvider).get();
                Logger2 logger = (Logger2) this.thirdProvider.get();
                return new PrivateFolderDropOffRateAnalytics(sharedPreferences, privateFolderAnalytics, logger);
            }
        }
    }
}
