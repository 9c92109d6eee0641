/*
 * Signals a failure while removing an item and querying the next one, carrying a Reason.
 */
package com.minonia.android.playlist.music.removeandcontinue.exception

import com.minonia.android.features.music.removeandcontinue.exception.Reason

/**
 * The optional exception is passed on as the standard cause, and reason appears in the message
 * text.
 */
class RemoveAndGetNextException(val reason: Reason, val exception: Exception? = null) :
    Exception("Exception while removing item and querying next one, reason: $reason", exception)
