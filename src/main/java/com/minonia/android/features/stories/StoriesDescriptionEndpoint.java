/*
 * Endpoint that loads story descriptions for a cloud app list query; the results are delivered to
 * a GuiCallback as a DescriptionContainer of AbstractCursorDescriptionItem entries rather than
 * returned.
 */
package com.minonia.android.features.stories;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.BaseEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;

public interface StoriesDescriptionEndpoint extends BaseEndpoint {
    void loadStoryDescriptions(CloudAppListQueryDto cloudAppListQueryDto, GuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> guiCallback);
}
