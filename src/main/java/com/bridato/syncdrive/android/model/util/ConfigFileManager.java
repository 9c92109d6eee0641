package com.bridato.syncdrive.android.model.util;

import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Where the SNC, carrier and local config files are kept, and how they are read and written.
 */
public interface ConfigFileManager {

    String getSncConfigPath();

    String getCarrierConfigPath();

    String getLocalConfigPath();

    /**
     * Sets up the config file paths; the tag names the caller in the log.
     */
    void setupPaths(String tag, boolean force);

    /**
     * Detects the storage again and moves the config paths to it.
     */
    void switchStorage(String tag, HandsetStorageHandler.DetectionReason reason);

    ConfigStream openConfigStream(String path) throws IOException;

    /**
     * Reads the stream into the list in chunks and returns the number of bytes read.
     */
    int readChunks(InputStream in, List<byte[]> chunks) throws IOException;

    /**
     * Writes the first length bytes of the chunks to the file; a failure of the current storage
     * is reported as FallbackException.
     */
    void writeChunks(List<byte[]> chunks, String path, int length) throws IOException;

    boolean fileExists(String path);

    void deleteFile(String path);

    void clearCache();
}
