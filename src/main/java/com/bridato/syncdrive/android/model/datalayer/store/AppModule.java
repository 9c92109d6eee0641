package com.bridato.syncdrive.android.model.datalayer.store;

import com.bridato.syncdrive.android.model.util.DataStorage2;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.RandomAccessFileFactory;
import com.minonia.mobilecomponents.android.storage.io.TrackedFileOutputStreamFactory;
import com.minonia.mockable.android.os.SdkVersion;

/**
 * The on-device file store that ProviderSwitchFactory builds: it resolves paths through the
 * PathResolverImpl and writes files through the storage manager and the stream factories.
 */
public final class AppModule {
    private final PathResolverImpl pathResolver;
    private final SdkVersion sdkVersion;
    private final Logger2 logger;
    private final DataStorage2 dataStorage;
    private final StorageManager2 storageManager;
    private final TrackedFileOutputStreamFactory outputStreamFactory;
    private final RandomAccessFileFactory randomAccessFileFactory;

    public AppModule(PathResolverImpl pathResolver, SdkVersion sdkVersion, Logger2 logger, DataStorage2 dataStorage,
            StorageManager2 storageManager, TrackedFileOutputStreamFactory outputStreamFactory,
            RandomAccessFileFactory randomAccessFileFactory) {
        this.pathResolver = pathResolver;
        this.sdkVersion = sdkVersion;
        this.logger = logger;
        this.dataStorage = dataStorage;
        this.storageManager = storageManager;
        this.outputStreamFactory = outputStreamFactory;
        this.randomAccessFileFactory = randomAccessFileFactory;
    }
}
