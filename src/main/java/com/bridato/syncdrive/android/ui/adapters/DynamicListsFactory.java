/*
 * Adapts AdapterFactory to the FileListAdapter.AdapterFactory interface by forwarding each create
 * call unchanged.
 */
package com.bridato.syncdrive.android.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.AbstractDataFragment;

public final class DynamicListsFactory implements FileListAdapter.AdapterFactory {

    private final AdapterFactory adapterFactory;

    DynamicListsFactory(AdapterFactory factory) {
        adapterFactory = factory;
    }

    /**
     * Wraps a new forwarder around the given factory with ApplicationInstanceProvider.ofInstance,
     * so it can be supplied where that provider type is expected.
     */
    public static ApplicationInstanceProvider provide(AdapterFactory adapterFactory) {
        return ApplicationInstanceProvider.ofInstance(new DynamicListsFactory(adapterFactory));
    }

    @Override
    public FileListAdapter create(AbstractDataFragment fragment, RecyclerView recyclerView, CloudAppListQueryDto query, boolean performProviderSearch, int columnCount) {
        // All five arguments pass through in the same order; AdapterFactory.create builds the
        // adapter.
        return adapterFactory.create(fragment, recyclerView, query, performProviderSearch, columnCount);
    }
}
