/*
 * Dagger members injector that fills eleven fields of a StorageMeterFragment from eleven
 * providers. injectMembers asks each provider for one value in a fixed order and hands it to a
 * matching static inject method, which assigns a single field; those static methods can also be
 * called on their own. Several field names differ from their types: FormatUtils goes to
 * sizeFormatter, OfflineModeManager to configProvider, ResourceFormatter to stringResolver and
 * PreferencesApi to storagePreferences.
 */
package com.minonia.android.features.storage.fragments;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.bridato.syncdrive.android.ui.util.ResourceHelper;
import com.minonia.android.features.storage.StorageMeterFeature;
import com.minonia.android.features.storagestring.StorageStringProvider;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

/**
 * Bound to StorageMeterFragment only; it is the only type its inject methods accept.
 */
public final class StorageMeterFragmentMembersInjector implements dagger.MembersInjector<StorageMeterFragment> {
    /**
     * Each provider is kept as given and is not called until injectMembers runs, so creating the
     * injector resolves no dependency.
     */
    private final dagger.internal.Provider<ActivityLauncher> activityLauncherProvider;
    private final dagger.internal.Provider<FormatUtils> formatUtilsProvider;
    private final dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider;
    private final dagger.internal.Provider<OfflineModeManager> offlineModeManagerProvider;
    private final dagger.internal.Provider<ResourceFormatter> resourceFormatterProvider;
    private final dagger.internal.Provider<PreferencesApi> preferencesApiProvider;
    private final dagger.internal.Provider<ResourceHelper> resourceHelperProvider;
    private final dagger.internal.Provider<TextStyleUtils> textStyleUtilsProvider;
    private final dagger.internal.Provider<StorageMeterFeature> storageMeterFeatureProvider;
    private final dagger.internal.Provider<StorageStringProvider> storageStringProviderProvider;
    private final dagger.internal.Provider<UsageProvider> usageProviderProvider;

    /**
     * Only stores the eleven providers. Their order must match the field order, because a swapped
     * argument of the same generic type would go unnoticed.
     */
    public StorageMeterFragmentMembersInjector(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<FormatUtils> formatUtilsProvider, dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider, dagger.internal.Provider<OfflineModeManager> offlineModeManagerProvider, dagger.internal.Provider<ResourceFormatter> resourceFormatterProvider, dagger.internal.Provider<PreferencesApi> preferencesApiProvider, dagger.internal.Provider<ResourceHelper> resourceHelperProvider, dagger.internal.Provider<TextStyleUtils> textStyleUtilsProvider, dagger.internal.Provider<StorageMeterFeature> storageMeterFeatureProvider, dagger.internal.Provider<StorageStringProvider> storageStringProviderProvider, dagger.internal.Provider<UsageProvider> usageProviderProvider) {
        this.activityLauncherProvider = activityLauncherProvider;
        this.formatUtilsProvider = formatUtilsProvider;
        this.nabUiUtilsProvider = nabUiUtilsProvider;
        this.offlineModeManagerProvider = offlineModeManagerProvider;
        this.resourceFormatterProvider = resourceFormatterProvider;
        this.preferencesApiProvider = preferencesApiProvider;
        this.resourceHelperProvider = resourceHelperProvider;
        this.textStyleUtilsProvider = textStyleUtilsProvider;
        this.storageMeterFeatureProvider = storageMeterFeatureProvider;
        this.storageStringProviderProvider = storageStringProviderProvider;
        this.usageProviderProvider = usageProviderProvider;
    }

    /**
     * Returns a new injector on each call, passing the same eleven providers to the constructor in
     * the same order.
     */
    public static dagger.MembersInjector<StorageMeterFragment> create(dagger.internal.Provider<ActivityLauncher> activityLauncherProvider, dagger.internal.Provider<FormatUtils> formatUtilsProvider, dagger.internal.Provider<NabUiUtils> nabUiUtilsProvider, dagger.internal.Provider<OfflineModeManager> offlineModeManagerProvider, dagger.internal.Provider<ResourceFormatter> resourceFormatterProvider, dagger.internal.Provider<PreferencesApi> preferencesApiProvider, dagger.internal.Provider<ResourceHelper> resourceHelperProvider, dagger.internal.Provider<TextStyleUtils> textStyleUtilsProvider, dagger.internal.Provider<StorageMeterFeature> storageMeterFeatureProvider, dagger.internal.Provider<StorageStringProvider> storageStringProviderProvider, dagger.internal.Provider<UsageProvider> usageProviderProvider) {
        return new StorageMeterFragmentMembersInjector(activityLauncherProvider, formatUtilsProvider, nabUiUtilsProvider, offlineModeManagerProvider, resourceFormatterProvider, preferencesApiProvider, resourceHelperProvider, textStyleUtilsProvider, storageMeterFeatureProvider, storageStringProviderProvider, usageProviderProvider);
    }

