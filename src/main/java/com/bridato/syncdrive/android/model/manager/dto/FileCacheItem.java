package com.bridato.syncdrive.android.model.manager.dto;

import com.minonia.mockable.android.text.TextUtilsWrapper;

import java.util.Locale;

/**
 * One cached preview file: its name, full path, containing directory and size in bytes.
 */
public class FileCacheItem {

    private String name = "";
    private String path = "";
    private String directory;
    private long size = 0L;

    /**
     * The cache key of the item: its full path.
     */
    public String getKey() {
        return path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Stores the full path; a non-empty path also sets the directory, which keeps the trailing slash.
     */
    public void setPath(TextUtilsWrapper textUtils, String path) {
        this.path = path;
        if (!textUtils.isEmpty(path)) {
            int slashIndex = path.lastIndexOf('/');
            if (-1 != slashIndex) {
                directory = path.substring(0, slashIndex + 1);
            }
        }
    }

    public String getDirectory() {
        return directory;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "{ name=%s, path=%s, size=%d }", name, path, size);
    }
}
