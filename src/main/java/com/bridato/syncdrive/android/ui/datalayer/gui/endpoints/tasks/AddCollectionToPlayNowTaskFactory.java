/*
 * Builds AddCollectionToPlayNowTask instances, combining the caller's list context, query and song
 * group with dependencies drawn from injected providers. Each create call reads the providers
 * again, so every task gets whatever instances they return at that moment. The Play Now store
 * provider itself is handed over, so the task fetches the store only when a final page arrives.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.features.music.PlayNowStore;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.content.IntentFactory;

public final class AddCollectionToPlayNowTaskFactory {
    private final javax.inject.Provider<Logger2> utilsProvider;
    private final javax.inject.Provider<PlayNowStore> playNowProvider;
    /**
     * Supplies the DynamicListsPagingMechanism.Factory through an untyped get; create casts the
     * value.
     */
    private final ApplicationInstanceProvider pagingMechanismFactoryProvider;
    private final javax.inject.Provider<AddCollectionToPlayNowState> taskStateProvider;
    /**
     * Untyped Dagger provider; create casts its value to SncConfigManager.
     */
    private final dagger.internal.Provider configurationProvider;
    private final javax.inject.Provider<ServiceHelper> serviceHelperProvider;
    /**
     * Supplies the IntentFactory that the task uses to build the music service intents.
     */
    private final javax.inject.Provider<IntentFactory> contextProvider;

    public AddCollectionToPlayNowTaskFactory(javax.inject.Provider<Logger2> utilsProvider,
                                             javax.inject.Provider<PlayNowStore> playNowProvider,
                                             ApplicationInstanceProvider pagingMechanismFactoryProvider,
                                             javax.inject.Provider<AddCollectionToPlayNowState> taskStateProvider,
                                             dagger.internal.Provider configurationProvider,
                                             javax.inject.Provider<ServiceHelper> serviceHelperProvider,
                                             javax.inject.Provider<IntentFactory> contextProvider) {

        this.utilsProvider = utilsProvider;
        this.playNowProvider = playNowProvider;
        this.pagingMechanismFactoryProvider = pagingMechanismFactoryProvider;
        this.taskStateProvider = taskStateProvider;
        this.configurationProvider = configurationProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * The paging factory and configuration values are cast, so a binding of another type fails
     * here with a ClassCastException. A null songGroupsDto makes the task use queryDto as given.
     */
    public final AddCollectionToPlayNowTask create(PagingActivityCallbacks listContext,
                                                   CloudAppListQueryDto queryDto,
                                                   SongGroupsDescriptionItem songGroupsDto) {
        return new AddCollectionToPlayNowTask(utilsProvider.get(),
                playNowProvider,
                (DynamicListsPagingMechanism.Factory)pagingMechanismFactoryProvider.get(),
                taskStateProvider.get(),
                (SncConfigManager)configurationProvider.get(), serviceHelperProvider.get(),
                contextProvider.get(), listContext, queryDto, songGroupsDto);
    }
}
