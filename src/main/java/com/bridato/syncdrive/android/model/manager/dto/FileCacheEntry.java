/*
 * Mutable record of one cached file: its remote name, ETag, last-modified string, size and URI,
 * plus the local cache file name from which a folder part is derived. String fields start empty
 * rather than null, except folderName, which stays null until setCacheFileName sees a path
 * containing '/'.
 */
package com.bridato.syncdrive.android.model.manager.dto;

import android.net.Uri;
import android.text.TextUtils;

import com.minonia.mockable.android.text.TextWrapper;

public final class FileCacheEntry {
    protected String cacheFileName = "";
    protected String etag = "";
    protected String fileName = "";
    protected long fileSize = 0L;
    protected String folderName;
    /**
     * Stamped with wall-clock milliseconds when the entry is created, and no setter here changes
     * it.
     */
    protected long lastAccessTimeStamp = System.currentTimeMillis();
    protected String lastModified = "";
    private Uri uri;

    public final String getCacheFileName() {
        return cacheFileName;
    }

    public final String getEtag() {
        return etag;
    }

    public final String getFileName() {
        return fileName;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final Uri getUri() {
        return uri;
    }

    public final String getFolderName() {
        return folderName;
    }

    public final String getLastModified() {
        return lastModified;
    }

    public final void setCacheFileName(TextWrapper textWrapper, String cacheFileName) {
        this.cacheFileName = cacheFileName;
        // textWrapper is otherwise unused; getClass() makes a null argument throw
        // NullPointerException after cacheFileName is already assigned.
        textWrapper.getClass();
        // A null or empty name is still stored, but folderName keeps whatever it held before.
        if(!TextUtils.isEmpty(cacheFileName)) {
            // Folder name is the path up to and including the last '/'
            int index = cacheFileName.lastIndexOf(0x2F);
            // For example, "cache/docs/a.txt" gives index 10 and folder "cache/docs/"; a name
            // without '/' leaves folderName unchanged.
            if(-1 != index) {
                this.folderName = cacheFileName.substring(0, index + 1);
            }
        }
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public final String toString() {
        String name = this.fileName;
        String entityTag = this.etag;
        String modified = this.lastModified;
        String cacheName = this.cacheFileName;
        long size = this.fileSize;
        // uri is not part of the output, and folderName prints as null until it has been derived.
        return String.format("{ mFileName=%s, mEtag=%s, mLastModified=%s, mCacheFileName=%s, mFileSize=%d, mFolderName=%s, mLastAccessTimeStamp=%d }", name, entityTag, modified, cacheName, size, this.folderName, this.lastAccessTimeStamp);
    }
}
