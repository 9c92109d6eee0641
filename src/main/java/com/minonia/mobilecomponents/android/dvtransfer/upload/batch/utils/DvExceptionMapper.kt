/*
 * Turns a DvException into a DvtException by matching the DV error code, compared as a string,
 * against fixed codes; each branch picks an error code, and the quota and folder-full branches
 * also add a message naming the code.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.utils

import com.minonia.mobilecomponents.android.dvapi.apis.base.request.response.exceptions.impl.DvException
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException

/**
 * All six codes map to the same err_clear_progress_db result.
 */
private val CLEAR_PROGRESS_DB_EXCEPTION_CODES =
    listOf("1069", "1078", "2002", "2113", "2206", "2216")

private const val QUOTA_EXCEEDED_ERROR_CODE = "2300"

/**
 * Internal rather than private because BatchFileCreateExecutor matches this code to retry with the
 * next upload folder index.
 */
internal const val FOLDER_FULL_ERROR_CODE = "2310"

object DvExceptionMapper {

    fun mapToDvtException(dvException: DvException): DvtException {
        return when (dvException.dvErrorCode.toString()) {
            in CLEAR_PROGRESS_DB_EXCEPTION_CODES -> { clearProgressDbError() }
            QUOTA_EXCEEDED_ERROR_CODE ->
                DvtException(
                    errorCode = "err_user_quota_exceeded",
                    errorMessage = "createFinalize got HTTP Status 413 with DV Error Code $QUOTA_EXCEEDED_ERROR_CODE. Quota exceeded!",
                )

            FOLDER_FULL_ERROR_CODE ->
                DvtException(
                    errorCode = "err_folder_full",
                    errorMessage = "createFinalize got HTTP Status 413 with DV Error Code $FOLDER_FULL_ERROR_CODE. Folder is full!",
                )

            else -> {
                // Any code not listed here yields err_generic, with only the error code set.
                DvtException(errorCode = "err_generic")
            }
        }
    }

    private fun clearProgressDbError() = DvtException(errorCode = "err_clear_progress_db")
}
