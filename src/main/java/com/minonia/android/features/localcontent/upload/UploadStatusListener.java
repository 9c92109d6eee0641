/*
 * Callback that receives a FolderItem together with its new UploadStatusStorage.UploadStatus
 * value.
 */
package com.minonia.android.features.localcontent.upload;

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;

public interface UploadStatusListener {
    void onUploadStatusChanged(FolderItem item, UploadStatusStorage.UploadStatus status);
}
