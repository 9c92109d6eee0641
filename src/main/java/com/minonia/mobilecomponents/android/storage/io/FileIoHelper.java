package com.minonia.mobilecomponents.android.storage.io;

/**
 * File input/output helper of the storage module, as DvtTransferHelper is given it. Its callers use
 * only the type.
 */
public class FileIoHelper {
}
