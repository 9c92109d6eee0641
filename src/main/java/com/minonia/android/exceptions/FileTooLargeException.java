package com.minonia.android.exceptions;

/**
 * Thrown when a file is larger than the size the app allows to back up.
 */
public class FileTooLargeException extends Exception {

    private final String fileName;

    public FileTooLargeException(final String fileName, final long fileSize) {
        super("File too large: " + fileName + " (" + fileSize + " bytes)");
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
