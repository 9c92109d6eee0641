/*
 * Single query that fetches the details of a repository's cloud app folder as a UserFileNode, from
 * the repository and the folder query parameters.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;

public interface CloudAppFolderApi {

    UserFileNode getCloudAppFolderDetails(RepositoryInfo repositoryInfo, CloudAppFolderDetailQueryParameters params);
}
