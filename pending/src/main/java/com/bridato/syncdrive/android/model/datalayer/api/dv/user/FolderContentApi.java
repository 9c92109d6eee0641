package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import androidx.annotation.Nullable;
import androidx.compose.runtime.j0;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.common.ListSource;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;

/**
 * Folder listing and search queries. The folder methods return j0, and getFolderItemsMatched may
 * return null.
 */
public interface FolderContentApi extends FolderStateApi {

    @Nullable
    j0 getFolderItemsMatched(FolderDetailQueryParameters folderDetailQueryParameters,
                                      MediaMatcher festivalMemoryMatcher);

    ListSource searchItems(SearchQueryParameters searchQueryParameters);

    j0 getFolderItemsState(FolderDetailQueryParameters folderDetailQueryParameters,
                                    MediaMatcher festivalMemoryMatcher);

    j0 getFolderDetailState(FolderDetailQueryParameters folderDetailQueryParameters);
}
