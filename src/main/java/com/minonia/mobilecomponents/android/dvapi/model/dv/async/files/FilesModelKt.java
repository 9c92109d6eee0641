/*
 * A single string key naming file entries in the files model.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.async.files;

public final class FilesModelKt {
    public static final String FILE = "file";
}
