/*
 * Serves two Dagger bindings from one class: an id fixed by the chosen constructor decides whether
 * get() assembles a LogoutHelperImpl from logout dependencies or a SettingsMoreCogCapabilitySet
 * from settings capabilities. Both constructors fill the same 24 fields, and each takes its 24
 * arguments in the exact order its target's constructor expects. get() casts each field back to
 * whatever its variant stored and calls get() on it. Nothing is resolved at construction, so an
 * argument of the wrong type only fails, with ClassCastException, when get() runs. Nothing is
 * cached between calls.
 */
package com.minonia.android.features.logout;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.analytics.FeatureDependencyFactory;
import com.bridato.syncdrive.android.model.configuration.ConfigurationFactory3;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.ComponentFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.DescriptionProviderFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory;
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.SwitchingFactory2;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.clientsync.ClientSyncQueryBuilder;
import com.bridato.syncdrive.android.model.util.sync.clientsync.RepositoryProviderSwitch;
import com.bridato.syncdrive.android.ui.analytics.ContentRestoreFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.minonia.android.appconfigs.AppConfigDependencyFactory;
import com.minonia.android.assetscanner.integration.SwitchingFactory;
import com.minonia.android.authentication.att.analytics.AttTypedFactory;
import com.minonia.android.features.collages.CollageFactory;
import com.minonia.android.features.settingsmorecog.DoNotSellCapability;
import com.minonia.android.features.settingsmorecog.SettingsMoreCogCapabilitySet;
import com.minonia.android.features.settingsmorecog.SettingsMorecogCapabilityFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.model.HomeScreenModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.AboutTitleGroupCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.BackupSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentCleanupCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ContentRestoreCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.DebugTitleGroupCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.HelpSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateAccessTokenSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateRefreshTokenSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LicensesSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.LogoutSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.NotificationSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.PrivacyPolicySettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.RebuildNetworkSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SecureFolderSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SendLogsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingLogoCopyrightCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsCapabilityProvider;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsTitleGroupCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SpaceSaverCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TagAndSearchSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.TermsAndConditionsSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.ToggleProfileCompletionSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.UtilitiesTitleGroupCapability;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.ui.application.SwitchingProvider4;
import com.minonia.android.util.AppInfo;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsCapabilityDefault;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.Set;

import javax.inject.Provider;

/**
 * Builds either the LogoutHelperImpl (id 0) or the settings capability set (id 1),
 * sharing the provider fields between both.
 */
