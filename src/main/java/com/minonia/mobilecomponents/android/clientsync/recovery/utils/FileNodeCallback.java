/*
 * Callback interface through which a caller receives either a list of file nodes or an error.
 */
package com.minonia.mobilecomponents.android.clientsync.recovery.utils;

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.List;

public interface FileNodeCallback {
    void onFileNodes(List<FileNode> fileNodes);

    void onError(Throwable error);
}
