/*
 * Exception whose message names the checksum that could not be found.
 */
package com.minonia.android.features.search.model

class DescriptionItemNotFoundException(checkSum: String) :
    Exception("checksum $checkSum not found")
