package com.minonia.mobilecomponents.android.dvtransfer.util;

import android.content.Context;

import com.minonia.mobilecomponents.android.storage.HandsetStorageHandler;
import com.minonia.mobilecomponents.android.storage.StoragePathResolver;

import java.io.File;

/**
 * Locates and clears the transfer cache folders (downloaded files and previews) and tells whether
 * the removable storage is connected.
 */
public class CacheFileHelper {

    private static final String CACHE_ROOT = "cache";

    private final Context context;

    private final StoragePathResolver storagePathResolver;

    public CacheFileHelper(Context context, StoragePathResolver storagePathResolver) {
        this.context = context;
        this.storagePathResolver = storagePathResolver;
    }

    /**
     * Root of all cache folders: in the app's external files dir when there is one, else in its
     * internal files dir.
     */
    public String getCacheRootFolder() {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, CACHE_ROOT).getAbsolutePath();
    }

    /**
     * The cache folder named by name and suffix under the root ("_PREVIEW" gives the preview
     * folder). With create, a missing folder is made; null when it is missing or can't be made.
     */
    public String getCacheFolder(String name, String suffix, boolean create) {
        final File folder = new File(getCacheRootFolder() + suffix, name == null ? "" : name);
        if (!folder.exists() && (!create || !folder.mkdirs())) {
            return null;
        }
        return folder.getAbsolutePath();
    }

    /**
     * Deletes the files below the folder; with deleteSelf the folder itself goes too.
     */
    public boolean deleteFolder(String path, boolean deleteSelf) {
        final File folder = new File(path);
        boolean deleted = deleteContents(folder);
        if (deleteSelf) {
            deleted &= !folder.exists() || folder.delete();
        }
        return deleted;
    }

    public boolean isStorageConnected(HandsetStorageHandler.DetectionReason reason) {
        return storagePathResolver.getStoragePath(reason) != null;
    }

    private static boolean deleteContents(File folder) {
        final File[] children = folder.listFiles();
        if (children == null) {
            return true;
        }
        boolean deleted = true;
        for (File child : children) {
            if (child.isDirectory()) {
                deleted &= deleteContents(child);
            }
            deleted &= child.delete();
        }
        return deleted;
    }
}
