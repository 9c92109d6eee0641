/*
 * Adapts a GridAdapterFactory to the StoryGridAdapter.AdapterCreator interface, forwarding each
 * createAdapter call to it with the arguments unchanged.
 */
package com.bridato.syncdrive.android.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.gui.fragments.StoryListFragment;

public final class PagingAdapterFactoryImpl implements StoryGridAdapter.AdapterCreator {

    private final GridAdapterFactory factory;

    PagingAdapterFactoryImpl(GridAdapterFactory gridAdapterFactory) {
        factory = gridAdapterFactory;
    }

    /**
     * Builds an instance around the given factory and wraps it with
     * ApplicationInstanceProvider.ofInstance, so callers receive it as a provider.
     */
    public static ApplicationInstanceProvider create(final GridAdapterFactory gridAdapterFactory) {
        return ApplicationInstanceProvider.ofInstance(new PagingAdapterFactoryImpl(gridAdapterFactory));
    }

    @Override
    public final StoryGridAdapter createAdapter(StoryListFragment fragment, RecyclerView recyclerView, CloudAppListQueryDto query, int spacing) {
        return factory.createAdapter(fragment, recyclerView, query, spacing);
    }

}