public final class SettingsLogoutFactory implements dagger.internal.Factory {
    /**
     * Set to 0 by the constructor taking LogoutHelperImpl's dependencies and to 1 by the one
     * taking capability factories. No other value is ever assigned, and get() sends every non-zero
     * id to the capability branch.
     */
    public final int id;
    /**
     * Each field holds a dependency for the LogoutHelperImpl build or for the capability set,
     * depending on id. The field name lists both uses.
     */
    private final Provider contextOrDefaultCapabilityProvider;
    /**
     * id 0: resolved and cast to PreferencesApi, the settings store. id 1: a SwitchingFactory2
     * whose result is the UtilitiesTitleGroupCapability.
     */
    private final Provider preferencesApiOrUtilitiesTitleProvider;
    /**
     * id 0: resolved to a PreferenceManager. id 1: a ContentRestoreFactory yielding the
     * ContentRestoreCapability.
     */
    private final Provider preferenceManagerOrContentRestoreProvider;
    /**
     * id 0: resolved to a ThumbnailRepository. id 1: a ThumbnailProviderFactory yielding the
     * ContentCleanupCapability.
     */
    private final Provider thumbnailRepositoryOrContentCleanupProvider;
    /**
     * id 0: resolved to a RcsFeatureChecker. id 1: a FeatureDependencyFactory yielding the
     * SpaceSaverCapability.
     */
    private final Provider rcsCheckerOrSpaceSaverProvider;
    /**
     * id 0: passed to LogoutHelperImpl unresolved, as the vaultOrigin provider. id 1: a
     * CollageFactory yielding the SettingsTitleGroupCapability.
     */
    private final Provider vaultOriginOrSettingsTitleProvider;
    /**
     * id 0: passed on unresolved as lastOpenedCollage. id 1: a SettingsMorecogCapabilityFactory
     * yielding the BackupSettingsCapability.
     */
    private final Provider lastOpenedCollageOrBackupProvider;
    /**
     * id 0: resolved to the Logger2. id 1: the secure folder capability provider, which is called
     * through the plain Provider interface without a cast to a concrete factory.
     */
    private final Provider loggerOrSecureFolderProvider;
    /**
     * id 0: passed on unresolved as cacheSizeInBytes. id 1: cast to dagger.internal.Provider to
     * get the TagAndSearchSettingsCapability.
     */
    private final Provider cacheSizeOrTagAndSearchProvider;
    /**
     * id 0: resolved to the default SharedPreferences. id 1: a second CollageFactory, yielding the
     * NotificationSettingsCapability.
     */
    private final Provider sharedPreferencesOrNotificationProvider;
    /**
     * id 0: passed on unresolved as loginServerUrl. id 1: a DescriptionDtoHelper yielding the
     * AboutTitleGroupCapability.
     */
    private final Provider loginServerUrlOrAboutTitleProvider;
    /**
     * id 0: passed on unresolved as lastLoggedIn. id 1: cast to dagger.internal.Provider to get
     * the HelpSettingsCapability.
     */
    private final Provider lastLoggedInOrHelpProvider;
    /**
     * id 0: resolved to a TextWrapper. id 1: a SettingsCapabilityProvider yielding the
     * TermsAndConditionsSettingsCapability.
     */
    private final Provider textWrapperOrTermsProvider;
    /**
     * id 0: resolved to a UsageProvider. id 1: a HomeScreenModelFactory yielding the
     * PrivacyPolicySettingsCapability.
     */
    private final Provider usageOrPrivacyPolicyProvider;
    /**
     * id 0: resolved to the SettingsDatabaseWrapper. id 1: an AppConfigDependencyFactory yielding
     * the LicensesSettingsCapability.
     */
    private final Provider settingsDatabaseOrLicensesProvider;
    /**
     * id 0: resolved to an IntentFactory. id 1: a ThumbnailProviderFactory yielding the
     * LogoutSettingsCapability.
     */
    private final Provider intentFactoryOrLogoutProvider;
    /**
     * id 0: resolved to AppInfo. id 1: a SwitchingFactory yielding the DebugTitleGroupCapability.
     */
    private final Provider appInfoOrDebugTitleProvider;
    /**
     * id 0: resolved to a LocalBroadcastWrapper. id 1: an AttTypedFactory yielding the
     * InvalidateAccessTokenSettingsCapability.
     */
    private final Provider localBroadcasterOrAccessTokenProvider;
    /**
     * These hold a provider in one variant and a concrete factory in the other, and are cast back
     * to the right type in get().
     */
    private final Object configManagerOrRefreshTokenFactory;
    /**
     * Both variants store a dagger.internal.Provider here. It yields the
     * SyncConfigurationPrefHelper with id 0 and the RebuildNetworkSettingsCapability with id 1.
     */
    private final Object syncPrefHelperOrRebuildNetworkFactory;
    /**
     * id 0: a dagger.internal.Provider passed on unresolved as vaultSyncInfoListController. id 1:
     * a ComponentFactory yielding the ToggleProfileCompletionSettingsCapability.
     */
    private final Object vaultSyncInfoOrToggleProfileFactory;
    /**
     * id 0: a RepositoryProviderSwitch yielding the ClientSyncQueryBuilder. id 1: a
     * DescriptionDtoHelper yielding the SendLogsCapability.
     */
    private final dagger.internal.Factory queryBuilderOrSendLogsFactory;
    /**
     * id 0: a DescriptionVisitorFactory2 yielding the ThumbnailLoader. id 1: a
     * DescriptionProviderFactory yielding the SettingLogoCopyrightCapability.
     */
    private final dagger.internal.Factory thumbnailLoaderOrCopyrightFactory;
    /**
     * id 0: a dagger.internal.SetFactory yielding the raw Set of local broadcast filter factories.
     * id 1: a SettingsMorecogCapabilityFactory yielding the DoNotSellCapability.
     */
    private final dagger.internal.Factory broadcastFiltersOrDoNotSellFactory;

