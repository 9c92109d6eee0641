/*
 * Sends an "UPDATING" status to each observer whose get() returns non-null by calling its
 * onItemError, while holding the observers lock so the collection cannot change during the loop.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.callback

import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2
import com.minonia.mobilecomponents.android.common.dataclasses.transfer.TransferListener

class UploadStatusNotifier : DataClass2(116L, 0L) {

    fun notifyUpdating() {
        synchronized(observers) {
            observers.forEach {
                (it.get() as TransferListener?)?.onItemError(this, "UPDATING")
            }
        }
    }
}
