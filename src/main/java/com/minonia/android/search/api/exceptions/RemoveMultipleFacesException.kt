package com.minonia.android.search.api.exceptions

/**
 * Thrown when removing a person from a file on which the person has more than one face, which is
 * not supported.
 */
class RemoveMultipleFacesException : Exception()
