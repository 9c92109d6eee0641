/*
 * Endpoint that loads one page of stories for a cloud app list query and hands it to a
 * DynamicListsPagingMechanism paging callback.
 */
package com.minonia.android.features.stories;

import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.BaseEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism;

public interface StoriesListEndpoint extends BaseEndpoint {
    void loadStoriesPage(CloudAppListQueryDto cloudAppListQueryDto, DynamicListsPagingMechanism.PagingCallback pagingCallback);
}
