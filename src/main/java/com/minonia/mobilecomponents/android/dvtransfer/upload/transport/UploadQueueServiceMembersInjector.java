/*
 * Dagger members injector that fills five fields of an existing UploadQueueService. injectMembers
 * resolves each provider once per call and hands the value to a static inject method, which writes
 * one field directly. Those static methods can also be called on their own to set a single field.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.minonia.android.common.service.ServiceHelper;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;

public final class UploadQueueServiceMembersInjector implements dagger.MembersInjector<UploadQueueService>
{
    private final dagger.internal.Provider<DvtTransferSettings> transferListenerProvider;
    private final dagger.internal.Provider<Logger2> loggerProvider;
    private final dagger.internal.Provider<ServiceHelper> serviceHelperProvider;
    private final dagger.internal.Provider<UploadTaskProvider> uploadProviderProvider;
    private final dagger.internal.Provider<UploadFlags> uploadFlagsProvider;

    public UploadQueueServiceMembersInjector(dagger.internal.Provider<DvtTransferSettings> transferListenerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<ServiceHelper> serviceHelperProvider, dagger.internal.Provider<UploadTaskProvider> uploadProviderProvider, dagger.internal.Provider<UploadFlags> uploadFlagsProvider) {
        this.transferListenerProvider = transferListenerProvider;
        this.loggerProvider = loggerProvider;
        this.serviceHelperProvider = serviceHelperProvider;
        this.uploadProviderProvider = uploadProviderProvider;
        this.uploadFlagsProvider = uploadFlagsProvider;
    }

    /**
     * Same as calling the constructor. The providers are stored, not resolved, until injectMembers
     * runs.
     */
    public static dagger.MembersInjector<UploadQueueService> create(dagger.internal.Provider<DvtTransferSettings> transferListenerProvider, dagger.internal.Provider<Logger2> loggerProvider, dagger.internal.Provider<ServiceHelper> serviceHelperProvider, dagger.internal.Provider<UploadTaskProvider> uploadProviderProvider, dagger.internal.Provider<UploadFlags> uploadFlagsProvider) {
        return new UploadQueueServiceMembersInjector(transferListenerProvider, loggerProvider, serviceHelperProvider, uploadProviderProvider, uploadFlagsProvider);
    }

    @Override
    public void injectMembers(UploadQueueService instance) {
        injectTransferListener(instance, transferListenerProvider.get());
        injectLogger(instance, loggerProvider.get());
        injectServiceHelper(instance, serviceHelperProvider.get());
        injectUploadProvider(instance, uploadProviderProvider.get());
        injectUploadFlags(instance, uploadFlagsProvider.get());
    }

    /**
     * Each static inject method writes one field of the service, and the field's name can differ
     * from the method's: settings here, uploadFactory for the upload provider and queueManager for
     * the flags.
     */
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
        instance.queueManager = uploadFlags;
    }
}
