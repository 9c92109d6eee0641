package com.minonia.android.features.stories.impl;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.BaseEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.minonia.android.features.stories.model.AbstractCursorDescriptionItem;

/**
 * Loads the hero items of the stories the query selects; the callback receives them as one
 * container.
 */
public interface HeroItemsEndPoint extends BaseEndpoint {
    void getHeroItems(CloudAppListQueryDto queryDto,
                      AbstractGuiCallback<DescriptionContainer<AbstractCursorDescriptionItem>> callback);
}
