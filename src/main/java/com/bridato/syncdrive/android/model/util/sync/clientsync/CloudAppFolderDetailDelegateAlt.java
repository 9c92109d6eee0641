/*
 * Adapts CloudAppFolderProvider to the CloudAppFolderApi interface in the same way as
 * CloudAppFolderDetailDelegate: getCloudAppFolderDetails forwards both arguments to
 * getFolderInternal and returns the node it produces. RepositoryProviderSwitch creates it in its
 * case 0.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.CloudAppFolderApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;

public final class CloudAppFolderDetailDelegateAlt implements CloudAppFolderApi
{
    private final CloudAppFolderProvider delegate;

    public CloudAppFolderDetailDelegateAlt(final CloudAppFolderProvider cloudAppFolderProvider)
    {
        delegate = cloudAppFolderProvider;
    }

	@Override
	public final UserFileNode getCloudAppFolderDetails(RepositoryInfo repositoryInfo,
			CloudAppFolderDetailQueryParameters queryParameters)
	{
		// Any exception from the provider propagates unchanged.
		return delegate.getFolderInternal(repositoryInfo, queryParameters);
	}
}
