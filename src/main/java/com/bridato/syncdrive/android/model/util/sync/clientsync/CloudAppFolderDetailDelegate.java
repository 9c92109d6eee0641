/*
 * Adapts CloudAppFolderProvider to the CloudAppFolderDetailSource interface.
 * queryCloudAppFolderDetail passes the repository and the query parameters unchanged to the
 * provider's getFolderInternal and returns its UserFileNode. ProviderSwitch case 0 builds one of
 * these around the provider that UserDvFactory supplies.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.RepositoryInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.CloudAppFolderDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.CloudAppFolderDetailSource;
import com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp.UserFileNode;

public final class CloudAppFolderDetailDelegate implements CloudAppFolderDetailSource
{
    /**
     * The provider supplied at construction. Every query goes to it, and no result is cached here.
     */
    private final CloudAppFolderProvider delegate;

    public CloudAppFolderDetailDelegate(final CloudAppFolderProvider cloudAppFolderProvider)
    {
        delegate = cloudAppFolderProvider;
    }

    @Override
    public final UserFileNode queryCloudAppFolderDetail(final RepositoryInfo repositoryInfo,
                                                        final CloudAppFolderDetailQueryParameters queryParameters)
    {
        return delegate.getFolderInternal(repositoryInfo, queryParameters);
    }
}
