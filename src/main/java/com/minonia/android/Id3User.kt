package com.minonia.android

/**
 * Model class that contains id3 metadata about a user.
 */
data class Id3User(val loginHint: String, val ottGuid: String?)
