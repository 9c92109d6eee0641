/*
 * Dagger members injector that fills seventeen fields of a RecentlyPlayedSongsFragment.
 * injectMembers calls get once on each provider, in declaration order, and hands each value to a
 * static setter that assigns one field. Many field names differ from the types they receive, so
 * the setters, not the types, show which field holds what. Two providers share the PreferencesApi
 * type yet feed different fields, preferences and statePreferences.
 */
package com.minonia.android.features.music;

import android.view.LayoutInflater;

import com.bridato.syncdrive.android.model.configuration.ServiceFactory;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager;
import com.bridato.syncdrive.android.ui.adapters.PlayNowListAdapter;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteDialogAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.ItemDetailsAction;
import com.bridato.syncdrive.android.ui.util.CopyrightShareWarning;
import com.bridato.syncdrive.android.ui.util.MenuVisibilityHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.features.details.model.TagInfoAction;
import com.minonia.android.share.sdk.ShareService;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.dvtransfer.download.helper.DownloadHelper;

public final class SongListFragmentMembersInjector implements dagger.MembersInjector<RecentlyPlayedSongsFragment> {
    private final dagger.internal.Provider<AnalyticsService> analyticsServiceProvider;
    private final dagger.internal.Provider<AtpAuthSession> atpAuthSessionProvider;
    private final dagger.internal.Provider<ServiceFactory> configProviderProvider;
    private final dagger.internal.Provider<DialogFactory> dialogFactoryProvider;
    private final dagger.internal.Provider<DownloadHelper> downloadHelperProvider;
    private final dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> favoriteActionFactoryProvider;
    private final dagger.internal.Provider<MenuVisibilityHelper> menuVisibilityHelperProvider;
    private final dagger.internal.Provider<LayoutInflater> layoutInflaterProvider;
    /**
     * Same type as syncPreferencesProvider, so only position tells the two apart.
     */
    private final dagger.internal.Provider<PreferencesApi> preferencesStoreProvider;
    private final dagger.internal.Provider<PlayNowListAdapter.PlayNowListAdapterFactory> playNowListAdapterFactoryProvider;
    private final dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> actionRunnerFactoryProvider;
    /**
     * Swapping this argument with preferencesStoreProvider still compiles, but it exchanges the
     * values stored in preferences and statePreferences.
     */
    private final dagger.internal.Provider<PreferencesApi> syncPreferencesProvider;
    private final dagger.internal.Provider<TagInfoAction.TagInfoActionFactory> tagInfoActionFactoryProvider;
    private final dagger.internal.Provider<ItemDetailsAction.Factory> itemDetailsActionFactoryProvider;
    private final dagger.internal.Provider<VaultSyncManager> vaultSyncManagerProvider;
    private final dagger.internal.Provider<CopyrightShareWarning> copyrightShareWarningProvider;
    private final dagger.internal.Provider<ShareService> shareServiceProvider;

    /**
     * Arguments are stored by position. Apart from the two PreferencesApi providers, a misplaced
     * argument fails to compile because the provider types all differ.
     */
    public SongListFragmentMembersInjector(dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<AtpAuthSession> atpAuthSessionProvider, dagger.internal.Provider<ServiceFactory> configProviderProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<DownloadHelper> downloadHelperProvider, dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> favoriteActionFactoryProvider, dagger.internal.Provider<MenuVisibilityHelper> menuVisibilityHelperProvider, dagger.internal.Provider<LayoutInflater> layoutInflaterProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider, dagger.internal.Provider<PlayNowListAdapter.PlayNowListAdapterFactory> playNowListAdapterFactoryProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> actionRunnerFactoryProvider, dagger.internal.Provider<PreferencesApi> syncPreferencesProvider, dagger.internal.Provider<TagInfoAction.TagInfoActionFactory> tagInfoActionFactoryProvider, dagger.internal.Provider<ItemDetailsAction.Factory> itemDetailsActionFactoryProvider, dagger.internal.Provider<VaultSyncManager> vaultSyncManagerProvider, dagger.internal.Provider<CopyrightShareWarning> copyrightShareWarningProvider, dagger.internal.Provider<ShareService> shareServiceProvider) {
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.atpAuthSessionProvider = atpAuthSessionProvider;
        this.configProviderProvider = configProviderProvider;
        this.dialogFactoryProvider = dialogFactoryProvider;
        this.downloadHelperProvider = downloadHelperProvider;
        this.favoriteActionFactoryProvider = favoriteActionFactoryProvider;
        this.menuVisibilityHelperProvider = menuVisibilityHelperProvider;
        this.layoutInflaterProvider = layoutInflaterProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.playNowListAdapterFactoryProvider = playNowListAdapterFactoryProvider;
        this.actionRunnerFactoryProvider = actionRunnerFactoryProvider;
        this.syncPreferencesProvider = syncPreferencesProvider;
        this.tagInfoActionFactoryProvider = tagInfoActionFactoryProvider;
        this.itemDetailsActionFactoryProvider = itemDetailsActionFactoryProvider;
        this.vaultSyncManagerProvider = vaultSyncManagerProvider;
        this.copyrightShareWarningProvider = copyrightShareWarningProvider;
        this.shareServiceProvider = shareServiceProvider;
    }

