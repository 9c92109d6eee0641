/*
 * A mutable carrier for one download item that callers fill through setters. Only path takes part
 * in equals and hashCode, so the other fields can change while a query sits in a hash-based
 * collection without it being lost there; changing path would lose it. No field has a default
 * beyond Java's zero, false and null.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model.gui.description.dto.query;

import com.minonia.mobilecomponents.android.dvapi.model.network.DvApiConfiguration;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

/**
 * Describes a single item to download: its vault path, size, MIME type, transcoded path, screen
 * size for previews, content token and flags for how it is fetched and cached. Two queries are
 * equal when their paths are, which is how a queued download is found again to cancel it.
 */
public class ItemQueryDto {

    /**
     * The only field that equals and hashCode read: two queries with different sizes, tokens or
     * flags but equal paths count as the same query.
     */
    private Path path;

    private long size;

    private String typeOfItem;

    private String mimeType;

    private String fileName;

    private String server;

    private String transcodedPath;

    private String contentToken;

    private String shareUid;

    private int screenWidth;

    private int screenHeight;

    private boolean isProgressive;

    private boolean originalLink;

    private boolean onlyPreview;

    private boolean forTemporaryCache;

    private boolean forceReDownload;

    /**
     * Stored as the reference it is given; this class makes no copy of it.
     */
    private DvApiConfiguration dvApiConfiguration;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTypeOfItem() {
        return typeOfItem;
    }

    public void setTypeOfItem(String typeOfItem) {
        this.typeOfItem = typeOfItem;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getTranscodedPath() {
        return transcodedPath;
    }

    public void setTranscodedPath(String transcodedPath) {
        this.transcodedPath = transcodedPath;
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    public String getShareUid() {
        return shareUid;
    }

    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public boolean getIsProgressive() {
        return isProgressive;
    }

    public void setIsProgressive(boolean isProgressive) {
        this.isProgressive = isProgressive;
    }

    public boolean isOriginalLink() {
        return originalLink;
    }

    public void setOriginalLink(boolean originalLink) {
        this.originalLink = originalLink;
    }

    public boolean isOnlyPreview() {
        return onlyPreview;
    }

    public void setOnlyPreview(boolean onlyPreview) {
        this.onlyPreview = onlyPreview;
    }

    public boolean isForTemporaryCache() {
        return forTemporaryCache;
    }

    public void setForTemporaryCache(boolean forTemporaryCache) {
        this.forTemporaryCache = forTemporaryCache;
    }

    /**
     * When set, the item is fetched again even if a cached copy is present.
     */
    public boolean isForceReDownload() {
        return forceReDownload;
    }

    public void setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
    }

    public DvApiConfiguration getDvApiConfiguration() {
        return dvApiConfiguration;
    }

    public void setDvApiConfiguration(DvApiConfiguration dvApiConfiguration) {
        this.dvApiConfiguration = dvApiConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance short-circuits before the type check.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false; an instance of a subclass with
        // an equal path still compares equal.
        if (!(obj instanceof ItemQueryDto)) {
            return false;
        }
        // Reads the other query's field directly and compares nothing but paths.
        Path other = ((ItemQueryDto) obj).path;
        // Two queries whose paths are both null are equal, so two fresh queries with no path set
        // match each other.
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        // Zero for a null path agrees with equals, which treats null paths as equal; for non-null
        // paths the hash stays consistent only as long as Path's hashCode agrees with its equals.
        return path == null ? 0 : path.hashCode();
    }
}
