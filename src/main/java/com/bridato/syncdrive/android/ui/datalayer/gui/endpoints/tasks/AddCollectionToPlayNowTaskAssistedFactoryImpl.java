/*
 * Implements the assisted factory interface of AddCollectionToPlayNowTask by forwarding each
 * create call unchanged to AddCollectionToPlayNowTaskFactory, which supplies the injected
 * dependencies.
 */
package com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks;

import com.bridato.syncdrive.android.model.gui.description.dto.SongGroupsDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class AddCollectionToPlayNowTaskAssistedFactoryImpl implements AddCollectionToPlayNowTask.AddCollectionToPlayNowTaskAssistedFactory {
    private final AddCollectionToPlayNowTaskFactory delegate;

    /**
     * Package-private, so code outside the package obtains instances through createProvider.
     */
    AddCollectionToPlayNowTaskAssistedFactoryImpl(AddCollectionToPlayNowTaskFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public AddCollectionToPlayNowTask create(PagingActivityCallbacks activity, CloudAppListQueryDto queryDto, SongGroupsDescriptionItem songGroupsDto) {
        return delegate.create(activity, queryDto, songGroupsDto);
    }

    /**
     * Wraps one new implementation around the delegate and passes it to
     * ApplicationInstanceProvider.ofInstance for use as an injection provider.
     */
    public static ApplicationInstanceProvider createProvider(AddCollectionToPlayNowTaskFactory delegate) {
        return ApplicationInstanceProvider.ofInstance(new AddCollectionToPlayNowTaskAssistedFactoryImpl(delegate));
    }
}
