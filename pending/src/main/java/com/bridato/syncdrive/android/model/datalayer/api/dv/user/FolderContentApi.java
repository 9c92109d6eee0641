package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import androidx.annotation.Nullable;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.SearchQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.common.ListSource;
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher;

/**
 * Folder listing and search queries. The folder methods return NodePage, and getFolderItemsMatched may
 * return null.
 */
public interface FolderContentApi extends FolderStateApi {

    @Nullable
    NodePage getFolderItemsMatched(FolderDetailQueryParameters folderDetailQueryParameters,
                                      MediaMatcher festivalMemoryMatcher);

    ListSource searchItems(SearchQueryParameters searchQueryParameters);

    NodePage getFolderItemsState(FolderDetailQueryParameters folderDetailQueryParameters,
                                    MediaMatcher festivalMemoryMatcher);

    NodePage getFolderDetailState(FolderDetailQueryParameters folderDetailQueryParameters);
}
