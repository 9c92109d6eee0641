/*
 * Builds one of two objects on each get(), chosen by providerIndex, which is fixed by the
 * constructor used. The first constructor sets 0, and get() then creates an
 * AssetScanningMediaManager; the second sets 1, and get() creates a WhatToBackUpViewModel. Both
 * modes share the same seventeen provider fields, so in mode 1 a field's name does not match what
 * it supplies; the second constructor's parameter list defines that mapping. Every get() asks each
 * provider for its value again and casts it to the target constructor's parameter type, except for
 * two providers handed over unresolved, one in each mode.
 */
package com.bridato.syncdrive.android.model.gui.description.local;

import android.content.Context;

import com.bridato.syncdrive.android.model.application.ApplicationServiceFactory;
import com.bridato.syncdrive.android.model.auth.OnboardingAuthPreferences;
import com.bridato.syncdrive.android.model.configuration.ExcludePathsHelper;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.permission.PermissionRequestManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.model.util.HashedItemTracker;
import com.bridato.syncdrive.android.model.util.LocalFileHelper;
import com.bridato.syncdrive.android.model.util.MediaTypeResolver;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.dv.provider.OnboardingAnalyticsProvider;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.nab.model.DataClassUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.capsyl.onboarding.OnboardingAnalytics;
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpViewModel;
import com.minonia.android.features.settings.backup.model.HowToBackUpSettingHelper;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.snc.SncConfigRequest;
import com.minonia.android.snc.provider.SncConfigProvider;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils;
import com.minonia.mobilecomponents.android.storage.util.listeners.MediaScannerFinishedReceiver;
import com.minonia.mockable.android.content.ContentWrapper;
import com.minonia.mockable.android.os.SdkVersion;

import java.util.concurrent.ThreadFactory;

public final class AssetScanningMediaManagerFactory implements dagger.internal.Factory
{
    /**
     * Only 0 or 1, since each constructor assigns a literal; get() sends every value other than 0
     * to the view-model branch.
     */
    public final int providerIndex;
    private final javax.inject.Provider contextProvider;
    /**
     * Typed dagger.internal.Provider rather than javax.inject.Provider; it yields the
     * SncConfigManager in mode 0 and the PermissionRequestManager in mode 1.
     */
    private final dagger.internal.Provider configurationProvider;
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider excludePathsHelperProvider;
    /**
     * Resolved for the manager's Logger in mode 0, but passed to the view model as the provider
     * itself in mode 1.
     */
    private final javax.inject.Provider loggerProvider;
    private final javax.inject.Provider sharedUtilProvider;
    private final javax.inject.Provider scannerProvider;
    private final dagger.internal.Provider permissionProvider;
    private final javax.inject.Provider mockContentProvider;
    private final dagger.internal.Provider syncProvider;
    private final javax.inject.Provider threadFactoryProvider;
    private final javax.inject.Provider receiverProvider;
    private final javax.inject.Provider mediaProvider;
    private final javax.inject.Provider storageUtilProvider;
    /**
     * Mode 0 passes this provider to the manager without calling get(), so the scanner is obtained
     * later from inside the manager. Mode 1 stores an OnboardingAnalyticsProvider here, and get()
     * casts the field to that type before calling get().
     */
    private final javax.inject.Provider assetScannerProvider;
    /**
     * Holds an ApplicationServiceFactory in mode 1, which get() casts back to that type to obtain
     * the OnboardingAuthPreferences; in mode 0 it yields the NabUtil.
     */
    private final javax.inject.Provider nabUtilProvider;
    private final javax.inject.Provider mockOsProvider;
    
    /**
     * Parameters arrive in the same order as AssetScanningMediaManager's constructor arguments,
     * and each is stored in the field of the same name; this constructor selects mode 0.
     */
    public AssetScanningMediaManagerFactory(final javax.inject.Provider contextProvider, final dagger.internal.Provider configurationProvider, final javax.inject.Provider settingsProvider, final javax.inject.Provider excludePathsHelperProvider, final javax.inject.Provider loggerProvider, final javax.inject.Provider sharedUtilProvider, final javax.inject.Provider scannerProvider, final dagger.internal.Provider permissionProvider, final javax.inject.Provider mockContentProvider, final dagger.internal.Provider syncProvider, final javax.inject.Provider threadFactoryProvider, final javax.inject.Provider receiverProvider, final javax.inject.Provider mediaProvider, final javax.inject.Provider storageUtilProvider, final javax.inject.Provider assetScannerProvider, final javax.inject.Provider nabUtilProvider, final javax.inject.Provider mockOsProvider) {
        this.providerIndex = 0;
        this.contextProvider = contextProvider;
        this.configurationProvider = configurationProvider;
        this.settingsProvider = settingsProvider;
        this.excludePathsHelperProvider = excludePathsHelperProvider;
        this.loggerProvider = loggerProvider;
        this.sharedUtilProvider = sharedUtilProvider;
        this.scannerProvider = scannerProvider;
        this.permissionProvider = permissionProvider;
        this.mockContentProvider = mockContentProvider;
        this.syncProvider = syncProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.receiverProvider = receiverProvider;
        this.mediaProvider = mediaProvider;
        this.storageUtilProvider = storageUtilProvider;
        this.assetScannerProvider = assetScannerProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.mockOsProvider = mockOsProvider;
    }
    
