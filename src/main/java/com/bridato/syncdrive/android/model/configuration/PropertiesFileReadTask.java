/*
 * Looks in up to three storage directories for a properties file with a given name and, when the
 * background task runs, loads the first existing match into a Properties object. The search order
 * is external storage if its state is mounted, then the secondary directory if there is one, then
 * internal storage, and a candidate is kept only if the file exists. The result is null when no
 * candidate exists, and otherwise a Properties object that may be only partly filled if reading
 * fails. The class is abstract, so it runs only through a subclass.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.tasks.BackgroundTask;
import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StorageManager2;
import com.minonia.mobilecomponents.android.storage.io.IoUtils;
import com.minonia.mobilecomponents.android.storage.io.RawFileInputStreamFactory;
import com.minonia.mockable.java.io.MockableFile;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public abstract class PropertiesFileReadTask extends BackgroundTask {
    private final MockableFile fileWrapper;
    private final RawFileInputStreamFactory fileOpener;
    private final String fileName;
    private final StorageManager2 storageLocator;

    /**
     * The dispatcher provider goes straight to BackgroundTask; the storage manager supplies both
     * the mount state and the three directories searched in doInBackground.
     */
    public PropertiesFileReadTask(MockableFile fileWrapper, RawFileInputStreamFactory fileOpener, String fileName, StorageManager2 storageLocator, DispatcherProvider dispatcherProvider) {
        super(dispatcherProvider);
        this.fileWrapper = fileWrapper;
        this.fileOpener = fileOpener;
        this.fileName = fileName;
        this.storageLocator = storageLocator;
    }

    @Override
    public final Object doInBackground() {
        File file = null;
        HandsetStorageHandler.DetectionReason detectionReason = HandsetStorageHandler.DetectionReason.READ_ONLY_ACCESS;
        StorageManager2 storageManager2 = this.storageLocator;
        // Only the exact state string mounted enables the external lookup; any other value, or
        // null, skips straight to secondary storage.
        boolean mounted = "mounted".equals(storageManager2.getStorageState(detectionReason));
        // The first existing file wins: external storage (when mounted), then secondary storage, then the fallback location
        if (mounted) {
            file = new File(storageManager2.getExternalStorageDirectory(detectionReason), this.fileName);
            if (!file.exists()) {
                file = null;
            }
        }
        if (file == null) {
            File secondaryDirectory = storageManager2.getSecondaryStorageDirectory(detectionReason);
            // A null secondary directory is skipped rather than joined with the file name.
            if (secondaryDirectory != null) {
                file = new File(secondaryDirectory, this.fileName);
                if (!file.exists()) {
                    file = null;
                }
            }
        }
        if (file == null) {
            file = new File(storageManager2.getInternalStorageDirectory(detectionReason), this.fileName);
            if (!file.exists()) {
                file = null;
            }
        }
        Properties properties = null;
        // With no existing file, properties stays null, which sets that case apart from a file
        // that exists but fails to open, where an empty Properties is returned.
        if (file != null) {
            properties = new Properties();
            FileInputStream stream = null;
            try {
                stream = this.fileOpener.openStream(file);
                properties.load(stream);
            } catch (Exception e) {
                // A file that cannot be read yields the properties loaded so far
            } finally {
                IoUtils.closeQuietly(stream);
            }
        }
        return properties;
    }
}
