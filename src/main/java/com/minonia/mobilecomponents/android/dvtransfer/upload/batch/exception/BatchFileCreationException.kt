/*
 * Pairs a DvtException with the file request items it concerns, taking both message and cause from
 * that DvtException.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.exception

import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException

internal data class BatchFileCreationException(
    val items: List<FileRequestItem>,
    override val cause: DvtException,
) : Exception(
    cause.message,
    cause,
)
