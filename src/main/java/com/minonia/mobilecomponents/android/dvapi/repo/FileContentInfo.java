package com.minonia.mobilecomponents.android.dvapi.repo;

import java.io.InputStream;

/**
 * A downloaded file's name and content type together with the open stream of its content. The
 * reader of the stream closes it.
 */
public class FileContentInfo {

    private String mFilename;

    private ContentType mContentType;

    private InputStream mStream;

    private boolean mPreviewLink;

    public FileContentInfo(String filename, ContentType contentType) {
        mFilename = filename;
        mContentType = contentType;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    public ContentType getContentType() {
        return mContentType;
    }

    public void setContentType(ContentType contentType) {
        mContentType = contentType;
    }

    public InputStream getStream() {
        return mStream;
    }

    public void setStream(InputStream stream) {
        mStream = stream;
    }

    public boolean isPreviewLink() {
        return mPreviewLink;
    }

    public void setPreviewLink(boolean previewLink) {
        mPreviewLink = previewLink;
    }
}
