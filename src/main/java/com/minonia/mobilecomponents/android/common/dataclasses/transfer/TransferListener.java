package com.minonia.mobilecomponents.android.common.dataclasses.transfer;

import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;
import com.minonia.mobilecomponents.android.messageminder.model.TimeRange;

/**
 * Transfer Listener interface.
 *
 */
public interface TransferListener {

    /**
     * Call when data class item is transferred.
     * @param dataClazz data class
     * @param progress transfer progress of data class item.
     */
    void onItemUpdated(TimeRange dataClazz, int progress);

    /**
     * Call when data class item failed to transfer.
     * @param dataClazz data class
     * @param error error description.
     */
    void onItemError(DataClass2 dataClazz, String error);
}
