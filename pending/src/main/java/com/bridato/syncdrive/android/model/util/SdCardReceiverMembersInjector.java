package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.storage.StorageManager2;

/**
 * Sets the receiver's fields directly; each method assigns one field and does nothing else.
 */
public final class SdCardReceiverMembersInjector implements dagger.MembersInjector<SdCardMountedReadOnlyReceiver> {

    public static void injectDataStorage(SdCardMountedReadOnlyReceiver instance, DataStorage dataStorage) {
        instance.mountHandler = dataStorage;
    }

    public static void injectStorageHandler(SdCardMountedReadOnlyReceiver instance, StorageManager2 storageManager) {
        instance.storageHandler = storageManager;
    }
}