    /**
     * Static factory equivalent to the constructor, returned as the MembersInjector interface; it
     * adds no caching.
     */
    public static dagger.MembersInjector<RecentlyPlayedSongsFragment> create(dagger.internal.Provider<AnalyticsService> analyticsServiceProvider, dagger.internal.Provider<AtpAuthSession> atpAuthSessionProvider, dagger.internal.Provider<ServiceFactory> configProviderProvider, dagger.internal.Provider<DialogFactory> dialogFactoryProvider, dagger.internal.Provider<DownloadHelper> downloadHelperProvider, dagger.internal.Provider<FavoriteDialogAction.FavoriteDialogActionFactory> favoriteActionFactoryProvider, dagger.internal.Provider<MenuVisibilityHelper> menuVisibilityHelperProvider, dagger.internal.Provider<LayoutInflater> layoutInflaterProvider, dagger.internal.Provider<PreferencesApi> preferencesStoreProvider, dagger.internal.Provider<PlayNowListAdapter.PlayNowListAdapterFactory> playNowListAdapterFactoryProvider, dagger.internal.Provider<PlayNowTask.PlayNowTaskFactory> actionRunnerFactoryProvider, dagger.internal.Provider<PreferencesApi> syncPreferencesProvider, dagger.internal.Provider<TagInfoAction.TagInfoActionFactory> tagInfoActionFactoryProvider, dagger.internal.Provider<ItemDetailsAction.Factory> itemDetailsActionFactoryProvider, dagger.internal.Provider<VaultSyncManager> vaultSyncManagerProvider, dagger.internal.Provider<CopyrightShareWarning> copyrightShareWarningProvider, dagger.internal.Provider<ShareService> shareServiceProvider) {
        return new SongListFragmentMembersInjector(analyticsServiceProvider, atpAuthSessionProvider, configProviderProvider, dialogFactoryProvider, downloadHelperProvider, favoriteActionFactoryProvider, menuVisibilityHelperProvider, layoutInflaterProvider, preferencesStoreProvider, playNowListAdapterFactoryProvider, actionRunnerFactoryProvider, syncPreferencesProvider, tagInfoActionFactoryProvider, itemDetailsActionFactoryProvider, vaultSyncManagerProvider, copyrightShareWarningProvider, shareServiceProvider);
    }

    /**
     * Every field is assigned on each call, replacing earlier values. No null check is made, and a
     * provider that throws leaves later fields unset.
     */
    @Override
    public void injectMembers(RecentlyPlayedSongsFragment instance) {
        injectAnalyticsService(instance, analyticsServiceProvider.get());
        injectAtpAuthSession(instance, atpAuthSessionProvider.get());
        injectConfigProvider(instance, configProviderProvider.get());
        injectDialogFactory(instance, dialogFactoryProvider.get());
        injectDownloadHelper(instance, downloadHelperProvider.get());
        injectFavoriteActionFactory(instance, favoriteActionFactoryProvider.get());
        injectMenuVisibilityHelper(instance, menuVisibilityHelperProvider.get());
        injectLayoutInflater(instance, layoutInflaterProvider.get());
        injectPreferencesStore(instance, preferencesStoreProvider.get());
        injectPlayNowListAdapterFactory(instance, playNowListAdapterFactoryProvider.get());
        injectActionRunnerFactory(instance, actionRunnerFactoryProvider.get());
        injectSyncPreferences(instance, syncPreferencesProvider.get());
        injectTagInfoActionFactory(instance, tagInfoActionFactoryProvider.get());
        injectItemDetailsActionFactory(instance, itemDetailsActionFactoryProvider.get());
        injectVaultSyncManager(instance, vaultSyncManagerProvider.get());
        injectCopyrightShareWarning(instance, copyrightShareWarningProvider.get());
        injectShareService(instance, shareServiceProvider.get());
    }

    /**
     * The AnalyticsService is held in the fragment as analytics.
     */
    public static void injectAnalyticsService(RecentlyPlayedSongsFragment fragment, AnalyticsService service) {
        fragment.analytics = service;
    }

