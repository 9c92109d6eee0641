/*
 * String keys naming file and system attribute entries in file models.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files;

public final class FileModelKt {
    public static final String FILE_ATTRIBUTE = "fileAttribute";
    public static final String SYSTEM_ATTRIBUTE = "systemAttribute";
}
