/*
 * Supplies a NotificationSettingsDisabledFragment with its dependencies. Sixteen providers are
 * handed to create() or the constructor and kept in final fields. Each injectMembers call then
 * reads them once. That call first fills the fields inherited from BaseInjectableFragment: some
 * get a get() result, and some get the provider object itself so the fragment can resolve it
 * later. It then fills the subclass's intentFactory and placeholderHelper through the two static
 * inject helpers. Two providers share the ResourceFormatter type, so their positions, not their
 * types, decide which placeholderHelper field each one reaches.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mockable.android.content.IntentFactory;

import dagger.MembersInjector;

/**
 * Dagger members injector for NotificationSettingsDisabledFragment; it fills the inherited
 * BaseInjectableFragment fields and then the two fields the subclass declares itself.
 */
public final class NotificationSettingsDisabledFragment_MembersInjector
		implements MembersInjector<NotificationSettingsDisabledFragment> {
	/**
	 * Provider fields are only read inside injectMembers and the injector holds no other state, so
	 * one instance can inject any number of fragments.
	 */
	private final javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
	private final javax.inject.Provider<Logger> mLogProvider;
	private final javax.inject.Provider<AppConfig> mApiConfigManagerProvider;
	/**
	 * Unlike most providers here, this one is not called during injection; injectMembers copies it
	 * onto the fragment as it is.
	 */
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
	 * Read near the end of injectMembers, after every inherited field is set, and its get() result
	 * goes only to the subclass's intentFactory.
	 */
	private final javax.inject.Provider<IntentFactory> intentFactoryProvider;
	/**
	 * Second ResourceFormatter source, kept apart from placeholderHelperProvider because it feeds
	 * the subclass's own placeholderHelper field, not the inherited one.
	 */
	private final javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2;

	/**
	 * Argument order must match the field order above and the order create() passes; two arguments
	 * share the ResourceFormatter type, so swapping them still compiles but injects them into the
	 * wrong fields.
	 */
	public NotificationSettingsDisabledFragment_MembersInjector(
			javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, javax.inject.Provider<Logger> mLogProvider,
			javax.inject.Provider<AppConfig> mApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> featureManagerProvider,
			javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider,
			javax.inject.Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
			javax.inject.Provider<ResourceFormatter> placeholderHelperProvider, javax.inject.Provider<DescriptionBundleHelper> mBundleHelperProvider,
			javax.inject.Provider<StoriesRepository> storiesManagerProvider, javax.inject.Provider<StoryCapability> storiesPlayerProvider,
			javax.inject.Provider<CollageSelector> collageUtilProvider, javax.inject.Provider<ThumbnailRepository> localFileDaoProvider,
			javax.inject.Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
			javax.inject.Provider<PhotoEditHelper> imageEditorHelperProvider, javax.inject.Provider<IntentFactory> intentFactoryProvider,
			javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2) {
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
		this.intentFactoryProvider = intentFactoryProvider;
		this.placeholderHelperProvider2 = placeholderHelperProvider2;
	}

	/**
	 * Static factory taking the same sixteen providers in the same order. It only forwards them to
	 * the constructor, so a provider added there must be added here and in the forwarding call at
	 * the same position. A null provider is not rejected at this point.
	 */
	public static MembersInjector<NotificationSettingsDisabledFragment> create(
			javax.inject.Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, javax.inject.Provider<Logger> mLogProvider,
			javax.inject.Provider<AppConfig> mApiConfigManagerProvider, javax.inject.Provider<FeatureConfig> featureManagerProvider,
			javax.inject.Provider<AuthTokenStorage> authenticationStorageProvider,
			javax.inject.Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider,
			javax.inject.Provider<ResourceFormatter> placeholderHelperProvider, javax.inject.Provider<DescriptionBundleHelper> mBundleHelperProvider,
			javax.inject.Provider<StoriesRepository> storiesManagerProvider, javax.inject.Provider<StoryCapability> storiesPlayerProvider,
			javax.inject.Provider<CollageSelector> collageUtilProvider, javax.inject.Provider<ThumbnailRepository> localFileDaoProvider,
			javax.inject.Provider<PrivateFolderThumbnailTask> privateFolderLocalCacheDatabaseProvider,
			javax.inject.Provider<PhotoEditHelper> imageEditorHelperProvider, javax.inject.Provider<IntentFactory> intentFactoryProvider,
			javax.inject.Provider<ResourceFormatter> placeholderHelperProvider2) {
		return new NotificationSettingsDisabledFragment_MembersInjector(
				mBaseActivityUtilsProvider, mLogProvider, mApiConfigManagerProvider, featureManagerProvider,
				authenticationStorageProvider, mFragmentQueryLogicHelperProvider, placeholderHelperProvider,
				mBundleHelperProvider, storiesManagerProvider, storiesPlayerProvider, collageUtilProvider,
				localFileDaoProvider, privateFolderLocalCacheDatabaseProvider, imageEditorHelperProvider,
				intentFactoryProvider, placeholderHelperProvider2);
	}

	/**
	 * Writes the subclass's intentFactory field directly. injectMembers calls it with a value
	 * already taken from intentFactoryProvider, and it can also set that one field without
	 * building a whole injector.
	 */
	public static void injectIntentFactory(NotificationSettingsDisabledFragment fragment,
			IntentFactory intentFactory) {
		fragment.intentFactory = intentFactory;
	}

	public static void injectPlaceholderHelper(NotificationSettingsDisabledFragment fragment,
			ResourceFormatter placeholderHelper) {
		// Because the parameter's static type is NotificationSettingsDisabledFragment, this
		// assignment reaches the subclass's own placeholderHelper, which hides the inherited field
		// of the same name; the base-class copy is left untouched.
		fragment.placeholderHelper = placeholderHelper;
	}

	/**
	 * Fills fields in declaration order. Each get() returns whatever its binding yields at that
	 * call, so whether two fragments share an instance is decided by the binding, not by this
	 * code. If any get() throws, every field after it stays unset.
	 */
	@Override
	public void injectMembers(NotificationSettingsDisabledFragment fragment) {
		fragment.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
		fragment.mLog = mLogProvider.get();
		fragment.mApiConfigManager = mApiConfigManagerProvider.get();
		// The FeatureConfig provider itself is stored, so no FeatureConfig is obtained while
		// injecting.
		fragment.featureManagerProvider = featureManagerProvider;
		fragment.authenticationStorage = authenticationStorageProvider.get();
		fragment.mFragmentQueryLogicHelper = mFragmentQueryLogicHelperProvider.get();
		// the subclass declares its own placeholderHelper, so the inherited one is set through the base type
		((BaseInjectableFragment) fragment).placeholderHelper = placeholderHelperProvider.get();
		// Stored as a provider, like featureManagerProvider, so DescriptionBundleHelper is only obtained when
		// the fragment asks for it.
		fragment.mBundleHelperProvider = mBundleHelperProvider;
		// Base-class provider fields are set through BaseFragmentMembersInjector's static
		// helpers instead of direct assignment.
		BaseFragmentMembersInjector.injectStoriesManagerProvider(fragment, storiesManagerProvider);
		BaseFragmentMembersInjector.injectStoriesPlayerProvider(fragment, storiesPlayerProvider);
		BaseFragmentMembersInjector.injectCollageUtilProvider(fragment, collageUtilProvider);
		// localFileDao is the one field in this stretch that receives an instance right away
		// rather than a provider.
		fragment.localFileDao = localFileDaoProvider.get();
		BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(fragment,
				privateFolderLocalCacheDatabaseProvider);
		BaseFragmentMembersInjector.injectImageEditorHelperProvider(fragment, imageEditorHelperProvider);
		// The subclass fields are filled last. Because the next line uses
		// placeholderHelperProvider2, the inherited and the subclass placeholderHelper may end up
		// holding different ResourceFormatter instances.
		injectIntentFactory(fragment, intentFactoryProvider.get());
		injectPlaceholderHelper(fragment, placeholderHelperProvider2.get());
	}
}
