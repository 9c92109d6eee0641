package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

import android.net.Uri;

import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One local file to upload: where it is read from, the name and folder it gets in the vault, its
 * content type, checksum and system attributes, and, once its chunks are sent, the content
 * tokens and the repository they went to.
 */
public class FileRequestItem {

    private Uri uri;

    private String fileName;

    private String parentPath;

    private ContentType contentType;

    private String checksum;

    private Date lastModifiedDate;

    private Map<String, String> systemAttributes = new HashMap<>();

    private List<String> contentTokens = new ArrayList<>();

    private ItemRepositoryQuery repoQuery;

    private ContentCreateRequestOkHttp contentCreateRequest;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Map<String, String> getSystemAttributes() {
        return systemAttributes;
    }

    public void setSystemAttributes(Map<String, String> systemAttributes) {
        this.systemAttributes = systemAttributes;
    }

    public List<String> getContentTokens() {
        return contentTokens;
    }

    public void setContentTokens(List<String> contentTokens) {
        this.contentTokens = contentTokens;
    }

    public ItemRepositoryQuery getRepoQuery() {
        return repoQuery;
    }

    public void setRepoQuery(ItemRepositoryQuery repoQuery) {
        this.repoQuery = repoQuery;
    }

    /**
     * Set only for a file small enough to go up in one request together with its metadata.
     */
    public ContentCreateRequestOkHttp getContentCreateRequest() {
        return contentCreateRequest;
    }

    public void setContentCreateRequest(ContentCreateRequestOkHttp contentCreateRequest) {
        this.contentCreateRequest = contentCreateRequest;
    }
}
