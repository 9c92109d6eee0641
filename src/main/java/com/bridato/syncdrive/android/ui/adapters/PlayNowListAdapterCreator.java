/*
 * Builds PlayNowListAdapter instances from injected providers. Each create call fetches every
 * dependency from its provider at that moment. It then passes them, with the caller's paging host
 * and fragment, to the adapter's constructor, so adapters can be made repeatedly without this
 * class holding the dependencies themselves.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionViewBinder;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorFactory2;
import com.minonia.android.adapters.AdapterTextVisibility;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.features.music.PlayNowTask;
import com.minonia.android.features.music.RecentlyPlayedSongsFragment;
import com.minonia.android.util.Logger2;

public final class PlayNowListAdapterCreator {
    private final dagger.internal.Provider loggerProvider;
    private final dagger.internal.Provider configProvider;
    private final dagger.internal.Provider utilProvider;
    private final ApplicationInstanceProvider pagingFactoryProvider;
    private final ApplicationInstanceProvider playNowFactoryProvider;
    private final dagger.internal.Provider adapterFactoryProvider;
    private final DescriptionVisitorFactory2 visitorProvider;
    private final dagger.internal.Provider playNowListProvider;

    /**
     * Field names differ from the parameters: utilProvider holds FormatUtils and
     * pagingFactoryProvider the paging mechanism factory. playNowFactoryProvider holds the
     * PlayNowTask factory, adapterFactoryProvider AdapterTextVisibility, visitorProvider the
     * DescriptionViewBinder source, and playNowListProvider the PlayNowStore.
     */
    public PlayNowListAdapterCreator(dagger.internal.Provider loggerProvider, dagger.internal.Provider configProvider,
                                     dagger.internal.Provider formatUtilsProvider,
                                     ApplicationInstanceProvider pagingMechanismFactoryProvider,
                                     ApplicationInstanceProvider playNowTaskFactoryProvider,
                                     dagger.internal.Provider adapterTextVisibilityProvider,
                                     DescriptionVisitorFactory2 descriptionViewBinderProvider,
                                     dagger.internal.Provider playNowStoreProvider) {
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;
        this.utilProvider = formatUtilsProvider;
        this.pagingFactoryProvider = pagingMechanismFactoryProvider;
        this.playNowFactoryProvider = playNowTaskFactoryProvider;
        this.adapterFactoryProvider = adapterTextVisibilityProvider;
        this.visitorProvider = descriptionViewBinderProvider;
        this.playNowListProvider = playNowStoreProvider;
    }

    /**
     * Each get() result is cast to the type the constructor expects, so a provider that supplies
     * another type fails here with ClassCastException. The constructor's argument order differs
     * from the fetch order: format utilities come second, and the host and fragment come last.
     */
    public final PlayNowListAdapter create(PagingActivityCallbacks pagingHost,
                                           RecentlyPlayedSongsFragment fragment) {
        Logger2 logger = (Logger2) loggerProvider.get();
        SncConfigManager configManager = (SncConfigManager) configProvider.get();
        FormatUtils formatUtils = (FormatUtils) utilProvider.get();
        DynamicListsPagingMechanism.Factory pagingMechanismFactory = (DynamicListsPagingMechanism.Factory) pagingFactoryProvider.get();
        PlayNowTask.PlayNowTaskFactory playNowTaskFactory = (PlayNowTask.PlayNowTaskFactory) playNowFactoryProvider.get();
        AdapterTextVisibility adapterTextVisibility = (AdapterTextVisibility) adapterFactoryProvider.get();
        DescriptionViewBinder adapterViewBinderFactory = (DescriptionViewBinder) visitorProvider.get();
        PlayNowStore playNowStore = (PlayNowStore) playNowListProvider.get();
        return new PlayNowListAdapter(logger, formatUtils, pagingMechanismFactory,
                playNowTaskFactory, adapterTextVisibility, adapterViewBinderFactory,
                playNowStore, pagingHost, fragment);
    }
}
