package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

/**
 * Queued request to cancel every upload in the queue.
 */
class ActionCancelAll(request: ActionRequest) : ActionRequestHolder(request)