    /**
     * Same fields with a different parameter order and types; this constructor selects mode 1.
     * Example of the remapping: contextProvider here supplies the view model's Logger2,
     * settingsProvider its SdkVersion and mockOsProvider its FeatureFlagsBase.
     */
    public AssetScanningMediaManagerFactory(final javax.inject.Provider contextProvider, final javax.inject.Provider settingsProvider, final dagger.internal.Provider configurationProvider, final dagger.internal.Provider permissionProvider, final javax.inject.Provider excludePathsHelperProvider, final javax.inject.Provider loggerProvider, final javax.inject.Provider sharedUtilProvider, final dagger.internal.Provider syncProvider, final javax.inject.Provider scannerProvider, final javax.inject.Provider mockContentProvider, final OnboardingAnalyticsProvider assetScannerProvider, final javax.inject.Provider threadFactoryProvider, final ApplicationServiceFactory nabUtilProvider, final javax.inject.Provider receiverProvider, final javax.inject.Provider mediaProvider, final dagger.internal.Provider mockOsProvider, final javax.inject.Provider storageUtilProvider) {
        this.providerIndex = 1;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.configurationProvider = configurationProvider;
        this.permissionProvider = permissionProvider;
        this.excludePathsHelperProvider = excludePathsHelperProvider;
        this.loggerProvider = loggerProvider;
        this.sharedUtilProvider = sharedUtilProvider;
        this.syncProvider = syncProvider;
        this.scannerProvider = scannerProvider;
        this.mockContentProvider = mockContentProvider;
        this.assetScannerProvider = assetScannerProvider;
        this.threadFactoryProvider = threadFactoryProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.receiverProvider = receiverProvider;
        this.mediaProvider = mediaProvider;
        this.mockOsProvider = mockOsProvider;
        this.storageUtilProvider = storageUtilProvider;
    }
    
    @Override
    public final Object get() {
        // There is no case 1; the default branch serves mode 1.
        switch (this.providerIndex) {
            default: {
                // Arguments follow the view model's constructor order, not the field order, and
                // loggerProvider goes in unresolved as the sixth argument. A provider returning an
                // object of another type fails here with ClassCastException when get() is called,
                // not when the factory is constructed.
                return new WhatToBackUpViewModel((Logger2)this.contextProvider.get(), (SdkVersion)this.settingsProvider.get(), (PermissionRequestManager)this.configurationProvider.get(), (SncConfigManager)this.permissionProvider.get(), (FeatureConfig)this.excludePathsHelperProvider.get(), this.loggerProvider, (ReachabilityMonitor)this.sharedUtilProvider.get(), (SncConfigRequest)this.syncProvider.get(), (ActivityLauncher)this.scannerProvider.get(), (DataClassUtils)this.mockContentProvider.get(), (OnboardingAnalytics)((OnboardingAnalyticsProvider)this.assetScannerProvider).get(), (SncConfigProvider)this.threadFactoryProvider.get(), (OnboardingAuthPreferences)((ApplicationServiceFactory)this.nabUtilProvider).get(), (HowToBackUpSettingHelper)this.receiverProvider.get(), (SettingsAnalyticsTracker)this.mediaProvider.get(), (FeatureFlagsBase)((dagger.internal.Provider)this.mockOsProvider).get(), (FormatUtils)this.storageUtilProvider.get());
            }
            case 0: {
                // Providers are resolved in argument order on every call, and each call yields a
                // new manager; assetScannerProvider is the only argument passed as a provider
                // rather than as a value.
                return new AssetScanningMediaManager((Context)this.contextProvider.get(), (SncConfigManager)this.configurationProvider.get(), (HashedItemTracker)this.settingsProvider.get(), (ExcludePathsHelper)this.excludePathsHelperProvider.get(), (com.minonia.android.util.Logger)this.loggerProvider.get(), (MediaTypeResolver)this.sharedUtilProvider.get(), (DescriptionProviderBase)this.scannerProvider.get(), (PermissionChecker)this.permissionProvider.get(), (ContentWrapper)this.mockContentProvider.get(), (SyncConfigurationPrefHelper)this.syncProvider.get(), (ThreadFactory)this.threadFactoryProvider.get(), (MediaScannerFinishedReceiver)this.receiverProvider.get(), (LocalFileHelper)this.mediaProvider.get(), (MediaFileUtils)this.storageUtilProvider.get(), this.assetScannerProvider, (NabUtil)this.nabUtilProvider.get(), (SdkVersion)this.mockOsProvider.get());
            }
        }
    }
}
