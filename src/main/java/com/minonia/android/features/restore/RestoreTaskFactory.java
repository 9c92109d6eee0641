/*
 * Builds RestoreNotificationTask and UploadService objects from seven stored providers, calling
 * get() at creation time so each call receives whatever its provider yields then. The two
 * constructors fill the same fields with different kinds of providers. Each creation method casts
 * the fields back to the kinds it expects, so an instance pairs with the method that matches its
 * constructor. A fresh DispatcherProvider is made on each call rather than read from a field, and
 * the caller's callback or handlers are passed straight through.
 */
package com.minonia.android.features.restore;

import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.gui.description.SwitchingProvider;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.minonia.android.clientsync.ClientSyncMapper;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.coroutines.DispatcherProviderFactory;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.android.util.Logger2;
import com.minonia.android.notification.NotificationManager;
import com.minonia.dependencyimpl.messageminder.MessageMinder;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportRequestFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.service.BatchFileCreatorHandler;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.JobManager;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadJobCreator;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadService;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;

public final class RestoreTaskFactory {
    /**
     * Which dependency a field yields depends on the constructor that filled it. This one is read
     * as a Logger2 by both creation methods.
     */
    private final javax.inject.Provider logProvider;
    private final dagger.internal.Provider messageMinderProvider;
    private final javax.inject.Provider contextProvider;
    private final dagger.internal.Provider transportProvider;
    private final dagger.internal.Provider dvApiProvider;
    private final javax.inject.Provider uploadTransportProvider;
    /**
     * Declared as Object because one constructor stores a dagger.internal.Provider here and the
     * other a SwitchingProvider, so readers cast it before use.
     */
    private final Object clientSyncProvider;

    /**
     * Pairs with createUploadService: the PasscodePromptFactory lands in transportProvider and the
     * DvApi factory in dvApiProvider, and that method casts both back to exactly these types.
     */
    public RestoreTaskFactory(javax.inject.Provider logProvider, javax.inject.Provider contextProvider, PasscodePromptFactory passcodePromptFactory, dagger.internal.Provider messageMinderProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory, DispatcherProviderFactory dispatcherProviderFactory, javax.inject.Provider uploadTransportProvider, dagger.internal.Provider clientSyncProvider) {
        this.logProvider = logProvider;
        this.contextProvider = contextProvider;
        // createUploadService casts this field back to PasscodePromptFactory and calls get() on it
        // for a TransportRequestFactory.
        this.transportProvider = passcodePromptFactory;
        this.messageMinderProvider = messageMinderProvider;
        // Kept as the factory object itself. createUploadService passes it on without calling
        // get().
        this.dvApiProvider = dvApiFactory;
        this.uploadTransportProvider = uploadTransportProvider;
        this.clientSyncProvider = clientSyncProvider;
    }

    /**
     * Used by createRestoreNotificationTask, which casts logProvider and contextProvider to
     * dagger.internal.Provider and the last two fields to ApplicationInstanceProvider and
     * SwitchingProvider. Calling createUploadService on an instance built here fails with
     * ClassCastException.
     */
    public RestoreTaskFactory(dagger.internal.Provider logProvider, DispatcherProviderFactory dispatcherProviderFactory, dagger.internal.Provider messageMinderProvider, dagger.internal.Provider contextProvider, dagger.internal.Provider transportProvider, dagger.internal.Provider dvApiProvider, ApplicationInstanceProvider applicationInstanceProvider, SwitchingProvider switchingProvider) {
        this.logProvider = logProvider;
        this.messageMinderProvider = messageMinderProvider;
        this.contextProvider = contextProvider;
        this.transportProvider = transportProvider;
        this.dvApiProvider = dvApiProvider;
        this.uploadTransportProvider = applicationInstanceProvider;
        this.clientSyncProvider = switchingProvider;
    }

    public RestoreNotificationTask createRestoreNotificationTask(ErrorAwareCallback errorAwareCallback) {
        // Java evaluates the arguments left to right, so the providers run in this order: log,
        // message minder, preferences, notification manager, RCS checker, client-sync manager
        // factory, mapper. A provider that throws stops creation before the task exists.
        return new RestoreNotificationTask((Logger2) ((dagger.internal.Provider) this.logProvider).get(), new DispatcherProvider(), (MessageMinder) this.messageMinderProvider.get(), (PreferencesApi) ((dagger.internal.Provider) this.contextProvider).get(), (NotificationManager) this.transportProvider.get(), (RcsFeatureChecker) this.dvApiProvider.get(), (ClientSyncManagerFactory) ((ApplicationInstanceProvider) this.uploadTransportProvider).get(), (ClientSyncMapper) ((SwitchingProvider) this.clientSyncProvider).get(), errorAwareCallback);
    }

    public UploadService createUploadService(BatchFileCreatorHandler batchFileCreatorHandler, UploadJobCreator uploadJobCreator) {
        // Calls get() on five fields but hands dvApiProvider and clientSyncProvider over as
        // providers, so UploadService resolves those two itself. The two caller arguments go last,
        // unchanged.
        return new UploadService((Logger2) this.logProvider.get(), (Context) this.contextProvider.get(), (TransportRequestFactory) ((PasscodePromptFactory) this.transportProvider).get(), (DvtTransferSettings) this.messageMinderProvider.get(), (DvApiModule_ProvideDvApi$dvapi_releaseFactory) this.dvApiProvider, new DispatcherProvider(), (JobManager) this.uploadTransportProvider.get(), (dagger.internal.Provider) this.clientSyncProvider, batchFileCreatorHandler, uploadJobCreator);
    }
}
