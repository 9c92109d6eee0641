/*
 * Runs a story list query and reports the results through the supplied raw GUI callback.
 */
package com.minonia.android.features.stories.interfaces;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;

public interface StoryQueryHandler {
    void query(CloudAppListQueryDto query, AbstractGuiCallback callback);
}
