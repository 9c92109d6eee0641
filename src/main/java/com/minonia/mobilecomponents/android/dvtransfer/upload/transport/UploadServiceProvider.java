/*
 * Implements UploadService's factory by passing both arguments to a RestoreTaskFactory, which
 * builds the service.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.restore.RestoreTaskFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler;

public final class UploadServiceProvider implements UploadService.UploadServiceFactory
{
    private final RestoreTaskFactory restoreModule;

    /**
     * Package-private, so code outside this package obtains an instance through createProvider.
     */
    UploadServiceProvider(RestoreTaskFactory restoreModule)
    {
        this.restoreModule = restoreModule;
    }

    public static ApplicationInstanceProvider createProvider(RestoreTaskFactory restoreModule)
    {
        return ApplicationInstanceProvider.ofInstance(new UploadServiceProvider(restoreModule));
    }

    @Override
    public UploadService create(BatchFileCreatorHandler batchFileCreatorHandler, UploadJobCreator uploadJobCreator)
    {
        // Delegates entirely; this class keeps no state beyond the restore factory.
        return restoreModule.createUploadService(batchFileCreatorHandler, uploadJobCreator);
    }
}
