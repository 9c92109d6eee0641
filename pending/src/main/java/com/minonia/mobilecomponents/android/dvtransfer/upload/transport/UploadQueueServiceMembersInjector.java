package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

/**
 * Field injectors for UploadQueueService; each one only assigns a field and checks nothing.
 */
public final class UploadQueueServiceMembersInjector implements dagger.MembersInjector<UploadQueueService>
{
    public static void injectTransferListener(final UploadQueueService instance,
            final DvtTransferSettings transferListener)
    {
        instance.settings = transferListener;
    }

    public static void injectLogger(final UploadQueueService instance, final Logger2 logger)
    {
        instance.logger = logger;
    }

    public static void injectServiceHelper(final UploadQueueService instance, final ServiceHelper serviceHelper)
    {
        instance.serviceHelper = serviceHelper;
    }

    public static void injectUploadProvider(final UploadQueueService instance,
            final UploadTaskProvider uploadFactory)
    {
        instance.uploadFactory = uploadFactory;
    }

    public static void injectUploadFlags(final UploadQueueService instance, final UploadFlags uploadFlags)
    {
        // UploadFlags is stored in the queueManager field.
        instance.queueManager = uploadFlags;
    }
}
