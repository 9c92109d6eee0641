/*
 * Resolves a path string to a Path with URI, size and modification time, first as a file on disk
 * and then by file name through DataStorage. findPath, exists and getPath first derive the item
 * type from the extension with the MimeTypeMapper. It also compares sizes with the configured
 * upload limit and leaves storage-access checks to DataStorage.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import android.net.Uri;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;

import java.io.File;

public final class PathResolverImpl implements PathResolver {
    private static final String TAG = PathResolver.class.getSimpleName();
    private final SncConfigManager configuration;
    protected int currentMode;
    /**
     * Not set by the constructor; PathResolverImplFactory assigns it after construction, and
     * findPath, exists and getPath throw NullPointerException while it is null.
     */
    MimeTypeMapper descriptor;
    private final Logger2 logger;
    private final DataStorage storageHandler;

    public PathResolverImpl(Logger2 logger2, DataStorage dataStorage, SncConfigManager sncConfigManager) {
        this.logger = logger2;
        this.storageHandler = dataStorage;
        this.configuration = sncConfigManager;
    }

    @Override
    public final synchronized void setCurrentMode(int mode) {
        this.currentMode = mode;
    }

    // True when the size is below the configured upload limit (given in KB).
    @Override
    public final boolean hasEnoughSpace(long fileSizeBytes) {
        // Example: a 2048 KB limit is 2,097,152 bytes, so 2,000,000 bytes leaves a negative
        // difference and gives true, while exactly 2,097,152 leaves zero and gives false.
        return fileSizeBytes - (this.configuration.getUploadMaxFileSizeKb() * 1024L) < 0;
    }

    @Override
    public final Boolean checkStorageAccess(long fileSize) {
        return this.storageHandler.chooseStorageWithAvailableSpace2(HandsetStorageHandler.DetectionReason.READ_WRITE_ACCESS, Long.valueOf(fileSize));
    }

    @Override
    public final boolean exists(String relativePath) {
        return findPath(relativePath, true) != null;
    }

    @Override
    public final Path getPath(String path) {
        return findPath(path, true);
    }

    @Override
    public final Path resolvePath(String relativePath, Uri uri, String typeOfItem, boolean excludedSafe) {
        if (relativePath != null) {
            File file = new File(relativePath);
            if (file.exists()) {
                return new Path(relativePath, Uri.fromFile(file), file.length(), file.lastModified());
            }
            // The string is not an existing file, so only its file name is kept; the configuration
            // adds the extension for the item type, and DataStorage searches for a file of that
            // name.
            String fileName = Path.retrieveFileNameFromPath(relativePath);
            if (fileName != null) {
                this.logger.debug(TAG, "fileExists: fileName=%s, typeOfItem=%s", fileName, typeOfItem);
                String absolutePath = this.storageHandler.findExistingFile(this.configuration.ensureFileExtension(fileName, typeOfItem), typeOfItem);
                if (absolutePath != null) {
                    File f = new File(absolutePath);
                    return new Path(absolutePath, Uri.fromFile(f), f.length(), f.lastModified());
                }
            }
        }
        return null;
    }

    @Override
    public final Path findPath(String relativePath, boolean excludedSafe) {
        // An extension the mapper cannot turn into a media type gives null, so exists and getPath
        // never find such files; the media type found is passed on as typeOfItem.
        String projectedPath = this.descriptor.getMediaType(null, Path.retrieveExtension(relativePath));
        if (projectedPath != null) {
            return resolvePath(relativePath, null, projectedPath, excludedSafe);
        }
        return null;
    }
}
