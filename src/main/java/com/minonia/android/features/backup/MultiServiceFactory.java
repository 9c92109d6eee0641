/*
 * One factory class serves two bindings. Each constructor fixes variant and fills the same sixteen
 * fields, but what a field holds differs per variant, so its name says little about what it
 * supplies. get() reads each field with the cast that fits the variant: fifteen sources are
 * resolved on each call and one is passed on unresolved, privateFolderUtilProvider in variant 0
 * and syncFactoryProvider in variant 1.
 */
package com.minonia.android.features.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.bridato.syncdrive.android.model.thumbnails.QHashMigration;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.sync.SyncAnalyticsRecorder;
import com.bridato.syncdrive.android.model.util.sync.SyncPreferences;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncState;
import com.bridato.syncdrive.android.model.util.sync.SyncStateController;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.notification.NotificationController;
import com.minonia.android.privatefolder.PrivateFolderPresenter;
import com.minonia.android.privatefolder.util.PrivateFolderItemMapper;
import com.minonia.android.features.uxrefreshia.screens.morescreen.MoreScreenCapabilityFactory;
import com.minonia.android.util.Logger2;
import com.minonia.cloudforlifeapi.CloudForLifeApi;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderAnalytics;
import com.minonia.mobilecomponents.android.privatefolder.analytics.PrivateFolderDropOffRateAnalytics;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthSession;
import com.minonia.mobilecomponents.android.privatefolder.auth.PrivateFolderAuthorizationManager;
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderModel;
import com.minonia.mobilecomponents.android.privatefolder.model.PrivateFolderRepository;
import com.minonia.mockable.android.content.IntentFactory;
import com.minonia.mockable.android.widget.ToastMaker;

import javax.inject.Provider;

public final class MultiServiceFactory implements dagger.internal.Factory {
    // 0 builds the backup module, 1 builds the private folder presenter
    public final int variant;
    private final Provider contextProvider;
    private final dagger.internal.Provider notificationProvider;
    private final Provider utilProvider;
    /**
     * Typed Object because variant 0 stores a dagger.internal.Provider here and variant 1 a
     * MoreScreenCapabilityFactory; get() casts it to whichever the variant put in.
     */
    private final Object moreScreenProvider;
    private final Provider syncProvider;
    private final Provider preferencesProvider;
    private final Provider nabUtilProvider;
    private final Provider settingsProvider;
    private final Provider storeProvider;
    private final Provider accountsProvider;
    private final Provider thumbnailsProvider;
    private final Provider privateFolderProvider;
    private final Provider mockWidgetProvider;
    /**
     * In variant 0 this is handed to HashCheckedBackup unresolved; in variant 1 it is resolved to
     * a PrivateFolderItemMapper.
     */
    private final Provider privateFolderUtilProvider;
    private final Provider privateFolderModelProvider;
    /**
     * Holds a SyncProviderFactory in variant 0, whose result becomes the SyncAnalyticsRecorder; in
     * variant 1 it is handed to the presenter unresolved.
     */
    private final Provider syncFactoryProvider;

    /**
     * Variant 0 constructor. Its parameter order differs from the variant 1 constructor's:
     * notificationProvider is second here and seventh there, moreScreenProvider fourth here and
     * second there. Callers must therefore match arguments by position, and same-typed Provider
     * parameters swapped by mistake would still compile.
     */
    public MultiServiceFactory(Provider contextProvider, dagger.internal.Provider notificationProvider, Provider utilProvider, dagger.internal.Provider moreScreenProvider, Provider syncProvider, Provider preferencesProvider, Provider nabUtilProvider, Provider settingsProvider, Provider storeProvider, Provider accountsProvider, SyncProviderFactory syncFactoryProvider, dagger.internal.Provider privateFolderModelProvider, Provider thumbnailsProvider, Provider privateFolderProvider, Provider mockWidgetProvider, Provider privateFolderUtilProvider) {
        // Assigned first; get() relies on it to choose the casts that fit what this constructor
        // stored.
        variant = 0;
        this.contextProvider = contextProvider;
        this.notificationProvider = notificationProvider;
        this.utilProvider = utilProvider;
        this.moreScreenProvider = moreScreenProvider;
        this.syncProvider = syncProvider;
        this.preferencesProvider = preferencesProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.accountsProvider = accountsProvider;
        this.syncFactoryProvider = syncFactoryProvider;
        this.privateFolderModelProvider = privateFolderModelProvider;
        this.thumbnailsProvider = thumbnailsProvider;
        this.privateFolderProvider = privateFolderProvider;
        this.mockWidgetProvider = mockWidgetProvider;
        this.privateFolderUtilProvider = privateFolderUtilProvider;
    }

