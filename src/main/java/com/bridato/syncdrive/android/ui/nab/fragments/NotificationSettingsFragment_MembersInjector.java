/*
 * Supplies a NotificationSettingsFragment with what onCreateView needs. Sixteen providers are
 * passed to create() or the constructor and kept in final fields. injectMembers then fills the
 * inherited fields, some with get() results and some with the provider objects themselves. It
 * finishes with notificationAnalytics and notificationManager, the two fields onCreateView hands
 * to NotificationSettingsAdapter. Apart from the providers the injector holds no state, so it can
 * inject any number of fragments.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.notification.NotificationAnalytics;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.MembersInjector;

/**
 * Dagger members injector for NotificationSettingsFragment; it fills the inherited
 * BaseInjectableFragment fields and then the notification fields the subclass declares.
 */
public final class NotificationSettingsFragment_MembersInjector
		implements MembersInjector<NotificationSettingsFragment> {
	/**
	 * The first fourteen providers match, by type and position, those of
	 * NotificationSettingsDisabledFragment_MembersInjector, because both fragments inherit the
	 * same base fields; only the last two differ.
	 */
	private final javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
	private final javax.inject.Provider<Logger> mLogProvider;
	private final javax.inject.Provider<AppConfig> mApiConfigManagerProvider;
	private final javax.inject.Provider<FeatureConfig> featureManagerProvider;
	private final javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider;
	private final javax.inject.Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider;
	private final javax.inject.Provider<ResourceFormatter> placeholderHelperProvider;
	private final javax.inject.Provider<DescriptionBundleHelper> mBundleHelperProvider;
	private final javax.inject.Provider<StoriesRepository> storiesManagerProvider;
	private final javax.inject.Provider<StoryCapability> storiesPlayerProvider;
	private final javax.inject.Provider<CollageSelector> collageUtilProvider;
	private final javax.inject.Provider<ThumbnailRepository> localFileDaoProvider;
	private final javax.inject.Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider;
	private final javax.inject.Provider<PhotoEditHelper> imageEditorHelperProvider;
	/**
	 * Read only at the end of injectMembers, after every inherited field is set.
	 */
	private final javax.inject.Provider<NotificationAnalytics> notificationAnalyticsProvider;
	private final javax.inject.Provider<NotificationManager> notificationManagerProvider;

	/**
	 * Parameter order must match create() and the field list. NotificationAnalytics and
	 * NotificationManager come last, and the single ResourceFormatter provider sits seventh, among
	 * the base-class providers.
	 */
	public NotificationSettingsFragment_MembersInjector(
			javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, javax.inject.Provider<Logger> mLogProvider,
			javax.inject.Provider<AppConfig> mApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> featureManagerProvider,
			javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider,
			javax.inject.Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
			javax.inject.Provider<ResourceFormatter> placeholderHelperProvider, javax.inject.Provider<DescriptionBundleHelper> mBundleHelperProvider,
			javax.inject.Provider<StoriesRepository> storiesManagerProvider, javax.inject.Provider<StoryCapability> storiesPlayerProvider,
			javax.inject.Provider<CollageSelector> collageUtilProvider, javax.inject.Provider<ThumbnailRepository> localFileDaoProvider,
			javax.inject.Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
			javax.inject.Provider<PhotoEditHelper> imageEditorHelperProvider,
			javax.inject.Provider<NotificationAnalytics> notificationAnalyticsProvider,
			javax.inject.Provider<NotificationManager> notificationManagerProvider) {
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
		this.notificationAnalyticsProvider = notificationAnalyticsProvider;
		this.notificationManagerProvider = notificationManagerProvider;
	}

	/**
	 * Forwards its sixteen arguments unchanged to the constructor and checks none of them, so a
	 * null provider is not rejected here.
	 */
	public static MembersInjector<NotificationSettingsFragment> create(
			javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, javax.inject.Provider<Logger> mLogProvider,
			javax.inject.Provider<AppConfig> mApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> featureManagerProvider,
			javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider,
			javax.inject.Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
			javax.inject.Provider<ResourceFormatter> placeholderHelperProvider, javax.inject.Provider<DescriptionBundleHelper> mBundleHelperProvider,
			javax.inject.Provider<StoriesRepository> storiesManagerProvider, javax.inject.Provider<StoryCapability> storiesPlayerProvider,
			javax.inject.Provider<CollageSelector> collageUtilProvider, javax.inject.Provider<ThumbnailRepository> localFileDaoProvider,
			javax.inject.Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
			javax.inject.Provider<PhotoEditHelper> imageEditorHelperProvider,
			javax.inject.Provider<NotificationAnalytics> notificationAnalyticsProvider,
			javax.inject.Provider<NotificationManager> notificationManagerProvider) {
		return new NotificationSettingsFragment_MembersInjector(
				mBaseActivityUtilsProvider, mLogProvider, mApiConfigManagerProvider, featureManagerProvider,
				authenticationStorageProvider, mFragmentQueryLogicHelperProvider, placeholderHelperProvider,
				mBundleHelperProvider, storiesManagerProvider, storiesPlayerProvider, collageUtilProvider,
				localFileDaoProvider, privateFolderLocalCacheDatabaseProvider, imageEditorHelperProvider,
				notificationAnalyticsProvider, notificationManagerProvider);
	}

	/**
	 * Sets the field directly, so it can also give a fragment a NotificationAnalytics without
	 * building the whole injector; nothing checks for null.
	 */
	public static void injectNotificationAnalytics(NotificationSettingsFragment fragment,
			NotificationAnalytics notificationAnalytics) {
		fragment.notificationAnalytics = notificationAnalytics;
	}

	/**
	 * Same pattern for NotificationManager. A null passed here shows up later as a
	 * NullPointerException, when onCreateView calls getChannels().
	 */
	public static void injectNotificationManager(NotificationSettingsFragment fragment,
			NotificationManager notificationManager) {
		fragment.notificationManager = notificationManager;
	}

	/**
	 * Fills fields in declaration order. Each get() returns whatever its binding yields at that
	 * call, so whether two fragments share an instance is decided by the binding, not here. An
	 * exception from any get() leaves the later fields, including both notification fields, unset.
	 */
	@Override
	public void injectMembers(NotificationSettingsFragment fragment) {
		fragment.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
		fragment.mLog = mLogProvider.get();
		fragment.mApiConfigManager = mApiConfigManagerProvider.get();
		// This provider and mBundleHelperProvider below are stored as provider objects, so no
		// FeatureConfig or DescriptionBundleHelper is obtained during injection.
		fragment.featureManagerProvider = featureManagerProvider;
		fragment.authenticationStorage = authenticationStorageProvider.get();
		fragment.mFragmentQueryLogicHelper = mFragmentQueryLogicHelperProvider.get();
		// No cast is needed here, unlike in the disabled-fragment injector:
		// NotificationSettingsFragment declares no placeholderHelper of its own, so the inherited
		// field is the only one.
		fragment.placeholderHelper = placeholderHelperProvider.get();
		fragment.mBundleHelperProvider = mBundleHelperProvider;
		// These helpers are handed the provider objects, not get() results, for the stories,
		// collage, private folder and image editor dependencies.
		BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, storiesManagerProvider);
		BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, storiesPlayerProvider);
		BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, collageUtilProvider);
		// localFileDao is the one field in this stretch that receives an instance right away.
		fragment.localFileDao = localFileDaoProvider.get();
		BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment,
				privateFolderLocalCacheDatabaseProvider);
		BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, imageEditorHelperProvider);
		// The subclass fields come last and both receive instances, so onCreateView can use them
		// without another lookup.
		injectNotificationAnalytics(fragment, notificationAnalyticsProvider.get());
		injectNotificationManager(fragment, notificationManagerProvider.get());
	}
}
