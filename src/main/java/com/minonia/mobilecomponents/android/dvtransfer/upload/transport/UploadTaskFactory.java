/*
 * Builds a FileUploadCallback for one file. At each create call it draws a logger, an
 * UploadErrorHandler.Factory, the DvtTransferSettings and a ResumableUploader.UploaderFactory from
 * its providers, and it gives each callback a new DispatcherProvider. The batch handler, upload
 * manager, query and folder item come from the caller.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl.ResumableUploader;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadErrorHandler;

import javax.inject.Provider;

public final class UploadTaskFactory {
    /**
     * These providers are untyped, so create casts their results; a provider that returns another
     * type fails there with ClassCastException.
     */
    private final dagger.internal.Provider interfacesProvider;
    private final Provider<Logger2> loggerProvider;
    private final ApplicationInstanceProvider uploadTaskProvider;
    private final ApplicationInstanceProvider datalayerProvider;

    public UploadTaskFactory(ApplicationInstanceProvider uploadTaskProvider, ApplicationInstanceProvider datalayerProvider, DispatcherProviderFactory dispatcherProviderFactory, dagger.internal.Provider interfacesProvider, Provider loggerProvider) {
        this.loggerProvider = loggerProvider;
        this.uploadTaskProvider = uploadTaskProvider;
        this.interfacesProvider = interfacesProvider;
        this.datalayerProvider = datalayerProvider;
    }

    public final FileUploadCallback create(BatchFileCreatorHandler batchFileCreatorHandler, UploadManagerImpl uploadManagerImpl, ItemRepositoryQuery itemRepositoryQuery, FolderItem folderItem) {
        // The providers are queried on every call, so whether callbacks share the same logger,
        // settings or factories depends on how those providers are scoped.
        return new FileUploadCallback(this.loggerProvider.get(), (UploadErrorHandler.Factory)this.uploadTaskProvider.get(), (DvtTransferSettings)this.interfacesProvider.get(), new DispatcherProvider(), (ResumableUploader.UploaderFactory)this.datalayerProvider.get(), batchFileCreatorHandler, uploadManagerImpl, itemRepositoryQuery, folderItem);
    }
}
