/*
 * Registers DynamicListsPagingMechanismFactory under the paging factory interface, so code that
 * asks for a DynamicListsPagingMechanism.Factory gets mechanisms built by the injected factory.
 */
package com.bridato.syncdrive.android.ui.adapters;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivityCallbacks;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingDataListener;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

/**
 * Exposes DynamicListsPagingMechanismFactory as DynamicListsPagingMechanism.Factory, passing every
 * argument through unchanged.
 */
public final class DynamicListsPagingMechanismProvider implements DynamicListsPagingMechanism.Factory {
    /**
     * The only delegate; every create call goes to it.
     */
    private final DynamicListsPagingMechanismFactory factory;

    /**
     * Package-private, so code outside the package obtains an instance through provide.
     */
    DynamicListsPagingMechanismProvider(DynamicListsPagingMechanismFactory factory) {
        this.factory = factory;
    }

    /**
     * Returns the wrapper through ApplicationInstanceProvider.ofInstance, built around the given
     * factory.
     */
    public static ApplicationInstanceProvider provide(DynamicListsPagingMechanismFactory factory) {
        return ApplicationInstanceProvider.ofInstance(new DynamicListsPagingMechanismProvider(factory));
    }

    @Override
    public DynamicListsPagingMechanism create(PagingActivityCallbacks activity, PagingDataListener<DescriptionItem> adapter, CloudAppListQueryDto query, boolean localFirst, boolean forceRemoteSearch) {
        // Argument order is the same as in DynamicListsPagingMechanismFactory.create.
        return factory.create(activity, adapter, query, localFirst, forceRemoteSearch);
    }
}
