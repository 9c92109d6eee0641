/*
 * Builds one of four object kinds, chosen by caseId: a FileCacheManagerImpl (0), a notification
 * NotificationManager (1), a FileCreateModelMapper (2) or a DataStorage (any other value). Seven
 * providers sit in shared fields whose meaning depends on the case. Each constructor either fixes
 * caseId or accepts it, and orders its parameters to match the argument list of the object it
 * builds. On each get() call the switch reads all seven providers once, casts their results and
 * passes them positionally to a new instance, so nothing is cached here.
 */
package com.bridato.syncdrive.android.model.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.configuration.MemoryConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesProviderFactory;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.notification.actionservice.NotificationActionServices;
import com.minonia.android.notification.buildservice.NotificationBuildServices;
import com.minonia.android.notification.buildservice.NotificationBuildService;
import com.minonia.android.notification.utils.NotificationServiceFactory;
import com.minonia.android.util.Converter;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry;
import com.minonia.mobilecomponents.android.dvtransfer.dagger.TransferFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.DvtTransferSettings;
import com.minonia.mobilecomponents.android.dvtransfer.upload.data.FileCreateModelMapper;
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator;
import com.minonia.mobilecomponents.android.dvtransfer.util.DataStorage;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mockable.android.os.UserWrapper;
import com.minonia.mockable.android.text.MockableTextUtils;
import com.minonia.mockable.java.io.MockableFile;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;


public final class ServiceFactory implements dagger.internal.Factory {
    /**
     * Picks the branch in get() and is set once per constructor. The first two constructors fix it
     * to 0 and 2. The third takes any value, where 1 means the notification manager and anything
     * other than 0, 1 or 2 means DataStorage.
     */
    public final int caseId;
    private final Provider firstProvider;
    /**
     * get() casts this back to dagger.internal.Provider in cases 0, 2 and default, and to
     * PreferencesProviderFactory in case 1. The object passed in must therefore match the case
     * chosen, or the cast throws ClassCastException.
     */
    private final dagger.internal.Provider delegateFactory;
    private final Provider fifthProvider;
    private final Provider secondProvider;
    private final Provider sixthProvider;
    private final Provider thirdProvider;
    private final Provider fourthProvider;

