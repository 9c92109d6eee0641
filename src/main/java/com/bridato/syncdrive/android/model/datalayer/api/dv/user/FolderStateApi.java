/*
 * Base contract that FolderContentApi extends. All three queries take FolderDetailQueryParameters,
 * and only getFolderState also needs a RepositoryInfo.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.NodePage;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;

/**
 * Queries a folder's updates, its state, or a snapshot, each returning NodePage.
 */
public interface FolderStateApi {

    NodePage<FileNode> getFolderUpdates(FolderDetailQueryParameters params);

    NodePage<FileNode> getFolderState(RepositoryInfo repositoryInfo, FolderDetailQueryParameters params);

    NodePage<FileNode> getFolderSnapshot(FolderDetailQueryParameters params);
}
