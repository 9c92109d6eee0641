package com.minonia.mobilecomponents.android.dvapi.repo;

import java.io.Serializable;

/**
 * The MIME type and length of a file's content, and whether the server sends it chunked (no
 * known length up front).
 */
public class ContentType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mType;

    private long mSize;

    private boolean mChunked;

    public ContentType(String type, long size) {
        mType = type;
        mSize = size;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public boolean isChunked() {
        return mChunked;
    }

    public void setChunked(boolean chunked) {
        mChunked = chunked;
    }
}
