/*
 * Contract for turning path strings into Path objects and for size and storage checks;
 * PathResolverImpl fulfils it, and LocalStore extends it so local stores offer these lookups.
 */
package com.bridato.syncdrive.android.model.datalayer.store;

import android.net.Uri;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;

public interface PathResolver {
    void setCurrentMode(int mode);

    boolean hasEnoughSpace(long fileSizeBytes);

    Boolean checkStorageAccess(long fileSize);

    boolean exists(String relativePath);

    Path getPath(String path);

    Path resolvePath(String relativePath, Uri uri, String typeOfItem, boolean excludedSafe);

    Path findPath(String relativePath, boolean excludedSafe);
}
