/*
 * Builds one of eight kinds of object on each get() call, chosen by the integer id fixed at
 * construction. Ids 0 to 5 each construct one helper, feature or capability, id 6 returns a list
 * of five onboarding capabilities, and any other id builds a SimState. Each branch pulls the
 * values it needs from the five stored providers, casting the results and sometimes the provider
 * itself, so the providers given to a constructor must match the types that branch expects. The
 * overloaded constructors fix ids 0, 1, 3 and 6, while the six-argument constructor takes the id
 * explicitly and is the only way to reach 2, 4, 5 or the default branch. Nothing is cached, so
 * every get() call runs its branch again and returns a newly built result.
 */
package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionDtoHelper;
import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.model.util.GridSizeUtils;
import com.bridato.syncdrive.android.model.workers.WorkerHelper;
import com.bridato.syncdrive.android.ui.analytics.AppLifecycleTracker;
import com.bridato.syncdrive.android.ui.application.AppComponent;
import com.bridato.syncdrive.android.ui.application.MiscProviderFactory;
import com.minonia.android.analytics.service.localytics.SwitchingProvider;
import com.minonia.android.features.capsyl.onboarding.OnboardingCapability;
import com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyOnboardingCapability;
import com.minonia.android.features.capsyl.onboarding.screens.datausagepolicy.DataUsagePolicyOnboardingCapabilityFactory;
import com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyOnboardingCapability;
import com.minonia.android.features.capsyl.onboarding.screens.permissionpolicy.PermissionPolicyOnboardingCapabilityFactory;
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpOnboardingCapability;
import com.minonia.android.features.capsyl.onboarding.screens.whattobackup.WhatToBackUpOnboardingCapabilityFactory;
import com.minonia.android.features.deeplinks.DeepLinkResolver;
import com.minonia.android.features.freecloudservice.FreeCloudServiceFeature;
import com.minonia.android.features.image.editor.di.ImageEditorUtils;
import com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationCapability;
import com.minonia.android.features.onboarding.screens.authentication.AttOnboardingAuthenticationCapabilityFactory;
import com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedOnboardingCapability;
import com.minonia.android.features.onboarding.screens.getstarted.AttGetStartedOnboardingCapabilityFactory;
import com.minonia.android.features.pwa.PwaDeepLinkNavigator;
import com.minonia.android.features.refinepaths.BackupPathHelper;
import com.minonia.android.features.refinepaths.model.SourcesStore;
import com.minonia.android.features.refinepaths.scanpaths.ScanPathsProvider;
import com.minonia.android.features.sharedstorage.SharedStorageService;
import com.minonia.android.features.trashcan.TrashScreenEntry;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.LibraryScreenViewModelFactory;
import com.minonia.android.features.uxrefreshia.capsyl.screens.libraryscreen.TrashLibraryIndexCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.InvalidateRefreshTokenSettingsCapability;
import com.minonia.android.features.uxrefreshia.capsyl.screens.settingsmorecog.capability.SettingsIndexViewCapability;
import com.minonia.android.ui.application.AppModule;
import com.minonia.android.util.Logger;
import com.minonia.android.util.listeners.SimState;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.content.IntentFilterFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import java.util.List;

/**
 * Creates one of several objects, selected by {@link #id}, from the providers it was given.
 */
public final class ConfigurationFactory3 implements dagger.internal.Factory {
    /**
     * Branch selector read by get() on every call: 0 to 6 pick a named case, and any other value,
     * for example 7 or -1, falls through to the SimState branch.
     */
    public final int id;
    /**
     * The five providers are shared by all branches but supply different values in each; where a
     * branch casts a provider itself to a narrower type before calling get(), a provider of
     * another type fails with ClassCastException only when get() runs, not at construction.
     */
    private final javax.inject.Provider firstProvider;
    private final javax.inject.Provider secondProvider;
    private final javax.inject.Provider thirdProvider;
    private final javax.inject.Provider fourthProvider;
    private final javax.inject.Provider fifthProvider;