    /**
     * Builds case 0, the file cache manager; delegateFactory must be a dagger.internal.Provider and
     * sixthProvider an f, since get() casts them back to those types.
     */
    public ServiceFactory(Provider firstProvider, Provider secondProvider, dagger.internal.Provider delegateFactory, dagger.internal.Provider sixthProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        // Parameter order follows FileCacheManagerImpl's argument order (logger, file, data
        // storage, memory config, preferences, text utils, thread utils) rather than the field
        // numbering.
        this.caseId = 0;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.delegateFactory = delegateFactory;
        this.sixthProvider = sixthProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    /**
     * Builds case 2, the upload data source; delegateFactory and fifthProvider must be
     * dagger.internal.Provider and sixthProvider a TransferFlagFactory, matching the casts in get().
     */
    public ServiceFactory(Provider firstProvider, dagger.internal.Provider delegateFactory, dagger.internal.Provider fifthProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, TransferFactory sixthProvider) {
        // Parameter order follows FileCreateModelMapper's argument order (resources, transfer
        // settings, checksum calculator, date parser, logger, request body factory, flag), so
        // fifthProvider here feeds the third argument.
        this.caseId = 2;
        this.firstProvider = firstProvider;
        this.delegateFactory = delegateFactory;
        this.fifthProvider = fifthProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.sixthProvider = sixthProvider;
    }

    /**
     * General constructor for case 1 and the default case: its seven providers are in the argument
     * order of both the notification manager and DataStorage, so caseId alone decides which is
     * built.
     */
    public ServiceFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, dagger.internal.Factory delegateFactory, Provider sixthProvider, int caseId) {
        this.caseId = caseId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.delegateFactory = delegateFactory;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        // Each branch calls get() on every one of the seven providers exactly once and returns a
        // freshly constructed object.
        switch (this.caseId) {
            case 0:
                Logger cacheLogger = (Logger) this.firstProvider.get();
                MockableFile cacheFileWrapper = (MockableFile) this.secondProvider.get();
                // The DataStorage comes through delegateFactory, which may be another
                // ServiceFactory running its default branch.
                DataStorage dataStorage = (DataStorage) ((dagger.internal.Provider) this.delegateFactory).get();
                MemoryConfig memoryConfig = (MemoryConfig) ((dagger.internal.Provider) this.sixthProvider).get();
                PreferenceManager preferenceManager = (PreferenceManager) this.thirdProvider.get();
                MockableTextUtils textWrapper = (MockableTextUtils) this.fourthProvider.get();
                ThreadUtils threadUtils = (ThreadUtils) this.fifthProvider.get();
                return new FileCacheManagerImpl(cacheLogger, cacheFileWrapper, dataStorage, memoryConfig, preferenceManager, textWrapper, threadUtils);
            case 1:
                Logger notificationLogger = (Logger) this.firstProvider.get();
                NotificationManager notificationManager = (NotificationManager) this.secondProvider.get();
                NotificationServiceFactory notificationHelper = (NotificationServiceFactory) this.thirdProvider.get();
                NotificationBuildServices notificationBuildServices = (NotificationBuildServices) this.fourthProvider.get();
                NotificationActionServices notificationActionServices = (NotificationActionServices) this.fifthProvider.get();
                // delegateFactory must be a PreferencesProviderFactory in this case, so a general
                // dagger.internal.Factory of another type fails here.
                NotificationBuildService notificationBuilder = (NotificationBuildService) ((PreferencesProviderFactory) this.delegateFactory).get();
                CapabilityRegistry notificationSettings = (CapabilityRegistry) this.sixthProvider.get();
                return new com.minonia.android.notification.NotificationManager(notificationLogger, notificationManager, notificationHelper, notificationBuildServices, notificationActionServices, notificationBuilder, notificationSettings);
            case 2:
                Resources resources = (Resources) this.firstProvider.get();
                DvtTransferSettings uploadConfiguration = (DvtTransferSettings) ((dagger.internal.Provider) this.delegateFactory).get();
                ChecksumCalculator checksumCalculator = (ChecksumCalculator) ((dagger.internal.Provider) this.fifthProvider).get();
                DateParser contentUtils = (DateParser) this.secondProvider.get();
                Logger uploadLogger = (Logger) this.thirdProvider.get();
                FileRequestBodyFactory transferStore = (FileRequestBodyFactory) this.fourthProvider.get();
                // The provider's Boolean is unboxed, so it must not be null or this line throws
                // NullPointerException.
                boolean flag = (Boolean) ((TransferFactory) this.sixthProvider).get();
                return new FileCreateModelMapper(resources, uploadConfiguration, checksumCalculator, contentUtils, uploadLogger, transferStore, flag);
            default:
                // Covers every caseId except 0, 1 and 2, including negative values, and builds the
                // same DataStorage type that case 0 pulls from delegateFactory.
                Logger transferLogger = (Logger) this.firstProvider.get();
                Converter systemUtils = (Converter) this.secondProvider.get();
                UserWrapper userWrapper = (UserWrapper) this.thirdProvider.get();
                MockableFile transferFileWrapper = (MockableFile) this.fourthProvider.get();
                Context context = (Context) this.fifthProvider.get();
                DvtTransferSettings transferConfiguration = (DvtTransferSettings) ((dagger.internal.Provider) this.delegateFactory).get();
                StorageManager2 storageHelper = (StorageManager2) this.sixthProvider.get();
                return new DataStorage(transferLogger, systemUtils, userWrapper, transferFileWrapper, context, transferConfiguration, storageHelper);
        }
    }
}
