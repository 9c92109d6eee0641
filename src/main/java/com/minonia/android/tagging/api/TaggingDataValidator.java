package com.minonia.android.tagging.api;

/**
 * Tells whether a file that the tagging service names (by its checksum) is still known on this
 * device, so that results only show files the user can open.
 */
public interface TaggingDataValidator {
    boolean isFileValid(String checkSum);
}
