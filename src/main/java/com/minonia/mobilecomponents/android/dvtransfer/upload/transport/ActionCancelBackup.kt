package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

/**
 * Queued request to cancel the backup items in the queue and keep the rest.
 */
class ActionCancelBackup(request: ActionRequest) : ActionRequestHolder(request)
