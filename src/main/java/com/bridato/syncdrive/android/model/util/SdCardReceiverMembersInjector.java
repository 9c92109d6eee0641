/*
 * Fills the two injected fields of an SdCardMountedReadOnlyReceiver. injectMembers resolves the
 * data storage provider first and then the storage handler provider, and passes each value to the
 * matching static setter. Each setter assigns the receiver's field directly, so those fields must
 * be reachable from this package. The setters can also be called alone to set one field from a
 * value already at hand.
 */
package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.storage.StorageManager2;

public final class SdCardReceiverMembersInjector implements dagger.MembersInjector<SdCardMountedReadOnlyReceiver> {
    private final dagger.internal.Provider<DataStorage> dataStorageProvider;
    private final dagger.internal.Provider<StorageManager2> storageHandlerProvider;

    public SdCardReceiverMembersInjector(dagger.internal.Provider<DataStorage> dataStorageProvider, dagger.internal.Provider<StorageManager2> storageHandlerProvider) {
        this.dataStorageProvider = dataStorageProvider;
        this.storageHandlerProvider = storageHandlerProvider;
    }

    /**
     * Static entry point that does the same as calling the constructor.
     */
    public static dagger.MembersInjector<SdCardMountedReadOnlyReceiver> create(dagger.internal.Provider<DataStorage> dataStorageProvider, dagger.internal.Provider<StorageManager2> storageHandlerProvider) {
        return new SdCardReceiverMembersInjector(dataStorageProvider, storageHandlerProvider);
    }

    @Override
    public void injectMembers(SdCardMountedReadOnlyReceiver instance) {
        injectDataStorage(instance, dataStorageProvider.get());
        injectStorageHandler(instance, storageHandlerProvider.get());
    }

    public static void injectDataStorage(SdCardMountedReadOnlyReceiver instance, DataStorage dataStorage) {
        instance.mountHandler = dataStorage;
    }

    public static void injectStorageHandler(SdCardMountedReadOnlyReceiver instance, StorageManager2 storageManager) {
        instance.storageHandler = storageManager;
    }
}