    /**
     * Stores the id and providers without checking them, so the caller must pass the provider
     * types the chosen branch casts to: id 2 needs the fourth to be a DescriptionDtoHelper, id 5
     * needs the third to be an AppServiceFactory, and any id outside 0 to 6 needs the third to be
     * a MiscProviderFactory. Ids 0, 1, 3 and 6 given here need the same provider types their
     * dedicated constructors declare.
     */
    public ConfigurationFactory3(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Fixes id 0. get() casts the second and third providers to dagger.internal.Provider, the fourth to
     * SwitchingProvider and the fifth to AppComponent, so the declared parameter types must stay
     * in step with those casts.
     */
    public ConfigurationFactory3(javax.inject.Provider firstProvider, dagger.internal.Provider secondProvider, SwitchingProvider fourthProvider,
            AppComponent fifthProvider, dagger.internal.Provider thirdProvider) {
        // Parameters arrive in the order first, second, fourth, fifth, third, which is the
        // argument order of ExcludePathsHelper in case 0 rather than the field numbering, so
        // callers must follow the signature and not the names.
        this.id = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = thirdProvider;
    }

    /**
     * Fixes id 3. Case 3 casts the fifth provider to AppComponent before calling get(), which is
     * why that parameter is typed AppComponent; SourcesStore receives the values in this same
     * order of first, second, fifth, third, fourth.
     */
    public ConfigurationFactory3(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, AppComponent fifthProvider, javax.inject.Provider thirdProvider,
            javax.inject.Provider fourthProvider) {
        this.id = 3;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fifthProvider = fifthProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * Fixes id 1. The second provider must be a dagger.internal.Provider, because the branch casts it
     * before calling get().
     */
    public ConfigurationFactory3(dagger.internal.Provider secondProvider, javax.inject.Provider firstProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider) {
        this.id = 1;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Fixes id 6. Each provider parameter is typed as the exact factory that case 6 casts it to,
     * and the fields first to fifth become the list entries in that order.
     */
    public ConfigurationFactory3(AppModule appModule,
            DataUsagePolicyOnboardingCapabilityFactory firstProvider,
            PermissionPolicyOnboardingCapabilityFactory secondProvider,
            AttGetStartedOnboardingCapabilityFactory thirdProvider,
            AttOnboardingAuthenticationCapabilityFactory fourthProvider,
            WhatToBackUpOnboardingCapabilityFactory fifthProvider) {
        this.id = 6;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        javax.inject.Provider third = this.thirdProvider;
        javax.inject.Provider fifth = this.fifthProvider;
        javax.inject.Provider fourth = this.fourthProvider;
        javax.inject.Provider second = this.secondProvider;
        javax.inject.Provider first = this.firstProvider;
        switch (this.id) {
            case 0: {
                Logger log = (Logger) first.get();
                SncConfigManager configManager = (SncConfigManager) ((dagger.internal.Provider) second).get();
                WorkerHelper workerHelper = (WorkerHelper) ((SwitchingProvider) fourth).get();
                BackupPathHelper backupPathHelper = (BackupPathHelper) ((AppComponent) fifth).get();
                DataStorage dataStorage = (DataStorage) ((dagger.internal.Provider) third).get();
                return new ExcludePathsHelper(log, configManager, workerHelper, backupPathHelper, dataStorage);
            }
            case 1: {
                Logger log = (Logger) first.get();
                DialogFactory dialogFactory = (DialogFactory) fourth.get();
                PreferenceStore preferenceStore = (PreferenceStore) fifth.get();
                SncConfigManager configManager = (SncConfigManager) ((dagger.internal.Provider) second).get();
                // The third provider is passed on as a provider rather than a value, so no get()
                // is called on it while the feature is being built; the other four are resolved
                // here.
                return new FreeCloudServiceFeature(log, this.thirdProvider, dialogFactory, preferenceStore, configManager);
            }
            case 2: {
                IntentFactory intentFactory = (IntentFactory) first.get();
                Context context = (Context) second.get();
                DeepLinkResolver deepLinkResolver = (DeepLinkResolver) third.get();
                // The fourth provider is cast to DescriptionDtoHelper, and the value its get()
                // returns is then cast to SharedStorageService.
                SharedStorageService sharedStorageService = (SharedStorageService) ((DescriptionDtoHelper) fourth).get();
                AppLifecycleTracker appLifecycleTracker = (AppLifecycleTracker) fifth.get();
                return new PwaDeepLinkNavigator(intentFactory, context, deepLinkResolver, sharedStorageService, appLifecycleTracker);
            }
            case 3: {
                Logger log = (Logger) first.get();
                PreferencesApi preferencesApi = (PreferencesApi) second.get();
                BackupPathHelper backupPathHelper = (BackupPathHelper) ((AppComponent) fifth).get();
                Gson gson = (Gson) third.get();
                ScanPathsProvider scanPathsProvider = (ScanPathsProvider) fourth.get();
                return new SourcesStore(log, preferencesApi, backupPathHelper, gson, scanPathsProvider);
            }
            case 4:
                // Every provider here is read through plain javax get(), with second supplying an
                // androidx FontFamily and fifth a FeatureConfig, taken in field order first to
                // fifth.
                return new TrashLibraryIndexCapability((LibraryScreenViewModelFactory) first.get(), (androidx.compose.ui.text.font.FontFamily) second.get(), (GridSizeUtils) third.get(), (TrashScreenEntry) fourth.get(), (FeatureConfig) fifth.get());
            case 5:
                // Only the third provider is cast before get(), so it must be an
                // AppServiceFactory; its result is used as the SettingsIndexViewCapability, and
                // the other four are read through the javax interface.
                return new InvalidateRefreshTokenSettingsCapability((Resources) first.get(), (Context) second.get(), (SettingsIndexViewCapability) ((AppServiceFactory) third).get(), (AuthTokenStorage) fourth.get(), (ToastMaker) fifth.get());
            case 6: {
                // List order follows the fields first to fifth: data usage policy, permission
                // policy, get started, authentication, then what to back up. Each slot casts its
                // provider to one specific factory type, so swapping two providers fails with
                // ClassCastException rather than reordering the list.
                List list = kotlin.collections.CollectionsKt.listOf(new OnboardingCapability[]{
                        (DataUsagePolicyOnboardingCapability) ((DataUsagePolicyOnboardingCapabilityFactory) first).get(),
                        (PermissionPolicyOnboardingCapability) ((PermissionPolicyOnboardingCapabilityFactory) second).get(),
                        (AttGetStartedOnboardingCapability) ((AttGetStartedOnboardingCapabilityFactory) third).get(),
                        (AttOnboardingAuthenticationCapability) ((AttOnboardingAuthenticationCapabilityFactory) fourth).get(),
                        (WhatToBackUpOnboardingCapability) ((WhatToBackUpOnboardingCapabilityFactory) fifth).get()});
                ImageEditorUtils.checkProvidesNotNull(list);
                return list;
            }
            default:
                // Reached by any id outside 0 to 6, for example 7 set through the six-argument
                // constructor; the third provider must be a MiscProviderFactory whose get() result
                // is cast to Looper.
                return new SimState((Context) first.get(), (Logger) second.get(), (Looper) ((MiscProviderFactory) third).get(), (com.minonia.mockable.android.content.ContentWrapper) fourth.get(), (com.minonia.mockable.android.os.SdkVersion) fifth.get());
        }
    }
}
