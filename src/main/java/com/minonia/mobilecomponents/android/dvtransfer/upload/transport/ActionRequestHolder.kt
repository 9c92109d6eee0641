package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

/**
 * Used to hold the [action request][ActionRequest]
 */
open class ActionRequestHolder internal constructor(val request: ActionRequest)
