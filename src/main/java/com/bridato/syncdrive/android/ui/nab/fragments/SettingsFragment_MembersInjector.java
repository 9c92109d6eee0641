/*
 * Fills a SettingsFragment's dependency fields from javax.inject Providers, following Dagger's
 * MembersInjector contract. The constructor, or the static create factory that forwards to it
 * unchanged, stores 56 providers, and injectMembers later reads them in a fixed order and writes
 * them into the fragment. Forty-nine providers are resolved with get() during injection. The other
 * seven are handed over as Provider objects: two are stored straight on the fragment and five are
 * passed to BaseFragmentMembersInjector. The injector keeps no state besides its final provider
 * fields, so one instance can inject any number of fragments in turn.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.bundlehelper.DescriptionBundleHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseFragmentMembersInjector;
import com.bridato.syncdrive.android.ui.gui.fragments.BaseInjectableFragment;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.PhotoEditHelper;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AbTestingListener;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.applogs.ClientLoggingUtils;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.appfeedback.AppFeedbackManager;
import com.minonia.android.features.collages.CollageSelector;
import com.minonia.android.features.privatefolder.PrivateFolderThumbnailTask;
import com.minonia.android.features.settings.uipreferences.model.UiPreferencesSettingProvider;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.android.network.NetworkManager;
import com.minonia.android.notification.NotificationManager;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.stories.api.StoriesRepository;
import com.minonia.android.stories.api.StoryCapability;
import com.minonia.android.tos.TermsOfServiceManager;
import com.minonia.android.util.Log;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.storage.util.FileUriIntentFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.os.BundleWrapper;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a SettingsFragment from the providers passed to the constructor,
 * through Dagger's MembersInjector contract. Several dependency types appear more than once (Log
 * twice, ApiConfigManager twice, AuthTokenStorage three times, FeatureGate six times). Each
 * copy feeds a different field, so the providers are kept apart and never shared between fields.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Resolved with get() on every injectMembers call and written straight into the fragment's
   * mBaseActivityUtils field, without going through a static helper.
   */
  private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;

  /**
   * Feeds the mLog field as seen through a BaseInjectableFragment cast. The second Log provider,
   * mLogProvider2, feeds the write made through injectMLog, so the two providers must not be
   * swapped.
   */
  private final Provider<Log> mLogProvider;

  /**
   * First of two AppConfig providers. This one fills mApiConfigManager through the
   * BaseInjectableFragment cast, and mApiConfigManagerProvider2 feeds injectMApiConfigManager.
   */
  private final Provider<AppConfig> mApiConfigManagerProvider;

  /**
   * Never resolved in this class. The Provider object itself is assigned to the fragment's
   * featureManagerProvider field, so no FeatureConfig is obtained during injection; one is
   * obtained only when the fragment calls get() on it.
   */
  private final Provider<FeatureConfig> featureManagerProvider;

  /**
   * First of three AuthTokenStorage providers. It fills authenticationStorage through the
   * BaseInjectableFragment cast. authenticationStorageProvider2 feeds injectAuthenticationStorage
   * and mAuthenticationStorageProvider feeds injectMAuthenticationStorage.
   */
  private final Provider<AuthTokenStorage> authenticationStorageProvider;

  private final Provider<FragmentQueryLogicHelper> mFragmentQueryLogicHelperProvider;

  private final Provider<ResourceFormatter> placeholderHelperProvider;

  /**
   * Like featureManagerProvider, this provider is handed to the fragment as is, in its
   * mBundleHelperProvider field, rather than resolved here.
   */
  private final Provider<DescriptionBundleHelper> mBundleHelperProvider;

  /**
   * Passed unresolved to BaseFragmentMembersInjector.injectStoriesManagerProvider; injectMembers
   * never calls get() on it.
   */
  private final Provider<StoriesRepository> storiesManagerProvider;

  /**
   * Passed unresolved to BaseFragmentMembersInjector.injectStoriesPlayerProvider, in the same way
   * as the stories manager provider.
   */
  private final Provider<StoryCapability> storiesPlayerProvider;

  /**
   * Passed unresolved to BaseFragmentMembersInjector.injectCollageUtilProvider.
   */
  private final Provider<CollageSelector> collageUtilProvider;

  /**
   * Unlike the providers around it, this one is resolved with get() during injection, and the
   * resulting ThumbnailRepository goes into localFileDao.
   */
  private final Provider<ThumbnailRepository> localFileDaoProvider;

  /**
   * Passed unresolved to
   * BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider.
   */
  private final Provider<PrivateFolderThumbnailTask>
      privateFolderLocalCacheDatabaseProvider;

  /**
   * The last provider handed over unresolved. From the next field on, every provider is resolved
   * with get() and written through one of this class's static inject methods.
   */
  private final Provider<PhotoEditHelper> imageEditorHelperProvider;

  /**
   * Resolved during injection and stored through injectMActivityLauncher. This opens the run of
   * writes that injectMembers makes through static inject methods.
   */
  private final Provider<ActivityLauncher> mActivityLauncherProvider;

  private final Provider<CloudAppNabUtil> mNabUtilProvider;

  private final Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider;

  private final Provider<ToastMaker> mToastFactoryProvider;

  private final Provider<NabUiUtils> mNabUiUtilsProvider;

  private final Provider<TextStyleUtils> mSpanTokensHelperProvider;

  private final Provider<DialogFactory> mDialogFactoryProvider;

  /**
   * Third AuthTokenStorage provider, for the separately named mAuthenticationStorage field. It is
   * kept apart from both providers that feed the authenticationStorage writes.
   */
  private final Provider<AuthTokenStorage> mAuthenticationStorageProvider;

  /**
   * Second Log provider. Its value is written by injectMLog, which resolves mLog against
   * SettingsFragment rather than BaseInjectableFragment.
   */
  private final Provider<Log> mLogProvider2;

  private final Provider<AppFeedbackManager> appFeedbackManagerProvider;

  private final Provider<PreferencesEndPoint> mPepProvider;

  private final Provider<DataClassUtils> mDataClassUtilsProvider;

  private final Provider<PermissionChecker> mPermissionManagerProvider;

  private final Provider<TermsOfServiceManager> termsOfServicesManagerProvider;

  /**
   * Second provider for a field named authenticationStorage. It goes through
   * injectAuthenticationStorage, so it targets the name as seen from SettingsFragment, not from
   * the base-class cast.
   */
  private final Provider<AuthTokenStorage> authenticationStorageProvider2;

  private final Provider<LocalBroadcastWrapper> localBroadcastManagerProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  /**
   * Second AppConfig provider, written through injectMApiConfigManager after the base-class write
   * from mApiConfigManagerProvider.
   */
  private final Provider<AppConfig> mApiConfigManagerProvider2;

  private final Provider<FileUriIntentFactory> fileProviderHandlerProvider;

  private final Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider;

  private final Provider<BundleWrapper> bundleFactoryProvider;

  private final Provider<CloudForLifeApi> cloudForLifeRouterProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<AccountPropertiesManager> accountPropertiesManagerProvider;

  private final Provider<AccountHelper> androidAccountHelperProvider;

  /**
   * First of six FeatureGate providers. All six share one type, so only their position in the
   * constructor tells them apart. A swap between two of them compiles without error and hands the
   * fragment the wrong gate.
   */
  private final Provider<FeatureGate> mergeAccountsAppFeatureProvider;

  private final Provider<FeatureGate> myAccountAppFeatureProvider;

  private final Provider<FeatureGate> quotaManagementAppFeatureProvider;

  private final Provider<FeatureGate> invalidateNabTokenAppFeatureProvider;

  private final Provider<FeatureGate> taggingOptInManagerProvider;

  private final Provider<FeatureGate> sharedStorageAppFeatureProvider;

  /**
   * Resolved and stored through injectNetworkManager. It is one of the ordinary single-use
   * providers after the FeatureGate group.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AbTestingListener> abTestingProvider;

  private final Provider<AnalyticsService> analyticsProvider;

  private final Provider<ClientLoggingUtils> clientLoggingUtilsProvider;

  private final Provider<StorageStringProvider> storageStringProvider;

  private final Provider<UiPreferencesSettingProvider> uiPreferencesModelProvider;

  private final Provider<MessageCenterSettingsModel> messageCenterSettingsModelProvider;

  private final Provider<LogoutSettingsModel> logoutSettingsModelProvider;

  private final Provider<HelpSettingsModel> helpSettingsModelProvider;

  private final Provider<LocalizationUrlProvider> localizedUrlHelperProvider;

  /**
   * Last stored provider. It is also the last one read in injectMembers, so any exception thrown
   * by an earlier get() leaves this field unwritten.
   */
  private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

  /**
   * Writes every field in one pass. Direct writes come first, then the three cast writes, the two
   * provider hand-overs and the five BaseFragmentMembersInjector calls, and after them the static
   * inject calls. Each get() runs at the point of its write. A provider that throws therefore
   * stops the pass and leaves every later field at its previous value. Whether repeated injections
   * receive the same objects depends on how each provider is bound, and this class does not decide
   * that.
   */
  @Override
  public void injectMembers(SettingsFragment instance) {
    // A plain field write. The value is resolved now, so building the
    // ActivityLayoutAndDialogHelper happens during injection.
    instance.mBaseActivityUtils = mBaseActivityUtilsProvider.get();
    // These base-class fields are hidden by same-named fields in SettingsFragment
    ((BaseInjectableFragment) instance).mLog = mLogProvider.get();
    ((BaseInjectableFragment) instance).mApiConfigManager = mApiConfigManagerProvider.get();
    // The provider object is copied as is, so no get() happens here. The fragment must call get()
    // itself to obtain a FeatureConfig.
    instance.featureManagerProvider = featureManagerProvider;
    ((BaseInjectableFragment) instance).authenticationStorage = authenticationStorageProvider.get();
    // Resolved now and written directly, like mBaseActivityUtils.
    instance.mFragmentQueryLogicHelper = mFragmentQueryLogicHelperProvider.get();
    instance.placeholderHelper = placeholderHelperProvider.get();
    // As with featureManagerProvider, DescriptionBundleHelper is handed over as a Provider and resolved
    // lazily by the fragment, not here.
    instance.mBundleHelperProvider = mBundleHelperProvider;
    // These five calls pass Provider objects, not resolved values, to BaseFragmentMembersInjector.
    // This injector never calls get() on them. The five are stories manager, stories player,
    // collage util, private folder cache and image editor helper.
    BaseFragmentMembersInjector.injectStoriesManagerProvider(instance, storiesManagerProvider);
    BaseFragmentMembersInjector.injectStoriesPlayerProvider(instance, storiesPlayerProvider);
    BaseFragmentMembersInjector.injectCollageUtilProvider(instance, collageUtilProvider);
    // Resolved eagerly even though the calls around it pass providers unresolved. Moving it into
    // the BaseFragmentMembersInjector group would need a provider-typed target instead of a value.
    instance.localFileDao = localFileDaoProvider.get();
    BaseFragmentMembersInjector.injectPrivateFolderLocalCacheDatabaseProvider(instance, privateFolderLocalCacheDatabaseProvider);
    BaseFragmentMembersInjector.injectImageEditorHelperProvider(instance, imageEditorHelperProvider);
    // From here to the end, each value is obtained with get() and stored through a public static
    // inject method of this class. Every method is a single field write with no null check, so a
    // null from a provider is stored unchanged.
    injectMActivityLauncher(instance, mActivityLauncherProvider.get());
    injectMNabUtil(instance, mNabUtilProvider.get());
    injectMErrorDisplayerFactory(instance, mErrorDisplayerFactoryProvider.get());
    injectMToastFactory(instance, mToastFactoryProvider.get());
    injectMNabUiUtils(instance, mNabUiUtilsProvider.get());
    injectMSpanTokensHelper(instance, mSpanTokensHelperProvider.get());
    injectMDialogFactory(instance, mDialogFactoryProvider.get());
    // mAuthenticationStorage is a third AuthTokenStorage field, fed by its own provider and
    // separate from both authenticationStorage fields.
    injectMAuthenticationStorage(instance, mAuthenticationStorageProvider.get());
    // Uses mLogProvider2, not mLogProvider, for the mLog name as seen from SettingsFragment.
    // Together with the cast write above, this gives each declaration its own Log value when
    // SettingsFragment hides the base field.
    injectMLog(instance, mLogProvider2.get());
    injectAppFeedbackManager(instance, appFeedbackManagerProvider.get());
    injectMPep(instance, mPepProvider.get());
    injectMDataClassUtils(instance, mDataClassUtilsProvider.get());
    injectMPermissionManager(instance, mPermissionManagerProvider.get());
    injectTermsOfServicesManager(instance, termsOfServicesManagerProvider.get());
    // Second write to a field named authenticationStorage. This one resolves against
    // SettingsFragment and uses authenticationStorageProvider2, separate from the provider used in
    // the base-class cast write.
    injectAuthenticationStorage(instance, authenticationStorageProvider2.get());
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectIntentFactory(instance, intentFactoryProvider.get());
    // Second AppConfig write. It comes from mApiConfigManagerProvider2 and goes through the
    // SettingsFragment-typed helper instead of the cast.
    injectMApiConfigManager(instance, mApiConfigManagerProvider2.get());
    injectFileProviderHandler(instance, fileProviderHandlerProvider.get());
    injectSyncConfigurationPrefHelper(instance, syncConfigurationPrefHelperProvider.get());
    injectBundleFactory(instance, bundleFactoryProvider.get());
    injectCloudForLifeRouter(instance, cloudForLifeRouterProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectAccountPropertiesManager(instance, accountPropertiesManagerProvider.get());
    injectAndroidAccountHelper(instance, androidAccountHelperProvider.get());
    // The six FeatureGate writes run in the same order as their constructor parameters: merge
    // accounts, my account, quota management, token invalidation, tagging opt-in, shared storage.
    // Each gate comes from its own provider.
    injectMergeAccountsAppFeature(instance, mergeAccountsAppFeatureProvider.get());
    injectMyAccountAppFeature(instance, myAccountAppFeatureProvider.get());
    injectQuotaManagementAppFeature(instance, quotaManagementAppFeatureProvider.get());
    injectInvalidateNabTokenAppFeature(instance, invalidateNabTokenAppFeatureProvider.get());
    injectTaggingOptInManager(instance, taggingOptInManagerProvider.get());
    injectSharedStorageAppFeature(instance, sharedStorageAppFeatureProvider.get());
    injectNetworkManager(instance, networkManagerProvider.get());
    injectAbTesting(instance, abTestingProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectClientLoggingUtils(instance, clientLoggingUtilsProvider.get());
    injectStorageString(instance, storageStringProvider.get());
    injectUiPreferencesModel(instance, uiPreferencesModelProvider.get());
    injectMessageCenterSettingsModel(instance, messageCenterSettingsModelProvider.get());
    injectLogoutSettingsModel(instance, logoutSettingsModelProvider.get());
    injectHelpSettingsModel(instance, helpSettingsModelProvider.get());
    injectLocalizedUrlHelper(instance, localizedUrlHelperProvider.get());
    // Final write of the pass. Reaching it means all 49 get() calls and 7 provider hand-overs
    // completed without an exception.
    injectSettingsDatabaseWrapper(instance, settingsDatabaseWrapperProvider.get());
  }

  /**
   * Only stores the providers. It calls no get() and checks no argument for null, so a null
   * provider fails only later, inside injectMembers, when that provider is dereferenced.
   */
  public SettingsFragment_MembersInjector(
      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
      Provider<Log> mLogProvider,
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
      Provider<PrivateFolderThumbnailTask>
          privateFolderLocalCacheDatabaseProvider,
      Provider<PhotoEditHelper> imageEditorHelperProvider,
      Provider<ActivityLauncher> mActivityLauncherProvider,
      Provider<CloudAppNabUtil> mNabUtilProvider,
      Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider,
      Provider<ToastMaker> mToastFactoryProvider,
      Provider<NabUiUtils> mNabUiUtilsProvider,
      Provider<TextStyleUtils> mSpanTokensHelperProvider,
      Provider<DialogFactory> mDialogFactoryProvider,
      Provider<AuthTokenStorage> mAuthenticationStorageProvider,
      Provider<Log> mLogProvider2,
      Provider<AppFeedbackManager> appFeedbackManagerProvider,
      Provider<PreferencesEndPoint> mPepProvider,
      Provider<DataClassUtils> mDataClassUtilsProvider,
      Provider<PermissionChecker> mPermissionManagerProvider,
      Provider<TermsOfServiceManager> termsOfServicesManagerProvider,
      Provider<AuthTokenStorage> authenticationStorageProvider2,
      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<AppConfig> mApiConfigManagerProvider2,
      Provider<FileUriIntentFactory> fileProviderHandlerProvider,
      Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider,
      Provider<BundleWrapper> bundleFactoryProvider,
      Provider<CloudForLifeApi> cloudForLifeRouterProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
      Provider<AccountHelper> androidAccountHelperProvider,
      Provider<FeatureGate> mergeAccountsAppFeatureProvider,
      Provider<FeatureGate> myAccountAppFeatureProvider,
      Provider<FeatureGate> quotaManagementAppFeatureProvider,
      Provider<FeatureGate> invalidateNabTokenAppFeatureProvider,
      Provider<FeatureGate> taggingOptInManagerProvider,
      Provider<FeatureGate> sharedStorageAppFeatureProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AbTestingListener> abTestingProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<ClientLoggingUtils> clientLoggingUtilsProvider,
      Provider<StorageStringProvider> storageStringProvider,
      Provider<UiPreferencesSettingProvider> uiPreferencesModelProvider,
      Provider<MessageCenterSettingsModel> messageCenterSettingsModelProvider,
      Provider<LogoutSettingsModel> logoutSettingsModelProvider,
      Provider<HelpSettingsModel> helpSettingsModelProvider,
      Provider<LocalizationUrlProvider> localizedUrlHelperProvider,
      Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
      // Each assignment pairs a parameter with the field of the same name. Getting the order wrong
      // inside a same-typed group, such as the FeatureGate six, would still compile.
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
      this.mActivityLauncherProvider = mActivityLauncherProvider;
      this.mNabUtilProvider = mNabUtilProvider;
      this.mErrorDisplayerFactoryProvider = mErrorDisplayerFactoryProvider;
      this.mToastFactoryProvider = mToastFactoryProvider;
      this.mNabUiUtilsProvider = mNabUiUtilsProvider;
      this.mSpanTokensHelperProvider = mSpanTokensHelperProvider;
      this.mDialogFactoryProvider = mDialogFactoryProvider;
      this.mAuthenticationStorageProvider = mAuthenticationStorageProvider;
      this.mLogProvider2 = mLogProvider2;
      this.appFeedbackManagerProvider = appFeedbackManagerProvider;
      this.mPepProvider = mPepProvider;
      this.mDataClassUtilsProvider = mDataClassUtilsProvider;
      this.mPermissionManagerProvider = mPermissionManagerProvider;
      this.termsOfServicesManagerProvider = termsOfServicesManagerProvider;
      this.authenticationStorageProvider2 = authenticationStorageProvider2;
      this.localBroadcastManagerProvider = localBroadcastManagerProvider;
      this.intentFactoryProvider = intentFactoryProvider;
      this.mApiConfigManagerProvider2 = mApiConfigManagerProvider2;
      this.fileProviderHandlerProvider = fileProviderHandlerProvider;
      this.syncConfigurationPrefHelperProvider = syncConfigurationPrefHelperProvider;
      this.bundleFactoryProvider = bundleFactoryProvider;
      this.cloudForLifeRouterProvider = cloudForLifeRouterProvider;
      this.notificationManagerProvider = notificationManagerProvider;
      this.accountPropertiesManagerProvider = accountPropertiesManagerProvider;
      this.androidAccountHelperProvider = androidAccountHelperProvider;
      this.mergeAccountsAppFeatureProvider = mergeAccountsAppFeatureProvider;
      this.myAccountAppFeatureProvider = myAccountAppFeatureProvider;
      this.quotaManagementAppFeatureProvider = quotaManagementAppFeatureProvider;
      this.invalidateNabTokenAppFeatureProvider = invalidateNabTokenAppFeatureProvider;
      this.taggingOptInManagerProvider = taggingOptInManagerProvider;
      this.sharedStorageAppFeatureProvider = sharedStorageAppFeatureProvider;
      this.networkManagerProvider = networkManagerProvider;
      this.abTestingProvider = abTestingProvider;
      this.analyticsProvider = analyticsProvider;
      this.clientLoggingUtilsProvider = clientLoggingUtilsProvider;
      this.storageStringProvider = storageStringProvider;
      this.uiPreferencesModelProvider = uiPreferencesModelProvider;
      this.messageCenterSettingsModelProvider = messageCenterSettingsModelProvider;
      this.logoutSettingsModelProvider = logoutSettingsModelProvider;
      this.helpSettingsModelProvider = helpSettingsModelProvider;
      this.localizedUrlHelperProvider = localizedUrlHelperProvider;
      this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
  }

  /**
   * Static factory that returns the injector through the MembersInjector interface. It forwards
   * its 56 providers to the constructor in declaration order and adds no checks or caching.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider,
      Provider<Log> mLogProvider,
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
      Provider<PrivateFolderThumbnailTask>
          privateFolderLocalCacheDatabaseProvider,
      Provider<PhotoEditHelper> imageEditorHelperProvider,
      Provider<ActivityLauncher> mActivityLauncherProvider,
      Provider<CloudAppNabUtil> mNabUtilProvider,
      Provider<ErrorDisplayer.Factory> mErrorDisplayerFactoryProvider,
      Provider<ToastMaker> mToastFactoryProvider,
      Provider<NabUiUtils> mNabUiUtilsProvider,
      Provider<TextStyleUtils> mSpanTokensHelperProvider,
      Provider<DialogFactory> mDialogFactoryProvider,
      Provider<AuthTokenStorage> mAuthenticationStorageProvider,
      Provider<Log> mLogProvider2,
      Provider<AppFeedbackManager> appFeedbackManagerProvider,
      Provider<PreferencesEndPoint> mPepProvider,
      Provider<DataClassUtils> mDataClassUtilsProvider,
      Provider<PermissionChecker> mPermissionManagerProvider,
      Provider<TermsOfServiceManager> termsOfServicesManagerProvider,
      Provider<AuthTokenStorage> authenticationStorageProvider2,
      Provider<LocalBroadcastWrapper> localBroadcastManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<AppConfig> mApiConfigManagerProvider2,
      Provider<FileUriIntentFactory> fileProviderHandlerProvider,
      Provider<SyncConfigurationPrefHelper> syncConfigurationPrefHelperProvider,
      Provider<BundleWrapper> bundleFactoryProvider,
      Provider<CloudForLifeApi> cloudForLifeRouterProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<AccountPropertiesManager> accountPropertiesManagerProvider,
      Provider<AccountHelper> androidAccountHelperProvider,
      Provider<FeatureGate> mergeAccountsAppFeatureProvider,
      Provider<FeatureGate> myAccountAppFeatureProvider,
      Provider<FeatureGate> quotaManagementAppFeatureProvider,
      Provider<FeatureGate> invalidateNabTokenAppFeatureProvider,
      Provider<FeatureGate> taggingOptInManagerProvider,
      Provider<FeatureGate> sharedStorageAppFeatureProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<AbTestingListener> abTestingProvider,
      Provider<AnalyticsService> analyticsProvider,
      Provider<ClientLoggingUtils> clientLoggingUtilsProvider,
      Provider<StorageStringProvider> storageStringProvider,
      Provider<UiPreferencesSettingProvider> uiPreferencesModelProvider,
      Provider<MessageCenterSettingsModel> messageCenterSettingsModelProvider,
      Provider<LogoutSettingsModel> logoutSettingsModelProvider,
      Provider<HelpSettingsModel> helpSettingsModelProvider,
      Provider<LocalizationUrlProvider> localizedUrlHelperProvider,
      Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
    // Argument order mirrors the constructor signature one-for-one. The same-typed neighbours (the
    // Log, ApiConfigManager, AuthTokenStorage and FeatureGate groups) are where a slip would
    // go unnoticed.
    return new SettingsFragment_MembersInjector(mBaseActivityUtilsProvider, mLogProvider, mApiConfigManagerProvider, featureManagerProvider, authenticationStorageProvider, mFragmentQueryLogicHelperProvider, placeholderHelperProvider, mBundleHelperProvider, storiesManagerProvider, storiesPlayerProvider, collageUtilProvider, localFileDaoProvider, privateFolderLocalCacheDatabaseProvider, imageEditorHelperProvider, mActivityLauncherProvider, mNabUtilProvider, mErrorDisplayerFactoryProvider, mToastFactoryProvider, mNabUiUtilsProvider, mSpanTokensHelperProvider, mDialogFactoryProvider, mAuthenticationStorageProvider, mLogProvider2, appFeedbackManagerProvider, mPepProvider, mDataClassUtilsProvider, mPermissionManagerProvider, termsOfServicesManagerProvider, authenticationStorageProvider2, localBroadcastManagerProvider, intentFactoryProvider, mApiConfigManagerProvider2, fileProviderHandlerProvider, syncConfigurationPrefHelperProvider, bundleFactoryProvider, cloudForLifeRouterProvider, notificationManagerProvider, accountPropertiesManagerProvider, androidAccountHelperProvider, mergeAccountsAppFeatureProvider, myAccountAppFeatureProvider, quotaManagementAppFeatureProvider, invalidateNabTokenAppFeatureProvider, taggingOptInManagerProvider, sharedStorageAppFeatureProvider, networkManagerProvider, abTestingProvider, analyticsProvider, clientLoggingUtilsProvider, storageStringProvider, uiPreferencesModelProvider, messageCenterSettingsModelProvider, logoutSettingsModelProvider, helpSettingsModelProvider, localizedUrlHelperProvider, settingsDatabaseWrapperProvider);
  }

  /**
   * Each static inject method writes exactly one SettingsFragment field. That lets a caller set a
   * single dependency without building a full injector, and none of them validates its argument.
   */
  public static void injectAbTesting(SettingsFragment instance, AbTestingListener abTesting) {
    instance.abTesting = abTesting;
  }

  /**
   * Single assignment; a null argument leaves accountPropertiesManager null.
   */
  public static void injectAccountPropertiesManager(SettingsFragment instance,
      AccountPropertiesManager accountPropertiesManager) {
    instance.accountPropertiesManager = accountPropertiesManager;
  }

  public static void injectAnalytics(SettingsFragment instance, AnalyticsService analytics) {
    instance.analytics = analytics;
  }

  /**
   * Stores the AccountHelper as given; injectMembers passes the value resolved from
   * androidAccountHelperProvider.
   */
  public static void injectAndroidAccountHelper(SettingsFragment instance,
      AccountHelper androidAccountHelper) {
    instance.androidAccountHelper = androidAccountHelper;
  }

  public static void injectAppFeedbackManager(SettingsFragment instance,
      AppFeedbackManager appFeedbackManager) {
    instance.appFeedbackManager = appFeedbackManager;
  }

  /**
   * instance.authenticationStorage is resolved against SettingsFragment's static type. If
   * SettingsFragment declares its own field of this name, this method writes that field and not
   * the one injectMembers sets through the BaseInjectableFragment cast.
   */
  public static void injectAuthenticationStorage(SettingsFragment instance,
      AuthTokenStorage authenticationStorage) {
    instance.authenticationStorage = authenticationStorage;
  }

  public static void injectBundleFactory(SettingsFragment instance,
      BundleWrapper bundleFactory) {
    instance.bundleFactory = bundleFactory;
  }

  public static void injectClientLoggingUtils(SettingsFragment instance,
      ClientLoggingUtils clientLoggingUtils) {
    instance.clientLoggingUtils = clientLoggingUtils;
  }

  /**
   * Stores the CloudForLifeApi instance. injectMembers obtains it from cloudForLifeRouterProvider
   * just before the notification manager write.
   */
  public static void injectCloudForLifeRouter(SettingsFragment instance,
      CloudForLifeApi cloudForLifeRouter) {
    instance.cloudForLifeRouter = cloudForLifeRouter;
  }

  public static void injectFileProviderHandler(SettingsFragment instance,
      FileUriIntentFactory fileProviderHandler) {
    instance.fileProviderHandler = fileProviderHandler;
  }

  public static void injectHelpSettingsModel(SettingsFragment instance,
      HelpSettingsModel helpSettingsModel) {
    instance.helpSettingsModel = helpSettingsModel;
  }

  public static void injectIntentFactory(SettingsFragment instance,
      IntentFactory intentFactory) {
    instance.intentFactory = intentFactory;
  }

  /**
   * One of the six FeatureGate setters. Since they all take a FeatureGate, the compiler cannot
   * catch a value meant for another gate.
   */
  public static void injectInvalidateNabTokenAppFeature(SettingsFragment instance,
      FeatureGate invalidateNabTokenAppFeature) {
    instance.invalidateNabTokenAppFeature = invalidateNabTokenAppFeature;
  }

  public static void injectLocalBroadcastManager(SettingsFragment instance,
      LocalBroadcastWrapper localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectLocalizedUrlHelper(SettingsFragment instance,
      LocalizationUrlProvider localizedUrlHelper) {
    instance.localizedUrlHelper = localizedUrlHelper;
  }

  public static void injectLogoutSettingsModel(SettingsFragment instance,
      LogoutSettingsModel logoutSettingsModel) {
    instance.logoutSettingsModel = logoutSettingsModel;
  }

  public static void injectMActivityLauncher(SettingsFragment instance,
      ActivityLauncher mActivityLauncher) {
    instance.mActivityLauncher = mActivityLauncher;
  }

  /**
   * Writes mApiConfigManager as resolved from SettingsFragment. The base-class field of the same
   * name is filled separately, by cast, inside injectMembers.
   */
  public static void injectMApiConfigManager(SettingsFragment instance,
      AppConfig mApiConfigManager) {
    instance.mApiConfigManager = mApiConfigManager;
  }

  /**
   * Targets mAuthenticationStorage, a distinct name from both authenticationStorage writes. Its
   * value therefore never overwrites either of them.
   */
  public static void injectMAuthenticationStorage(SettingsFragment instance,
      AuthTokenStorage mAuthenticationStorage) {
    instance.mAuthenticationStorage = mAuthenticationStorage;
  }

  public static void injectMDataClassUtils(SettingsFragment instance,
      DataClassUtils mDataClassUtils) {
    instance.mDataClassUtils = mDataClassUtils;
  }

  public static void injectMDialogFactory(SettingsFragment instance,
      DialogFactory mDialogFactory) {
    instance.mDialogFactory = mDialogFactory;
  }

  public static void injectMErrorDisplayerFactory(SettingsFragment instance,
      ErrorDisplayer.Factory mErrorDisplayerFactory) {
    instance.mErrorDisplayerFactory = mErrorDisplayerFactory;
  }

  /**
   * Writes mLog as resolved from SettingsFragment. injectMembers feeds it from mLogProvider2,
   * while mLogProvider serves the base-class cast write.
   */
  public static void injectMLog(SettingsFragment instance, Log mLog) {
    instance.mLog = mLog;
  }

  public static void injectMNabUiUtils(SettingsFragment instance, NabUiUtils mNabUiUtils) {
    instance.mNabUiUtils = mNabUiUtils;
  }

  public static void injectMNabUtil(SettingsFragment instance, CloudAppNabUtil mNabUtil) {
    instance.mNabUtil = mNabUtil;
  }

  /**
   * Stores the PreferencesEndPoint resolved from mPepProvider; no conversion or wrapping takes
   * place.
   */
  public static void injectMPep(SettingsFragment instance, PreferencesEndPoint mPep) {
    instance.mPep = mPep;
  }

  public static void injectMPermissionManager(SettingsFragment instance,
      PermissionChecker mPermissionManager) {
    instance.mPermissionManager = mPermissionManager;
  }

  public static void injectMSpanTokensHelper(SettingsFragment instance,
      TextStyleUtils mSpanTokensHelper) {
    instance.mSpanTokensHelper = mSpanTokensHelper;
  }

  public static void injectMToastFactory(SettingsFragment instance, ToastMaker mToastFactory) {
    instance.mToastFactory = mToastFactory;
  }

  /**
   * FeatureGate setter for mergeAccountsAppFeature. injectMembers calls it first among the six
   * gate writes.
   */
  public static void injectMergeAccountsAppFeature(SettingsFragment instance,
      FeatureGate mergeAccountsAppFeature) {
    instance.mergeAccountsAppFeature = mergeAccountsAppFeature;
  }

  public static void injectMessageCenterSettingsModel(SettingsFragment instance,
      MessageCenterSettingsModel messageCenterSettingsModel) {
    instance.messageCenterSettingsModel = messageCenterSettingsModel;
  }

  public static void injectMyAccountAppFeature(SettingsFragment instance,
      FeatureGate myAccountAppFeature) {
    instance.myAccountAppFeature = myAccountAppFeature;
  }

  public static void injectNetworkManager(SettingsFragment instance,
      NetworkManager networkManager) {
    instance.networkManager = networkManager;
  }

  public static void injectNotificationManager(SettingsFragment instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectQuotaManagementAppFeature(SettingsFragment instance,
      FeatureGate quotaManagementAppFeature) {
    instance.quotaManagementAppFeature = quotaManagementAppFeature;
  }

  /**
   * Single assignment of settingsDatabaseWrapper. In injectMembers it is the last write, so it
   * holds a value only after every earlier provider has succeeded.
   */
  public static void injectSettingsDatabaseWrapper(SettingsFragment instance,
      SettingsDatabaseWrapper settingsDatabaseWrapper) {
    instance.settingsDatabaseWrapper = settingsDatabaseWrapper;
  }

  public static void injectSharedStorageAppFeature(SettingsFragment instance,
      FeatureGate sharedStorageAppFeature) {
    instance.sharedStorageAppFeature = sharedStorageAppFeature;
  }

  public static void injectStorageString(SettingsFragment instance,
      StorageStringProvider storageString) {
    instance.storageString = storageString;
  }

  public static void injectSyncConfigurationPrefHelper(SettingsFragment instance,
      SyncConfigurationPrefHelper syncConfigurationPrefHelper) {
    instance.syncConfigurationPrefHelper = syncConfigurationPrefHelper;
  }

  /**
   * Despite the manager-style name, the parameter type is FeatureGate. This is one of the six gate
   * setters, fed from taggingOptInManagerProvider.
   */
  public static void injectTaggingOptInManager(SettingsFragment instance,
      FeatureGate taggingOptInManager) {
    instance.taggingOptInManager = taggingOptInManager;
  }

  public static void injectTermsOfServicesManager(SettingsFragment instance,
      TermsOfServiceManager termsOfServicesManager) {
    instance.termsOfServicesManager = termsOfServicesManager;
  }

  /**
   * Stores the UiPreferencesSettingProvider as given, replacing any earlier value, since each call
   * overwrites the field.
   */
  public static void injectUiPreferencesModel(SettingsFragment instance,
      UiPreferencesSettingProvider uiPreferencesModel) {
    instance.uiPreferencesModel = uiPreferencesModel;
  }
}
