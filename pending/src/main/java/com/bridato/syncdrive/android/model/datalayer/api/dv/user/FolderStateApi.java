package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import androidx.compose.runtime.j0;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FolderDetailQueryParameters;

/**
 * Queries a folder's updates, its state, or a snapshot, each returning j0.
 */
public interface FolderStateApi {

    j0 getFolderUpdates(FolderDetailQueryParameters params);

    j0 getFolderState(RepositoryInfo repositoryInfo, FolderDetailQueryParameters params);

    j0 getFolderSnapshot(FolderDetailQueryParameters params);
}