    /**
     * Parameters come in exactly the order of LogoutHelperImpl's constructor, so get() can pass
     * the values straight across. Three arrive as concrete factory types and three as
     * dagger.internal.Provider, and these types decide which casts get() uses later.
     */
    public SettingsLogoutFactory(
            Provider logger,
            Provider context,
            dagger.internal.Provider configManager,
            dagger.internal.Provider syncConfigurationPrefHelper,
            Provider settingsStore,
            Provider preferenceManager,
            dagger.internal.Provider vaultSyncInfoListController,
            Provider thumbnailRepository,
            RepositoryProviderSwitch clientSyncQueryBuilder,
            Provider rcsFeatureChecker,
            Provider vaultOrigin,
            Provider lastOpenedCollage,
            Provider cacheSizeInBytes,
            Provider defaultSharedPreferences,
            Provider loginServerUrl,
            Provider lastLoggedIn,
            Provider textUtils,
            Provider usageProvider,
            DescriptionVisitorFactory2 thumbnailLoader,
            dagger.internal.SetFactory localBroadcastFilterFactories,
            Provider settingsDatabase,
            Provider intentWrapper,
            Provider appInfo,
            Provider localBroadcaster) {
        // With id 0, each field holds the LogoutHelperImpl dependency named first in the field name.
        this.id = 0;
        // Assignments follow the parameter list rather than the field declarations. Each of the 24
        // final fields has to be assigned here and also in the other constructor.
        this.loggerOrSecureFolderProvider = logger;
        this.contextOrDefaultCapabilityProvider = context;
        this.configManagerOrRefreshTokenFactory = configManager;
        this.syncPrefHelperOrRebuildNetworkFactory = syncConfigurationPrefHelper;
        this.preferencesApiOrUtilitiesTitleProvider = settingsStore;
        this.preferenceManagerOrContentRestoreProvider = preferenceManager;
        this.vaultSyncInfoOrToggleProfileFactory = vaultSyncInfoListController;
        this.thumbnailRepositoryOrContentCleanupProvider = thumbnailRepository;
        this.queryBuilderOrSendLogsFactory = clientSyncQueryBuilder;
        this.rcsCheckerOrSpaceSaverProvider = rcsFeatureChecker;
        this.vaultOriginOrSettingsTitleProvider = vaultOrigin;
        this.lastOpenedCollageOrBackupProvider = lastOpenedCollage;
        this.cacheSizeOrTagAndSearchProvider = cacheSizeInBytes;
        this.sharedPreferencesOrNotificationProvider = defaultSharedPreferences;
        this.loginServerUrlOrAboutTitleProvider = loginServerUrl;
        this.lastLoggedInOrHelpProvider = lastLoggedIn;
        this.textWrapperOrTermsProvider = textUtils;
        this.usageOrPrivacyPolicyProvider = usageProvider;
        this.thumbnailLoaderOrCopyrightFactory = thumbnailLoader;
        this.broadcastFiltersOrDoNotSellFactory = localBroadcastFilterFactories;
        this.settingsDatabaseOrLicensesProvider = settingsDatabase;
        this.intentFactoryOrLogoutProvider = intentWrapper;
        this.appInfoOrDebugTitleProvider = appInfo;
        this.localBroadcasterOrAccessTokenProvider = localBroadcaster;
    }

