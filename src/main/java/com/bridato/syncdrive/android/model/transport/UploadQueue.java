package com.bridato.syncdrive.android.model.transport;

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;

/**
 * The queue of local media uploads, as its listeners name it.
 */
public final class UploadQueue {

    private UploadQueue() {
    }

    /**
     * Told when a queued local item has been uploaded; needRescan asks for the local media to be
     * scanned again.
     */
    public interface UploadQueueListener {
        void onMediaUploaded(DescriptionItem item, boolean needRescan);
    }
}
