/*
 * Adds what paging code asks of its screen: finishing, collection and content-type names,
 * foreground state, data-presence notice and query building.
 */
package com.bridato.syncdrive.android.ui.adapters.paging;

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppQueryDto;

public interface PagingActivityCallbacks extends ActivityHost {
    void finishActivity();

    String getCollectionName();

    String getContentType();

    boolean isPagingActivityForeground();

    void onDataContentChanged(boolean hasData);

    CloudAppQueryDto getQueryDto(String acquiringMessage);
}
