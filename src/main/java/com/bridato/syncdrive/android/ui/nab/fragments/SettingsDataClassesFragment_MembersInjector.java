/*
 * Fills the dependencies of a SettingsDataClassesFragment after it is built. The constructor, or
 * the static create, stores one Provider per dependency. injectMembers then writes into the
 * instance: first the fields declared on BaseInjectableFragment, then, through the static inject
 * helpers, the five fields the fragment declares itself. Some fields receive an object resolved by
 * get() during injection, while others receive the Provider itself and resolve it only when the
 * fragment asks. injectMembers must run before the fragment uses any of these fields, since they
 * stay null until then.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsDataClassesFragment_MembersInjector
    implements MembersInjector<SettingsDataClassesFragment> {

    /**
     * Providers for the base fragment's fields. Their order matches the constructor and create
     * parameters, which callers pass by position.
     */
    private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
    private final Provider<Logger2> mLogProvider;
    private final Provider<AppConfig> mApiConfigManagerProvider;
    /**
     * Handed over as the Provider itself, so the fragment calls get() each time it checks a
     * toggle, as in saveDataClassesSelection and notifyUserIfNoDataClassesSelected.
     */
    private final Provider<FeatureConfig> featureManagerProvider;
    private final Provider<AuthTokenStorage> authenticationStorageProvider;
    private final Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider;
    /**
     * Serves the ResourceFormatter field on BaseInjectableFragment; placeholderHelperProvider2
     * serves the fragment's own field of the same name.
     */
    private final Provider<ResourceFormatter> placeholderHelperProvider;
    private final Provider<DescriptionBundleHelper> mBundleHelperProvider;
    private final Provider<StoriesRepository> storiesManagerProvider;
    private final Provider<StoryCapability> storiesPlayerProvider;
    private final Provider<CollageSelector> collageUtilProvider;
    private final Provider<ThumbnailRepository> localFileDaoProvider;
    private final Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider;
    private final Provider<PhotoEditHelper> imageEditorHelperProvider;
    /**
     * Providers for the fragment's own fields, used by the static inject helpers below.
     */
    private final Provider<com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker> analyticsSettingsProvider;
    private final Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> nabUiUtilsProvider;
    private final Provider<ResourceFormatter> placeholderHelperProvider2;
    private final Provider<UserPreferencesService> userPreferencesServiceProvider;
    private final Provider<NotificationManager> notificationManagerProvider;

    /**
     * Only stores the providers; nothing is resolved until injectMembers runs.
     */
    public SettingsDataClassesFragment_MembersInjector(
            Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
            Provider<Logger2> mLogProvider,
            Provider<AppConfig> mApiConfigManagerProvider,
            Provider<FeatureConfig> featureManagerProvider,
            Provider<AuthTokenStorage> authenticationStorageProvider,
            Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
            Provider<ResourceFormatter> placeholderHelperProvider,
            Provider<DescriptionBundleHelper> mBundleHelperProvider,
            Provider<StoriesRepository> storiesManagerProvider,
            Provider<StoryCapability> storiesPlayerProvider,
            Provider<CollageSelector> collageUtilProvider,
            Provider<ThumbnailRepository> localFileDaoProvider,
            Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
            Provider<PhotoEditHelper> imageEditorHelperProvider,
            Provider<SettingsAnalyticsTracker> analyticsSettingsProvider,
            Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> nabUiUtilsProvider,
            Provider<ResourceFormatter> placeholderHelperProvider2,
            Provider<UserPreferencesService> userPreferencesServiceProvider,
            Provider<NotificationManager> notificationManagerProvider) {
        this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
        this.mLogProvider = mLogProvider;
        this.mApiConfigManagerProvider = mApiConfigManagerProvider;
        this.featureManagerProvider = featureManagerProvider;
        this.authenticationStorageProvider = authenticationStorageProvider;
        this.mFragmentQueryLogicHelperProvider = mFragmentQueryLogicHelperProvider;
        this.placeholderHelperProvider = placeholderHelperProvider;
        this.mBundleHelperProvider = mBundleHelperProvider;
        this.storiesManagerProvider = storiesManagerProvider;
        this.storiesPlayerProvider = storiesPlayerProvider;
        this.collageUtilProvider = collageUtilProvider;
        this.localFileDaoProvider = localFileDaoProvider;
        this.privateFolderLocalCacheDatabaseProvider = privateFolderLocalCacheDatabaseProvider;
        this.imageEditorHelperProvider = imageEditorHelperProvider;
        this.analyticsSettingsProvider = analyticsSettingsProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.placeholderHelperProvider2 = placeholderHelperProvider2;
        this.userPreferencesServiceProvider = userPreferencesServiceProvider;
        this.notificationManagerProvider = notificationManagerProvider;
    }

    /**
     * Static factory with the same parameters in the same order, returning the injector under the
     * MembersInjector type.
     */
    public static MembersInjector<SettingsDataClassesFragment> create(
            Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
            Provider<Logger2> mLogProvider,
            Provider<AppConfig> mApiConfigManagerProvider,
            Provider<FeatureConfig> featureManagerProvider,
            Provider<AuthTokenStorage> authenticationStorageProvider,
            Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
            Provider<ResourceFormatter> placeholderHelperProvider,
            Provider<DescriptionBundleHelper> mBundleHelperProvider,
            Provider<StoriesRepository> storiesManagerProvider,
            Provider<StoryCapability> storiesPlayerProvider,
            Provider<CollageSelector> collageUtilProvider,
            Provider<ThumbnailRepository> localFileDaoProvider,
            Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
            Provider<PhotoEditHelper> imageEditorHelperProvider,
            Provider<SettingsAnalyticsTracker> analyticsSettingsProvider,
            Provider<com.bridato.syncdrive.android.ui.nab.util.NabUiUtils> nabUiUtilsProvider,
            Provider<ResourceFormatter> placeholderHelperProvider2,
            Provider<UserPreferencesService> userPreferencesServiceProvider,
            Provider<NotificationManager> notificationManagerProvider) {
        return new SettingsDataClassesFragment_MembersInjector(mBaseActivityUtilsProvider, mLogProvider, mApiConfigManagerProvider, featureManagerProvider, authenticationStorageProvider, mFragmentQueryLogicHelperProvider, placeholderHelperProvider, mBundleHelperProvider, storiesManagerProvider, storiesPlayerProvider, collageUtilProvider, localFileDaoProvider, privateFolderLocalCacheDatabaseProvider, imageEditorHelperProvider, analyticsSettingsProvider, nabUiUtilsProvider, placeholderHelperProvider2, userPreferencesServiceProvider, notificationManagerProvider);
    }

    /**
     * Each get() here runs once per injection, so the fragment keeps whatever object was resolved
     * at that moment. Base fields are set before the fragment's own fields.
     */
    @Override
    public void injectMembers(SettingsDataClassesFragment instance) {
        instance.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
        instance.mLog = mLogProvider.get();
        instance.mApiConfigManager = mApiConfigManagerProvider.get();
        // Stored unresolved, unlike the fields set around it.
        instance.featureManagerProvider = featureManagerProvider;
        instance.authenticationStorage = authenticationStorageProvider.get();
        instance.mFragmentQueryLogicHelper = mFragmentQueryLogicHelperProvider.get();
        ((BaseInjectableFragment) instance).placeholderHelper = placeholderHelperProvider.get();
        // Stored unresolved as a Provider, like featureManagerProvider.
        instance.mBundleHelperProvider = mBundleHelperProvider;
        // These base fields are set through BaseFragmentMembersInjector's static helpers, each of
        // which receives a Provider rather than a resolved object.
        BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, storiesManagerProvider);
        BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, storiesPlayerProvider);
        BaseFragmentMembersInjector.injectCollageUtilProvider(instance, collageUtilProvider);
        instance.localFileDao = localFileDaoProvider.get();
        BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, privateFolderLocalCacheDatabaseProvider);
        BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, imageEditorHelperProvider);
        // The fragment's own fields are set last, each through a public static helper that other
        // code can also call.
        injectAnalyticsSettings(instance, analyticsSettingsProvider.get());
        injectNabUiUtils(instance, nabUiUtilsProvider.get());
        // Sets the subclass field, separate from the base field set above; the two can hold
        // different objects when their providers differ.
        injectPlaceholderHelper(instance, placeholderHelperProvider2.get());
        injectUserPreferencesService(instance, userPreferencesServiceProvider.get());
        injectNotificationManager(instance, notificationManagerProvider.get());
    }

    /**
     * A plain field write; the fragment's fields are package-private, so these helpers must live
     * in the same package.
     */
    public static void injectAnalyticsSettings(SettingsDataClassesFragment instance,
            SettingsAnalyticsTracker analyticsSettings) {
        instance.analyticsSettings = analyticsSettings;
    }

    /**
     * Like the other helpers, this is a single assignment with no null check, so passing null
     * leaves the field null.
     */
    public static void injectNabUiUtils(SettingsDataClassesFragment instance, NabUiUtils nabUiUtils) {
        instance.nabUiUtils = nabUiUtils;
    }

    public static void injectPlaceholderHelper(SettingsDataClassesFragment instance,
            ResourceFormatter placeholderHelper) {
        instance.placeholderHelper = placeholderHelper;
    }

    public static void injectUserPreferencesService(SettingsDataClassesFragment instance,
            UserPreferencesService userPreferencesService) {
        instance.userPreferencesService = userPreferencesService;
    }

    public static void injectNotificationManager(SettingsDataClassesFragment instance,
            NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }
}