    /**
     * Variant 1 constructor; moreScreenProvider here takes a MoreScreenCapabilityFactory, whose
     * result becomes the presenter's PrivateFolderAnalytics.
     */
    public MultiServiceFactory(Provider contextProvider, MoreScreenCapabilityFactory moreScreenProvider, Provider utilProvider, Provider syncProvider, Provider preferencesProvider, Provider nabUtilProvider, dagger.internal.Provider notificationProvider, Provider settingsProvider, Provider storeProvider, Provider accountsProvider, Provider thumbnailsProvider, Provider privateFolderProvider, Provider mockWidgetProvider, Provider privateFolderUtilProvider, Provider privateFolderModelProvider, Provider syncFactoryProvider) {
        variant = 1;
        this.contextProvider = contextProvider;
        this.moreScreenProvider = moreScreenProvider;
        this.utilProvider = utilProvider;
        this.syncProvider = syncProvider;
        this.preferencesProvider = preferencesProvider;
        this.nabUtilProvider = nabUtilProvider;
        this.notificationProvider = notificationProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
        this.accountsProvider = accountsProvider;
        this.thumbnailsProvider = thumbnailsProvider;
        this.privateFolderProvider = privateFolderProvider;
        this.mockWidgetProvider = mockWidgetProvider;
        this.privateFolderUtilProvider = privateFolderUtilProvider;
        this.privateFolderModelProvider = privateFolderModelProvider;
        this.syncFactoryProvider = syncFactoryProvider;
    }

    /**
     * Each call resolves the variant's fifteen sources in argument order and returns a new object.
     * A source of the wrong type fails with ClassCastException, and a source that throws stops
     * construction. The declared return type is Object, since the two variants yield unrelated
     * classes.
     */
    @Override
    public final Object get() {
        // Only 0 and 1 are ever assigned, so the default branch handles exactly variant 1.
        switch (variant) {
            // In this variant, syncProvider yields the SyncPreferences, preferencesProvider the
            // SyncState, thumbnailsProvider the BackupController, privateFolderProvider the
            // QHashMigration and mockWidgetProvider the VaultSyncManager.
            case 0:
                // moreScreenProvider and privateFolderModelProvider are cast to dagger.internal.Provider
                // here because this variant stores those types in them. The last argument is
                // passed as a provider, not resolved.
                return new HashCheckedBackup((Context)contextProvider.get(), (NotificationController)notificationProvider.get(), (Logger2)utilProvider.get(), (SncConfigManager)((dagger.internal.Provider)moreScreenProvider).get(), (SyncPreferences)syncProvider.get(), (SyncState)preferencesProvider.get(), (NabUtil)nabUtilProvider.get(), (PreferenceManager)settingsProvider.get(), (PreferencesApi)storeProvider.get(), (AccountHelper)accountsProvider.get(), (SyncAnalyticsRecorder)((SyncProviderFactory)syncFactoryProvider).get(), (SyncStateController)((dagger.internal.Provider)privateFolderModelProvider).get(), (BackupController)thumbnailsProvider.get(), (QHashMigration)privateFolderProvider.get(), (VaultSyncManager)mockWidgetProvider.get(), privateFolderUtilProvider);
            default:
                // Here the fields line up differently: contextProvider yields the IntentFactory,
                // syncProvider the Logger2, notificationProvider the AppConfig and
                // accountsProvider the PreferenceManager. syncFactoryProvider is passed on
                // unresolved as the last argument.
                return new PrivateFolderPresenter((IntentFactory)contextProvider.get(), (PrivateFolderAnalytics)((MoreScreenCapabilityFactory)moreScreenProvider).get(), (PrivateFolderModel)utilProvider.get(), (Logger2)syncProvider.get(), (SharedPreferences)preferencesProvider.get(), (CloudForLifeApi)nabUtilProvider.get(), (AppConfig)notificationProvider.get(), (DialogFactory)settingsProvider.get(), (PrivateFolderDropOffRateAnalytics)storeProvider.get(), (PreferenceManager)accountsProvider.get(), (PrivateFolderAuthorizationManager)thumbnailsProvider.get(), (PrivateFolderAuthSession)privateFolderProvider.get(), (ToastMaker)mockWidgetProvider.get(), (PrivateFolderItemMapper)privateFolderUtilProvider.get(), (PrivateFolderRepository)privateFolderModelProvider.get(), syncFactoryProvider);
        }
    }
}
