/*
 * Serves story description queries by passing each query and its callback unchanged to the data
 * source of the injected component provider. It adds no conversion or threading of its own.
 */
package com.minonia.android.features.stories.impl;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.stories.StoriesDescriptionEndpoint;
import com.minonia.android.features.stories.interfaces.StoryComponentProvider;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;

public final class StoryCursorQueryAdapter implements StoriesDescriptionEndpoint {
    private StoryComponentProvider provider;

    public StoryCursorQueryAdapter(StoryComponentProvider provider) {
        this.provider = provider;
    }

    @Override // com.minonia.android.features.stories.StoriesDescriptionEndpoint
    public final void loadStoryDescriptions(@NonNull CloudAppListQueryDto cloudAppListQueryDto, @NonNull GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> guiCallback) {
        // The data source is fetched from the provider on every call, not cached, so whichever one
        // is current at call time receives the query.
        this.provider.getDataSource().queryStories(cloudAppListQueryDto, guiCallback);
    }
}
