/*
 * Loads one page of stories by forwarding the query and paging callback to a smart album loader,
 * which the factory injects into the package-private worker field.
 */
package com.minonia.android.features.stories.impl;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;
import com.minonia.android.features.stories.StoriesListEndpoint;
import com.minonia.android.features.stories.workers.SmartAlbumLoader;

public final class StoryQueryDelegate implements StoriesListEndpoint {
    // Assigned by StoryQueryDelegateFactory
    SmartAlbumLoader worker;
    @Override
    public final void loadStoriesPage(CloudAppListQueryDto query, DynamicListsPagingMechanism.PagingCallback callback) {
        // Throws NullPointerException if worker was never set before this call.
        worker.loadSmartAlbum(query, callback);
    }
}