    /**
     * Parameters come in the order of SettingsMoreCogCapabilitySet's constructor. Adding a
     * capability needs a parameter here and a matching cast and argument slot in get(). Because
     * every field is final, any new field must also be assigned in the first constructor.
     */
    public SettingsLogoutFactory(
            SwitchingProvider4 defaultCapabilityProvider,
            SwitchingFactory2 utilitiesTitleFactory,
            ContentRestoreFactory contentRestoreFactory,
            ThumbnailProviderFactory contentCleanupFactory,
            FeatureDependencyFactory spaceSaverFactory,
            CollageFactory settingsTitleFactory,
            SettingsMorecogCapabilityFactory backupSettingsFactory,
            Provider secureFolderProvider,
            dagger.internal.Provider tagAndSearchProvider,
            CollageFactory notificationSettingsFactory,
            DescriptionDtoHelper aboutTitleHelper,
            dagger.internal.Provider helpProvider,
            SettingsCapabilityProvider termsProvider,
            HomeScreenModelFactory privacyPolicyFactory,
            AppConfigDependencyFactory licensesFactory,
            ThumbnailProviderFactory logoutFactory,
            SwitchingFactory debugTitleFactory,
            AttTypedFactory accessTokenFactory,
            ConfigurationFactory3 refreshTokenFactory,
            dagger.internal.Provider rebuildNetworkProvider,
            ComponentFactory toggleProfileFactory,
            DescriptionDtoHelper sendLogsHelper,
            DescriptionProviderFactory copyrightFactory,
            SettingsMorecogCapabilityFactory doNotSellFactory) {
        // Marks the capability-set variant; the assignments below follow the field declaration
        // order.
        this.id = 1;
        this.contextOrDefaultCapabilityProvider = defaultCapabilityProvider;
        this.preferencesApiOrUtilitiesTitleProvider = utilitiesTitleFactory;
        this.preferenceManagerOrContentRestoreProvider = contentRestoreFactory;
        this.thumbnailRepositoryOrContentCleanupProvider = contentCleanupFactory;
        this.rcsCheckerOrSpaceSaverProvider = spaceSaverFactory;
        this.vaultOriginOrSettingsTitleProvider = settingsTitleFactory;
        this.lastOpenedCollageOrBackupProvider = backupSettingsFactory;
        this.loggerOrSecureFolderProvider = secureFolderProvider;
        this.cacheSizeOrTagAndSearchProvider = tagAndSearchProvider;
        this.sharedPreferencesOrNotificationProvider = notificationSettingsFactory;
        this.loginServerUrlOrAboutTitleProvider = aboutTitleHelper;
        this.lastLoggedInOrHelpProvider = helpProvider;
        this.textWrapperOrTermsProvider = termsProvider;
        this.usageOrPrivacyPolicyProvider = privacyPolicyFactory;
        this.settingsDatabaseOrLicensesProvider = licensesFactory;
        this.intentFactoryOrLogoutProvider = logoutFactory;
        this.appInfoOrDebugTitleProvider = debugTitleFactory;
        this.localBroadcasterOrAccessTokenProvider = accessTokenFactory;
        this.configManagerOrRefreshTokenFactory = refreshTokenFactory;
        this.syncPrefHelperOrRebuildNetworkFactory = rebuildNetworkProvider;
        this.vaultSyncInfoOrToggleProfileFactory = toggleProfileFactory;
        this.queryBuilderOrSendLogsFactory = sendLogsHelper;
        this.thumbnailLoaderOrCopyrightFactory = copyrightFactory;
        this.broadcastFiltersOrDoNotSellFactory = doNotSellFactory;
    }

