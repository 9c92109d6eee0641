/*
 * Builds AddCollectionToSelectionTask instances from the caller's list context, selection, share
 * listener and base query, plus injected dependencies. Each create call reads every provider again
 * and makes a new DispatcherProvider, so no two tasks share a dispatcher created here. The
 * selection state from stateProvider is what assignTaskId3 uses to cancel the previous task, so
 * this cancelling only reaches tasks that received the same state instance.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.fragments.FragmentQueryLogicHelper;
import com.bridato.syncdrive.android.model.util.AuthorizationCodeRequest;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.share.sdk.ShareController;
import com.minonia.android.util.Logger2;

import java.util.List;

public final class AddCollectionToSelectionTaskFactory {
    private final javax.inject.Provider<Logger2> utilsProvider;
    /**
     * Supplies the AuthorizationCodeRequest that receives the items of each loaded page.
     */
    private final javax.inject.Provider<AuthorizationCodeRequest> resultProcessorProvider;
    /**
     * Supplies the DynamicListsPagingMechanism.Factory through an untyped get; create casts the
     * value.
     */
    private final ApplicationInstanceProvider pagingMechanismFactoryProvider;
    private final javax.inject.Provider<FragmentQueryLogicHelper> fragmentHelperProvider;
    private final javax.inject.Provider<AddCollectionToSelectionState> stateProvider;

    public AddCollectionToSelectionTaskFactory(javax.inject.Provider<Logger2> utilsProvider,
                                               DispatcherProviderFactory coroutineScopeProvider,
                                               javax.inject.Provider<AuthorizationCodeRequest> selectionProvider,
                                               ApplicationInstanceProvider applicationInstanceProvider,
                                               javax.inject.Provider<FragmentQueryLogicHelper> fragmentLogicHelperProvider,
                                               javax.inject.Provider<AddCollectionToSelectionState> stateProvider) {

        this.utilsProvider = utilsProvider;
        this.resultProcessorProvider = selectionProvider;
        this.pagingMechanismFactoryProvider = applicationInstanceProvider;
        this.fragmentHelperProvider = fragmentLogicHelperProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * The paging factory value is cast, so a binding of another type fails here with a
     * ClassCastException. The selected items decide, in the task's constructor, whether a
     * song-group query replaces dto.
     */
    public final AddCollectionToSelectionTask create(PagingActivityCallbacks listContext, List<DescriptionItem> selectedItems, ShareController shareListener,
                                                     CloudAppListQueryDto dto) {
        return new AddCollectionToSelectionTask(utilsProvider.get(),
                new DispatcherProvider(), resultProcessorProvider.get(),
                (DynamicListsPagingMechanism.Factory) pagingMechanismFactoryProvider.get(),
                fragmentHelperProvider.get(), listContext, selectedItems,
                stateProvider.get(), shareListener, dto);
    }
}