    /**
     * Every call fetches all eleven values again and overwrites the fields, so injecting the same
     * fragment twice replaces what the first pass set.
     */
    @Override
    public void injectMembers(StorageMeterFragment instance) {
        // Assignments run top to bottom. If a provider throws, the fields before it are already
        // set and the later ones keep their prior values.
        injectActivityLauncher(instance, activityLauncherProvider.get());
        injectFormatUtils(instance, formatUtilsProvider.get());
        injectNabUiUtils(instance, nabUiUtilsProvider.get());
        injectOfflineModeManager(instance, offlineModeManagerProvider.get());
        injectResourceFormatter(instance, resourceFormatterProvider.get());
        injectPreferencesApi(instance, preferencesApiProvider.get());
        injectResourceHelper(instance, resourceHelperProvider.get());
        injectTextStyleUtils(instance, textStyleUtilsProvider.get());
        injectStorageMeterFeature(instance, storageMeterFeatureProvider.get());
        injectStorageStringProvider(instance, storageStringProviderProvider.get());
        injectUsageProvider(instance, usageProviderProvider.get());
    }

    /**
     * Writes the field directly, so StorageMeterFragment must keep it visible to this package.
     */
    public static void injectActivityLauncher(StorageMeterFragment storageMeterFragment, ActivityLauncher activityLauncher) {
        storageMeterFragment.activityLauncher = activityLauncher;
    }

    /**
     * The value is stored in the fragment's sizeFormatter field.
     */
    public static void injectFormatUtils(StorageMeterFragment storageMeterFragment, FormatUtils formatUtils) {
        storageMeterFragment.sizeFormatter = formatUtils;
    }

    /**
     * Sets only nabUiUtils and touches no other field.
     */
    public static void injectNabUiUtils(StorageMeterFragment storageMeterFragment, NabUiUtils nabUiUtils) {
        storageMeterFragment.nabUiUtils = nabUiUtils;
    }

    /**
     * The OfflineModeManager is stored in the configProvider field.
     */
    public static void injectOfflineModeManager(StorageMeterFragment storageMeterFragment, OfflineModeManager offlineModeManager) {
        storageMeterFragment.configProvider = offlineModeManager;
    }

    /**
     * The ResourceFormatter is stored in the stringResolver field.
     */
    public static void injectResourceFormatter(StorageMeterFragment storageMeterFragment, ResourceFormatter resourceFormatter) {
        storageMeterFragment.stringResolver = resourceFormatter;
    }

    /**
     * The PreferencesApi is stored in the storagePreferences field.
     */
    public static void injectPreferencesApi(StorageMeterFragment storageMeterFragment, PreferencesApi preferencesApi) {
        storageMeterFragment.storagePreferences = preferencesApi;
    }

    /**
     * Sets only resourceHelper; a null argument is stored as given.
     */
    public static void injectResourceHelper(StorageMeterFragment storageMeterFragment, ResourceHelper resourceHelper) {
        storageMeterFragment.resourceHelper = resourceHelper;
    }

    /**
     * Sets only textStyleUtils; a null argument is stored as given.
     */
    public static void injectTextStyleUtils(StorageMeterFragment storageMeterFragment, TextStyleUtils textStyleUtils) {
        storageMeterFragment.textStyleUtils = textStyleUtils;
    }

    /**
     * Sets only storageMeterFeature; a null argument is stored as given.
     */
    public static void injectStorageMeterFeature(StorageMeterFragment storageMeterFragment, StorageMeterFeature storageMeterFeature) {
        storageMeterFragment.storageMeterFeature = storageMeterFeature;
    }

    /**
     * Sets only storageStringProvider; a null argument is stored as given.
     */
    public static void injectStorageStringProvider(StorageMeterFragment storageMeterFragment, StorageStringProvider storageStringProvider) {
        storageMeterFragment.storageStringProvider = storageStringProvider;
    }

    /**
     * Sets only usageProvider; a null argument is stored as given.
     */
    public static void injectUsageProvider(StorageMeterFragment storageMeterFragment, UsageProvider usageProvider) {
        storageMeterFragment.usageProvider = usageProvider;
    }
}
