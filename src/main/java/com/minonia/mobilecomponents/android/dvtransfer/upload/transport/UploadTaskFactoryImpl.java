/*
 * Adapts UploadTaskFactory to the FileUploadCallbackFactory interface by forwarding create
 * unchanged. The constructor is package-private, so code outside the package gets an instance only
 * through provide, which wraps a new adapter in an ApplicationInstanceProvider.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler;

public final class UploadTaskFactoryImpl implements FileUploadCallback.FileUploadCallbackFactory {
    private final UploadTaskFactory factory;

    UploadTaskFactoryImpl(UploadTaskFactory uploadTaskFactory) {
        this.factory = uploadTaskFactory;
    }

    public static ApplicationInstanceProvider provide(UploadTaskFactory uploadTaskFactory) {
        // Each call creates a separate adapter over the given factory.
        return ApplicationInstanceProvider.ofInstance(new UploadTaskFactoryImpl(uploadTaskFactory));
    }

    @Override
    public final FileUploadCallback create(BatchFileCreatorHandler batchFileCreatorHandler, UploadManagerImpl uploadManagerImpl, ItemRepositoryQuery itemRepositoryQuery, FolderItem folderItem) {
        return this.factory.create(batchFileCreatorHandler, uploadManagerImpl, itemRepositoryQuery, folderItem);
    }
}
