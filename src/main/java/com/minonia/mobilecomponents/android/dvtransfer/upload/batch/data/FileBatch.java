/*
 * Holds a list of file request items as a value. Equality, hash code and string form all come from
 * that list alone, so two batches whose lists hold equal items in the same order compare equal.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.batch.data;

import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;

import java.util.ArrayList;
import java.util.List;

public final class FileBatch {

    private final ArrayList<FileRequestItem> files;

    public FileBatch(final ArrayList<FileRequestItem> files) {
        this.files = files;
    }

    /**
     * Returns the stored list itself, so changes made through it change this batch and its hash
     * code.
     */
    public final List<FileRequestItem> getFiles() {
        return files;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileBatch)) {
            return false;
        }
        final FileBatch that = (FileBatch) other;
        return files.equals(that.files);
    }

    @Override
    public final int hashCode() {
        int hashCode = files.hashCode();
        return hashCode;
    }


    @Override
    public final String toString() {
        return "FileBatch(files=" + files + ")";
    }
}
