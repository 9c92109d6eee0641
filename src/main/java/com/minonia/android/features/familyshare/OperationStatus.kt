/*
 * Sets the contract for operations that expose their last status code. reportStatus calls the
 * listener's actionError with the operation itself, so implementers must also be ActionFilter, or
 * the cast throws ClassCastException.
 */
package com.minonia.android.features.familyshare

import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionListener

interface OperationStatus {

    /**
     * @return the status of the last report, NO_ERROR when none was reported
     */
    fun getStatusCode(): StatusCode

    fun reportStatus(status: StatusCode, actionListener: ActionListener?) {
        actionListener?.actionError(this as ActionFilter)
    }

    enum class StatusCode(val value: Int) {
        UNKNOWN(-1),
        NO_ERROR(0),
        ERROR_DUPLICATE(2079),
        ERROR_STORAGE_FULL(2300),
        ERROR_REPO_LOCK(2301),
        ERROR_MAX_FILE_ALLOWED_IN_SHARED_FOLDER(2310);
        companion object {}
    }
}
