package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;

/**
 * Queries a folder's updates, its state, or a snapshot, each returning NodePage.
 */
public interface FolderStateApi {

    NodePage getFolderUpdates(FolderDetailQueryParameters params);

    NodePage getFolderState(RepositoryInfo repositoryInfo, FolderDetailQueryParameters params);

    NodePage getFolderSnapshot(FolderDetailQueryParameters params);
}
