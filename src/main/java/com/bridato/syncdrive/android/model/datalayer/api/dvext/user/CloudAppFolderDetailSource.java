/*
 * Declares a single lookup that returns the UserFileNode for a cloud app folder, given the
 * repository it belongs to and its query parameters.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dvext.user;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;

public interface CloudAppFolderDetailSource
{
    UserFileNode queryCloudAppFolderDetail(RepositoryInfo repositoryInfo, CloudAppFolderDetailQueryParameters queryParameters);
}
