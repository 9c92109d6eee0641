/*
 * Holds a path string plus an optional uri, size, modification time and thumbnail url, and is read
 * and written through Jackson as the text of a <path> XML element. The string may be a plain slash
 * path or a request url that carries the file as an encoded "path=" or "uri=" parameter.
 * getFilePath and getFileName decode that parameter, getContentPath rewrites the url, and the
 * static helpers split plain slash paths. Equality and hashing use only the path string.
 */
package com.minonia.mobilecomponents.android.dvapi.repo;

import android.net.Uri;

import androidx.appcompat.app.h;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

import java.io.Serializable;

@JacksonXmlRootElement(localName = "path")
public class Path implements Serializable {

    private static final long serialVersionUID = -6144630553335464893L;

    /**
     * The "path=" marker followed by an encoded "/", which getFilePath decodes to "/".
     */
    public static final String ENCODED_PATH = "path=%2F";

    private static final String PATH_SHORT = "path=";

    private static final String URI_SHORT = "uri=";

    private static final String CONTENT_PART = "file/content?path";

    /**
     * A regular expression in which the backslashes make "?" literal, so it matches the text
     * "file?path".
     */
    private static final String ID_PART = "file\\?path";

    public static final String SYS_DIR_SEPARATOR = "/";

    private static final String URL_DIR_SEPARATOR = "%2F";

    @JacksonXmlText
    protected String mPath;

    private Uri uri;

    private long size;

    private long dateLastModified;

    private String thumbnailUrl;

    public Path(String path, long size) {
        this.mPath = path;
        this.size = size;
    }

    public Path(String path, Uri uri, long size, long dateLastModified) {
        this.mPath = path;
        this.uri = uri;
        this.size = size;
        this.dateLastModified = dateLastModified;
    }

    /**
     * Starts empty rather than null, so equals and hashCode can read it.
     */
    public Path() {
        mPath = "";
    }

    public Path(String dir, String child) {
        mPath = "";
        // When dir is exactly "/", a different helper joins it to child than for other
        // directories, which are passed with an extra "/" between dir and child.
        mPath =
                "/".equals(dir) ? h.l(dir, child) : android.support.v4.media.a.D(dir, "/", child);
    }

    public Path(String name) {
        mPath = name;
    }

    public Path(String path, Uri uri) {
        mPath = path;
        this.uri = uri;
    }

    /**
     * Returns the text after the last dot, or an empty string for null or a name without a dot;
     * "a.tar.gz" gives "gz" and "notes." gives an empty string.
     */
    public static String retrieveExtension(String filename) {
        String ext = "";
        if (filename != null) {
            int lastPoint = filename.lastIndexOf('.');
            if (lastPoint >= 0) {
                ext = filename.substring(lastPoint + 1, filename.length());
            }
        }
        return ext;
    }

    /**
     * Null and empty input come back unchanged, and a path without "/" is already the name;
     * "/a/b.txt" gives "b.txt".
     */
    public static String retrieveFileNameFromPath(String path) {
        String result = path;
        if (path != null && !path.isEmpty()) {
            int lastSlash = path.lastIndexOf(SYS_DIR_SEPARATOR);
            if (-1 == lastSlash) {
                return result;
            }
            result = path.substring(lastSlash + 1);
        }
        return result;
    }

    /**
     * Null and empty input come back unchanged, but a path without "/" gives null; "/a/b" gives
     * "/a", and "/b" gives an empty string.
     */
    public static String retrieveParentFromPath(String path) {

        String result = path;
        if (path != null && !path.isEmpty()) {
            int lastSlash = path.lastIndexOf(SYS_DIR_SEPARATOR);
            if (-1 == lastSlash) {
                return null;
            }
            result = path.substring(0, lastSlash);
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Path) {
            // Only mPath is compared, so size, uri and times are ignored, matching hashCode.
            return mPath.equals(((Path) obj).mPath);
        }
        return false;
    }

    /**
     * Each "file?path" becomes "file/content?path", so ".../file?path=%2Fa" turns into
     * ".../file/content?path=%2Fa".
     */
    public String getContentPath() {
        if (mPath == null) {
            return null;
        }
        return mPath.replaceAll(ID_PART, CONTENT_PART);
    }

    public long getDateLastModified() {
        return dateLastModified;
    }

    public String getFileName() {
        String path = getFilePath();
        if (path == null) {
            return null;
        }
        return retrieveFileNameFromPath(path);
    }

    public String getFilePath() {
        if (mPath != null) {
            // "path=" is checked before "uri=", and only the first occurrence counts. The text
            // after it is returned with each "%2F" turned into "/" and no other decoding, so
            // "file?path=%2Fa%2Fb.jpg" gives "/a/b.jpg".
            int idx = mPath.indexOf(PATH_SHORT);
            if (-1 != idx) {
                return mPath.substring(idx + PATH_SHORT.length()).replace(URL_DIR_SEPARATOR,
                        SYS_DIR_SEPARATOR);
            }

            idx = mPath.indexOf(URI_SHORT);
            if (-1 != idx) {
                return mPath.substring(idx + URI_SHORT.length()).replace(URL_DIR_SEPARATOR,
                        SYS_DIR_SEPARATOR);
            }
        }
        return null;
    }

    public int getLength() {
        // Length of the raw string, url and encoding included, not of the decoded file path.
        return mPath == null ? 0 : mPath.length();
    }

    public String getPath() {
        return mPath;
    }

    public long getSize() {
        return size;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public int hashCode() {
        return mPath.hashCode();
    }

    public void setDateLastModified(final long dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    public void setPath(String newPath) {
        mPath = newPath;
    }

    public void setSize(final long size) {
        this.size = size;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUri(final Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return mPath;
    }
}