    /**
     * Providers are resolved on every call, so any scoping or reuse of instances comes from the
     * providers themselves, not from this factory. A field holding the wrong type for its variant
     * shows up here as ClassCastException.
     */
    @Override
    public Object get() {
        // Only 0 and 1 are ever assigned, so default handles exactly the capability-set variant.
        switch (id) {
            case 0:
                {
                    // get() is called on every provider each time, so every call builds a new
                    // LogoutHelperImpl.
                    Logger2 logger = (Logger2) this.loggerOrSecureFolderProvider.get();
                    Context context = (Context) this.contextOrDefaultCapabilityProvider.get();
                    // Object-typed fields need a cast to dagger.internal.Provider before get() can
                    // be called; in this branch they hold what the first constructor received.
                    SncConfigManager configManager = (SncConfigManager) ((dagger.internal.Provider) this.configManagerOrRefreshTokenFactory).get();
                    SyncConfigurationPrefHelper syncConfigurationPrefHelper = (SyncConfigurationPrefHelper) ((dagger.internal.Provider) this.syncPrefHelperOrRebuildNetworkFactory).get();
                    PreferencesApi settingsStore = (PreferencesApi) this.preferencesApiOrUtilitiesTitleProvider.get();
                    PreferenceManager preferenceManager = (PreferenceManager) this.preferenceManagerOrContentRestoreProvider.get();
                    ThumbnailRepository thumbnailRepository = (ThumbnailRepository) this.thumbnailRepositoryOrContentCleanupProvider.get();
                    // The RepositoryProviderSwitch kept in the Factory-typed field supplies the
                    // query builder.
                    ClientSyncQueryBuilder clientSyncQueryBuilder = (ClientSyncQueryBuilder) ((RepositoryProviderSwitch) this.queryBuilderOrSendLogsFactory).get();
                    RcsFeatureChecker rcsFeatureChecker = (RcsFeatureChecker) this.rcsCheckerOrSpaceSaverProvider.get();
                    SharedPreferences defaultSharedPreferences = (SharedPreferences) this.sharedPreferencesOrNotificationProvider.get();
                    TextWrapper textUtils = (TextWrapper) this.textWrapperOrTermsProvider.get();
                    UsageProvider usageProvider = (UsageProvider) this.usageOrPrivacyPolicyProvider.get();
                    ThumbnailLoader thumbnailLoader = (ThumbnailLoader) ((DescriptionVisitorFactory2) this.thumbnailLoaderOrCopyrightFactory).get();
                    // The SetFactory's result is kept as a raw Set and passed along unchanged.
                    Set localBroadcastFilterFactories = (Set) ((dagger.internal.SetFactory) this.broadcastFiltersOrDoNotSellFactory).get();
                    SettingsDatabaseWrapper settingsDatabase = (SettingsDatabaseWrapper) this.settingsDatabaseOrLicensesProvider.get();
                    IntentFactory intentWrapper = (IntentFactory) this.intentFactoryOrLogoutProvider.get();
                    AppInfo appInfo = (AppInfo) this.appInfoOrDebugTitleProvider.get();
                    LocalBroadcastWrapper localBroadcaster = (LocalBroadcastWrapper) this.localBroadcasterOrAccessTokenProvider.get();
                    // These six are handed over as provider objects without calling get(), so
                    // resolving them, if at all, is left to LogoutHelperImpl and its base class.
                    Provider lastOpenedCollage = this.lastOpenedCollageOrBackupProvider;
                    Provider cacheSizeInBytes = this.cacheSizeOrTagAndSearchProvider;
                    dagger.internal.Provider vaultSyncInfoListController = (dagger.internal.Provider) this.vaultSyncInfoOrToggleProfileFactory;
                    Provider vaultOrigin = this.vaultOriginOrSettingsTitleProvider;
                    Provider loginServerUrl = this.loginServerUrlOrAboutTitleProvider;
                    Provider lastLoggedIn = this.lastLoggedInOrHelpProvider;
                    // Argument order follows LogoutHelperImpl's parameters, not the fetch order
                    // above. Many arguments are raw Provider types, so two swapped arguments would
                    // still compile.
                    return new LogoutHelperImpl(logger, context, configManager, syncConfigurationPrefHelper, settingsStore,
                            preferenceManager, vaultSyncInfoListController, thumbnailRepository, clientSyncQueryBuilder,
                            rcsFeatureChecker, vaultOrigin, lastOpenedCollage, cacheSizeInBytes, defaultSharedPreferences,
                            loginServerUrl, lastLoggedIn, textUtils, usageProvider, thumbnailLoader,
                            localBroadcastFilterFactories, settingsDatabase, intentWrapper, appInfo, localBroadcaster);
                }
            // Capabilities are fetched in the order of SettingsMoreCogCapabilitySet's parameters,
            // and each field is cast to the concrete type the second constructor stored in it.
            default:
                {
                    // Here the field holds a SwitchingProvider4, not the Context provider it holds
                    // with id 0.
                    SettingsCapabilityDefault defaultCapability = (SettingsCapabilityDefault) ((SwitchingProvider4) this.contextOrDefaultCapabilityProvider).get();
                    UtilitiesTitleGroupCapability utilitiesTitle = (UtilitiesTitleGroupCapability) ((SwitchingFactory2) this.preferencesApiOrUtilitiesTitleProvider).get();
                    ContentRestoreCapability contentRestore = (ContentRestoreCapability) ((ContentRestoreFactory) this.preferenceManagerOrContentRestoreProvider).get();
                    ContentCleanupCapability contentCleanup = (ContentCleanupCapability) ((ThumbnailProviderFactory) this.thumbnailRepositoryOrContentCleanupProvider).get();
                    SpaceSaverCapability spaceSaver = (SpaceSaverCapability) ((FeatureDependencyFactory) this.rcsCheckerOrSpaceSaverProvider).get();
                    SettingsTitleGroupCapability settingsTitle = (SettingsTitleGroupCapability) ((CollageFactory) this.vaultOriginOrSettingsTitleProvider).get();
                    BackupSettingsCapability backupSettings = (BackupSettingsCapability) ((SettingsMorecogCapabilityFactory) this.lastOpenedCollageOrBackupProvider).get();
                    // Called through the Provider interface with no cast, unlike the lines around
                    // it.
                    SecureFolderSettingsCapability secureFolder = (SecureFolderSettingsCapability) this.loggerOrSecureFolderProvider.get();
                    TagAndSearchSettingsCapability tagAndSearch = (TagAndSearchSettingsCapability) ((dagger.internal.Provider) this.cacheSizeOrTagAndSearchProvider).get();
                    NotificationSettingsCapability notificationSettings = (NotificationSettingsCapability) ((CollageFactory) this.sharedPreferencesOrNotificationProvider).get();
                    AboutTitleGroupCapability aboutTitle = (AboutTitleGroupCapability) ((DescriptionDtoHelper) this.loginServerUrlOrAboutTitleProvider).get();
                    HelpSettingsCapability help = (HelpSettingsCapability) ((dagger.internal.Provider) this.lastLoggedInOrHelpProvider).get();
                    TermsAndConditionsSettingsCapability terms = (TermsAndConditionsSettingsCapability) ((SettingsCapabilityProvider) this.textWrapperOrTermsProvider).get();
                    PrivacyPolicySettingsCapability privacyPolicy = (PrivacyPolicySettingsCapability) ((HomeScreenModelFactory) this.usageOrPrivacyPolicyProvider).get();
                    LicensesSettingsCapability licenses = (LicensesSettingsCapability) ((AppConfigDependencyFactory) this.settingsDatabaseOrLicensesProvider).get();
                    LogoutSettingsCapability logout = (LogoutSettingsCapability) ((ThumbnailProviderFactory) this.intentFactoryOrLogoutProvider).get();
                    DebugTitleGroupCapability debugTitle = (DebugTitleGroupCapability) ((SwitchingFactory) this.appInfoOrDebugTitleProvider).get();
                    InvalidateAccessTokenSettingsCapability invalidateAccessToken = (InvalidateAccessTokenSettingsCapability) ((AttTypedFactory) this.localBroadcasterOrAccessTokenProvider).get();
                    // With id 1 this Object-typed field holds a ConfigurationFactory3, where id 0
                    // stores a dagger.internal.Provider.
                    InvalidateRefreshTokenSettingsCapability invalidateRefreshToken = (InvalidateRefreshTokenSettingsCapability) ((ConfigurationFactory3) this.configManagerOrRefreshTokenFactory).get();
                    RebuildNetworkSettingsCapability rebuildNetwork = (RebuildNetworkSettingsCapability) ((dagger.internal.Provider) this.syncPrefHelperOrRebuildNetworkFactory).get();
                    ToggleProfileCompletionSettingsCapability toggleProfileCompletion = (ToggleProfileCompletionSettingsCapability) ((ComponentFactory) this.vaultSyncInfoOrToggleProfileFactory).get();
                    SendLogsCapability sendLogs = (SendLogsCapability) ((DescriptionDtoHelper) this.queryBuilderOrSendLogsFactory).get();
                    SettingLogoCopyrightCapability logoCopyright = (SettingLogoCopyrightCapability) ((DescriptionProviderFactory) this.thumbnailLoaderOrCopyrightFactory).get();
                    DoNotSellCapability doNotSell = (DoNotSellCapability) ((SettingsMorecogCapabilityFactory) this.broadcastFiltersOrDoNotSellFactory).get();
                    // A new set is built on every call, and each of the 24 capabilities takes the
                    // slot matching its constructor parameter.
                    return new SettingsMoreCogCapabilitySet(defaultCapability, utilitiesTitle, contentRestore,
                            contentCleanup, spaceSaver, settingsTitle, backupSettings, secureFolder, tagAndSearch,
                            notificationSettings, aboutTitle, help, terms, privacyPolicy, licenses, logout, debugTitle,
                            invalidateAccessToken, invalidateRefreshToken, rebuildNetwork, toggleProfileCompletion,
                            sendLogs, logoCopyright, doNotSell);
                }
        }
    }
}
