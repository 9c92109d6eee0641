/*
 * Query for a single cloud item, adding read-write properties for where and how to fetch it:
 * server, mime type, transcoded path, progressive flag, screen size, path, size, content token,
 * file name, share uid, and flags for original link, preview only, temporary cache and forced
 * re-download.
 */
package com.bridato.syncdrive.android.model.gui.description.dto.query;

import com.minonia.mobilecomponents.android.dvapi.repo.Path;

public interface ItemQueryDto extends CloudAppQueryDto {

    String getServer();

    String getMimeType();

    String getTranscodedPath();

    /**
     * Pairs with setIsProgressive, so the accessor names keep the Is prefix.
     */
    boolean getIsProgressive();

    int getScreenWidth();

    int getScreenHeight();

    /**
     * Identical to the declarations in CloudQueryMetadataDto, so one implementation can serve both
     * interfaces.
     */
    boolean isForFamilyShare();

    void setForFamilyShare(boolean familyShare);

    boolean isForPrivateRepo();

    void setForPrivateRepo(boolean isForPrivateRepo);

    /**
     * Unlike the String path of CloudAppSearchQueryDto, the path here is a repository Path object.
     */
    Path getPath();

    long getSize();

    String getContentToken();

    String getFileName();

    String getShareUid();

    boolean isOriginalLink();

    boolean isOnlyPreview();

    void setServer(String server);

    void setMimeType(String mimeType);

    void setTranscodedPath(String transcodedPath);

    void setIsProgressive(boolean isProgressive);

    void setScreenWidth(int screenWidth);

    void setScreenHeight(int screenHeight);

    void setPath(Path path);

    void setSize(long size);

    void setContentToken(String contentToken);

    void setFileName(String fileName);

    void setShareUid(String shareUid);

    void setOriginalLink(boolean originalLink);

    void setOnlyPreview(boolean onlyPreview);

    boolean isForTemporaryCache();

    void setForTemporaryCache(boolean forTemporaryCache);

    boolean isForceReDownload();

    void setForceReDownload(boolean forceReDownload);

}
