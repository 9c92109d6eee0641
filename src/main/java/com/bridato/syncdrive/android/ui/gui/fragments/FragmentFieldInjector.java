/*
 * Static setters used by dependency injection to fill package-private fields of ToolsFragment,
 * AboutFragment, ItemBackupFragment and ConnectionsViewPagerFragment. Each method performs one
 * plain assignment with no null check, so a null argument is stored and a second call replaces the
 * earlier value. Method names follow the injected dependency rather than the target field, and
 * several differ from it, so a field rename has to be matched here by hand. Because all the names
 * are distinct, no call depends on overload resolution between fragment types.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.nab.utils.AccountPropertiesManager;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.transport.DownloadDescriptionItemHolder;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.analytics.ScreenTagger;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningDialogFactory;
import com.bridato.syncdrive.android.ui.nab.model.HelpSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.LogoutSettingsModel;
import com.bridato.syncdrive.android.ui.nab.model.MessageCenterSettingsModel;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.analytics.service.localytics.LocalyticsService;
import com.minonia.android.contentcleanup.ContentCleanUp;
import com.minonia.android.features.FeatureGate;
import com.minonia.android.features.backup.BackUpController;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.spacesaver.SpaceSaverLauncher;
import com.minonia.android.utils.localization.LocalizationUrlProvider;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.dvtransfer.download.transport.DownloadQueue;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.text.TextWrapper;

import java.text.NumberFormat;

public final class FragmentFieldInjector {

  /**
   * ToolsFragment receives the largest share of these setters; this one holds its AppConfig.
   */
  public static void injectAccountConfiguration(final ToolsFragment instance, final AppConfig accountConfiguration) {
    instance.accountConfiguration = accountConfiguration;
  }

  /**
   * The same reference is assigned, so ToolsFragment sees later changes made to this manager
   * object.
   */
  public static void injectAccountPropertiesManager(final ToolsFragment instance,
      final AccountPropertiesManager accountPropertiesManager) {
    instance.accountPropertiesManager = accountPropertiesManager;
  }

  /**
   * AboutFragment and ToolsFragment each get an ActivityLauncher through separate methods; this
   * one serves AboutFragment.
   */
  public static void injectActivityLauncher(final AboutFragment instance, final ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  /**
   * The Tools suffix only keeps the name apart from injectActivityLauncher for AboutFragment; the
   * field is also activityLauncher.
   */
  public static void injectActivityLauncherTools(final ToolsFragment instance, final ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  /**
   * ItemBackupFragment keeps the analytics service in analyticsTracker.
   */
  public static void injectAnalyticsTracker(final ItemBackupFragment instance, final AnalyticsService analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * The ScreenTagger lands in analyticsManager, not in a field named analyticsUtil.
   */
  public static void injectAnalyticsUtil(final ConnectionsViewPagerFragment instance, final ScreenTagger analyticsUtil) {
    instance.analyticsManager = analyticsUtil;
  }

  /**
   * Despite the parameter name, appContext on AboutFragment holds an IntentFactory.
   */
  public static void injectAppContext(final AboutFragment instance, final IntentFactory appContext) {
    instance.appContext = appContext;
  }

  /**
   * ConnectionsViewPagerFragment holds the BackUpController as backupHelper.
   */
  public static void injectBackupHelper(final ConnectionsViewPagerFragment instance, final BackUpController backupHelper) {
    instance.backupHelper = backupHelper;
  }

  /**
   * Assigned as given; a null CloudAppNabUtil is accepted without complaint.
   */
  public static void injectCloudAppNabUtil(final ToolsFragment instance, final CloudAppNabUtil cloudAppNabUtil) {
    instance.cloudAppNabUtil = cloudAppNabUtil;
  }

  /**
   * ToolsFragment keeps the CloudForLifeApi under the same name.
   */
  public static void injectCloudForLifeApi(final ToolsFragment instance, final CloudForLifeApi cloudForLifeApi) {
    instance.cloudForLifeApi = cloudForLifeApi;
  }

  public static void injectContentCleanUp(final ToolsFragment instance, final ContentCleanUp contentCleanUp) {
    instance.contentCleanUp = contentCleanUp;
  }

  /**
   * A FormatUtils instance, stored as dateFormatter on ItemBackupFragment.
   */
  public static void injectDateFormatter(final ItemBackupFragment instance, final FormatUtils dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  /**
   * The DialogFactory is stored in dialogProvider, not dialogFactory.
   */
  public static void injectDialogFactory(final ToolsFragment instance, final DialogFactory dialogFactory) {
    instance.dialogProvider = dialogFactory;
  }

  /**
   * Named for a download holder, this sets transferManager with a DownloadDescriptionItemHolder.
   */
  public static void injectDownloadHolder(final ToolsFragment instance, final DownloadDescriptionItemHolder transferManager) {
    instance.transferManager = transferManager;
  }

  /**
   * The DownloadQueue goes into downloadTransport.
   */
  public static void injectDownloadTransport(final ToolsFragment instance, final DownloadQueue downloadTransport) {
    instance.downloadTransport = downloadTransport;
  }

  /**
   * The WarningDialogFactory is kept as errorDialogs.
   */
  public static void injectErrorDialogs(final ToolsFragment instance, final WarningDialogFactory errorDialogs) {
    instance.errorDialogs = errorDialogs;
  }

  /**
   * The FeatureGate lands in featureGate although the method speaks of a feature manager.
   */
  public static void injectFeatureManager(final ToolsFragment instance, final FeatureGate featureManager) {
    instance.featureGate = featureManager;
  }

  /**
   * The FragmentProvider later supplies ConnectionsViewPagerFragment with a BackupActionFragment
   * through getScreenFactory.
   */
  public static void injectFragmentFactory(final ConnectionsViewPagerFragment instance,
      final FragmentProvider fragmentFactory) {
    instance.fragmentFactory = fragmentFactory;
  }

  /**
   * AboutFragment receives three settings models, for help, logout and message center, each
   * through its own setter.
   */
  public static void injectHelpModel(final AboutFragment instance, final HelpSettingsModel helpModel) {
    instance.helpModel = helpModel;
  }

  /**
   * ToolsFragment gets its LayoutInflater from the injection graph through this field.
   */
  public static void injectLayoutInflater(final ToolsFragment instance, final LayoutInflater layoutInflater) {
    instance.layoutInflater = layoutInflater;
  }

  /**
   * Named for a Localytics service but typed as ContactsFragmentProvider, written fully qualified
   * because only LocalyticsService is imported.
   */
  public static void injectLocalyticsService(final ConnectionsViewPagerFragment instance,
      final com.minonia.android.analytics.service.localytics.ContactsFragmentProvider localyticsService) {
    instance.localyticsService = localyticsService;
  }

  /**
   * The LocalizationUrlProvider is stored as localizationHelper.
   */
  public static void injectLocalizationHelper(final AboutFragment instance, final LocalizationUrlProvider localizationHelper) {
    instance.localizationHelper = localizationHelper;
  }

  public static void injectLogoutModel(final AboutFragment instance, final LogoutSettingsModel logoutModel) {
    instance.logoutModel = logoutModel;
  }

  /**
   * ItemBackupFragment's MenuVisibilityHelper, held as menuHelper.
   */
  public static void injectMenuHelper(final ItemBackupFragment instance, final MenuVisibilityHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }

  public static void injectMessageCenterModel(final AboutFragment instance,
      final MessageCenterSettingsModel messageCenterModel) {
    instance.messageCenterModel = messageCenterModel;
  }

  /**
   * The MessageMinder is kept as messageMinderManager.
   */
  public static void injectMessageMinderManager(final ItemBackupFragment instance,
      final MessageMinder messageMinderManager) {
    instance.messageMinderManager = messageMinderManager;
  }

  /**
   * ToolsFragment and ConnectionsViewPagerFragment both hold a nabUiUtils field; the Connection
   * suffix on the next setter tells the two apart.
   */
  public static void injectNabUiUtils(final ToolsFragment instance, final NabUiUtils nabUiUtils) {
    instance.nabUiUtils = nabUiUtils;
  }

  public static void injectNabUiUtilsConnection(final ConnectionsViewPagerFragment instance, final NabUiUtils nabUiUtils) {
    instance.nabUiUtils = nabUiUtils;
  }

  /**
   * NabUtil, a different type from NabUiUtils above, set on ConnectionsViewPagerFragment.
   */
  public static void injectNabUtil(final ConnectionsViewPagerFragment instance, final NabUtil nabUtil) {
    instance.nabUtil = nabUtil;
  }

  /**
   * The NumberFormat reference is shared with whatever else holds it, so its formatting state is
   * not private to the fragment.
   */
  public static void injectNumberFormat(final ItemBackupFragment instance, final NumberFormat numberFormat) {
    instance.numberFormat = numberFormat;
  }

  /**
   * The PackageManager is assigned to ItemBackupFragment as given.
   */
  public static void injectPackageManager(final ItemBackupFragment instance, final PackageManager packageManager) {
    instance.packageManager = packageManager;
  }

  /**
   * The PermissionRequestManager for ConnectionsViewPagerFragment.
   */
  public static void injectPermissionManager(final ConnectionsViewPagerFragment instance,
      final PermissionRequestManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  /**
   * ConnectionsViewPagerFragment stores its PreferenceStore in preferences; ItemBackupFragment
   * stores it in preferencesStore.
   */
  public static void injectPreferences(final ConnectionsViewPagerFragment instance, final PreferenceStore preferences) {
    instance.preferences = preferences;
  }

  public static void injectPreferencesStore(final ItemBackupFragment instance, final PreferenceStore preferencesStore) {
    instance.preferencesStore = preferencesStore;
  }

  /**
   * The SettingsDatabaseWrapper is stored on AboutFragment.
   */
  public static void injectSettingsDatabase(final AboutFragment instance, final SettingsDatabaseWrapper settingsDatabase) {
    instance.settingsDatabase = settingsDatabase;
  }

  /**
   * The SpaceSaverLauncher is assigned under the name spaceSaverManager.
   */
  public static void injectSpaceSaverManager(final ToolsFragment instance, final SpaceSaverLauncher spaceSaverManager) {
    instance.spaceSaverManager = spaceSaverManager;
  }

  /**
   * The ResourceFormatter goes into stringResolver on ToolsFragment but into resourceFormatter on
   * ItemBackupFragment.
   */
  public static void injectStringResolver(final ToolsFragment instance, final ResourceFormatter stringResolver) {
    instance.stringResolver = stringResolver;
  }

  public static void injectStringResolverUtil(final ItemBackupFragment instance, final ResourceFormatter textHelper) {
    instance.resourceFormatter = textHelper;
  }

  /**
   * The SyncConfigurationPrefHelper is kept as syncSettings.
   */
  public static void injectSyncSettings(final ConnectionsViewPagerFragment instance, final SyncConfigurationPrefHelper syncSettings) {
    instance.syncSettings = syncSettings;
  }

  /**
   * The TextWrapper instance is held as textUtils on ItemBackupFragment.
   */
  public static void injectTextUtils(final ItemBackupFragment instance, final TextWrapper textUtils) {
    instance.textUtils = textUtils;
  }

  /**
   * ToolsFragment holds its TypefaceLoader as typefaceProvider.
   */
  public static void injectTypefaceProvider(final ToolsFragment instance, final TypefaceLoader typefaceProvider) {
    instance.typefaceProvider = typefaceProvider;
  }

  /**
   * The AuthTokenStorage goes into a field called userStatusChecker.
   */
  public static void injectUserStatusChecker(final ToolsFragment instance, final AuthTokenStorage userStatusChecker) {
    instance.userStatusChecker = userStatusChecker;
  }

}