    /**
     * The AtpAuthSession is held as authTracker.
     */
    public static void injectAtpAuthSession(RecentlyPlayedSongsFragment fragment, AtpAuthSession session) {
        fragment.authTracker = session;
    }

    /**
     * The ServiceFactory from configProviderProvider is held as bundleHelperProvider, so search
     * for that name rather than for the type.
     */
    public static void injectConfigProvider(RecentlyPlayedSongsFragment fragment, ServiceFactory serviceFactory) {
        fragment.bundleHelperProvider = serviceFactory;
    }

    /**
     * Field and setter names agree here; a plain assignment that replaces any earlier
     * DialogFactory.
     */
    public static void injectDialogFactory(RecentlyPlayedSongsFragment fragment, DialogFactory dialogFactory) {
        fragment.dialogFactory = dialogFactory;
    }

    public static void injectDownloadHelper(RecentlyPlayedSongsFragment fragment, DownloadHelper downloadHelper) {
        fragment.downloadHelper = downloadHelper;
    }

    /**
     * The FavoriteDialogActionFactory is held as fileActionsDialogFactory.
     */
    public static void injectFavoriteActionFactory(RecentlyPlayedSongsFragment fragment,
            FavoriteDialogAction.FavoriteDialogActionFactory factory) {
        fragment.fileActionsDialogFactory = factory;
    }

    /**
     * The MenuVisibilityHelper is held as menuHelper.
     */
    public static void injectMenuVisibilityHelper(RecentlyPlayedSongsFragment fragment,
            MenuVisibilityHelper menuVisibilityHelper) {
        fragment.menuHelper = menuVisibilityHelper;
    }

    /**
     * The fragment receives the provided LayoutInflater in its layoutInflater field, as supplied
     * by the provider.
     */
    public static void injectLayoutInflater(RecentlyPlayedSongsFragment fragment, LayoutInflater inflater) {
        fragment.layoutInflater = inflater;
    }

    /**
     * First of the two PreferencesApi values; it is stored in preferences, from
     * preferencesStoreProvider.
     */
    public static void injectPreferencesStore(RecentlyPlayedSongsFragment fragment, PreferencesApi preferencesApi) {
        fragment.preferences = preferencesApi;
    }

    /**
     * The PlayNowListAdapterFactory is held as adapterFactory.
     */
    public static void injectPlayNowListAdapterFactory(RecentlyPlayedSongsFragment fragment,
            PlayNowListAdapter.PlayNowListAdapterFactory playNowListAdapterFactory) {
        fragment.adapterFactory = playNowListAdapterFactory;
    }

    /**
     * The parameter is named fileActionFactory, but it is a PlayNowTaskFactory, held in the
     * fragment as taskFactory.
     */
    public static void injectActionRunnerFactory(RecentlyPlayedSongsFragment fragment,
            PlayNowTask.PlayNowTaskFactory fileActionFactory) {
        fragment.taskFactory = fileActionFactory;
    }

    /**
     * Second PreferencesApi value, from syncPreferencesProvider; it is stored in statePreferences,
     * separate from the preferences field.
     */
    public static void injectSyncPreferences(RecentlyPlayedSongsFragment fragment, PreferencesApi preferencesApi) {
        fragment.statePreferences = preferencesApi;
    }

    /**
     * The TagInfoActionFactory is held as detailsFactory.
     */
    public static void injectTagInfoActionFactory(RecentlyPlayedSongsFragment fragment,
            TagInfoAction.TagInfoActionFactory tagInfoActionFactory) {
        fragment.detailsFactory = tagInfoActionFactory;
    }

    /**
     * The ItemDetailsAction.Factory is held as openDialogFactory.
     */
    public static void injectItemDetailsActionFactory(RecentlyPlayedSongsFragment fragment,
            ItemDetailsAction.Factory itemDetailsActionFactory) {
        fragment.openDialogFactory = itemDetailsActionFactory;
    }

    /**
     * The VaultSyncManager is held as syncStateManager.
     */
    public static void injectVaultSyncManager(RecentlyPlayedSongsFragment fragment, VaultSyncManager vaultSyncManager) {
        fragment.syncStateManager = vaultSyncManager;
    }

    public static void injectCopyrightShareWarning(RecentlyPlayedSongsFragment fragment,
            CopyrightShareWarning copyrightShareWarning) {
        fragment.dialogHelper = copyrightShareWarning;
    }

    /**
     * The ShareService is held as shareSdk; it is the last field injectMembers sets.
     */
    public static void injectShareService(RecentlyPlayedSongsFragment fragment, ShareService service) {
        fragment.shareSdk = service;
    }
}
