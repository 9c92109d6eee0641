/*
 * Implements the assisted factory interface of AddCollectionToSelectionTask by forwarding each
 * create call, with its arguments unchanged, to AddCollectionToSelectionTaskFactory, which adds
 * the injected dependencies.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.share.sdk.ShareController;

import java.util.List;

public final class AddCollectionToSelectionTaskAssistedFactoryImpl implements AddCollectionToSelectionTask.AddCollectionToSelectionTaskAssistedFactory {
    private final AddCollectionToSelectionTaskFactory delegate;

    /**
     * Package-private; instances are built through createProvider.
     */
    AddCollectionToSelectionTaskAssistedFactoryImpl(AddCollectionToSelectionTaskFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public AddCollectionToSelectionTask create(PagingActivityCallbacks activity, List<DescriptionItem> selectedItems, ShareController shareListener, CloudAppListQueryDto dto) {
        return delegate.create(activity, selectedItems, shareListener, dto);
    }

    /**
     * Builds one implementation around the delegate and passes it to
     * ApplicationInstanceProvider.ofInstance for use as an injection provider.
     */
    public static ApplicationInstanceProvider createProvider(AddCollectionToSelectionTaskFactory delegate) {
        return ApplicationInstanceProvider.ofInstance(new AddCollectionToSelectionTaskAssistedFactoryImpl(delegate));
    }
}
