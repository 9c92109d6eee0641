package com.minonia.android.search.api.exceptions

/**
 * Thrown when a person has no face on the file that an operation needs one on.
 */
class FaceNotFoundException : Exception()
