/*
 * Endpoint that loads stories for a cloud app list query and reports the outcome through an
 * AbstractGuiCallback, not a return value.
 */
package com.minonia.android.features.stories;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.BaseEndpoint;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

public interface StoriesCloudAppListCallbackEndpoint extends BaseEndpoint {
    void loadStories(CloudAppListQueryDto cloudAppListQueryDto, AbstractGuiCallback abstractGuiCallback);
}
