/*
 * Routes story list queries to whatever query handler the injected provider currently exposes,
 * passing the query and GUI callback through unchanged.
 */
package com.minonia.android.features.stories.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.stories.StoriesCloudAppListCallbackEndpoint;
import com.minonia.android.features.stories.interfaces.StoryQueryHandlerProvider;

public final class StoryQueryRouter implements StoriesCloudAppListCallbackEndpoint {
    private final StoryQueryHandlerProvider provider;

    public StoryQueryRouter(StoryQueryHandlerProvider provider) {
        this.provider = provider;
    }

    @Override // com.minonia.android.features.stories.StoriesCloudAppListCallbackEndpoint
    public final void loadStories(CloudAppListQueryDto cloudAppListQueryDto, AbstractGuiCallback abstractGuiCallback) {
        // The handler is fetched on each call, so a provider that swaps handlers redirects later
        // queries. The callback is a raw type, so no result type is checked here.
        this.provider.getQueryHandler().query(cloudAppListQueryDto, abstractGuiCallback);
    }
}
