/*
 * Binds a job response: its status, uid, a link element, an optional error and an optional result
 * carrying files. getFileNodes pulls the FileNode list out of result, then files, on first use and
 * keeps it in fileNodes. After that the cached list, or one given through setFileNodes, wins over
 * the parsed result. The STATUS constants hold the string values the status field is matched
 * against.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.job;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.minonia.android.network.annotations.RecoveryPolicy;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.io.Serializable;
import java.util.List;

@RecoveryPolicy
public class Job implements Serializable {
    /**
     * The cancelled value is spelled with a double l, so equality checks must use this constant
     * and not a hand-typed string.
     */
    public static final String STATUS_RUNNING = "running";
    public static final String STATUS_SCHEDULED = "scheduled";
    public static final String STATUS_CANCELED = "cancelled";
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error";

    private static final long serialVersionUID = 1L;

    @JacksonXmlProperty(localName = "status")
    private String           status;

    @JacksonXmlProperty(localName = "uid")
    private String           uid;

    /**
     * Parsed from the link element into a LinkType, separate from the plain link string below.
     */
    @JacksonXmlProperty(localName = "link")
    private LinkType         linktype;

    /**
     * Not annotated; it carries whatever setLink stores.
     */
    private String           link;

    @JacksonXmlProperty(localName = "error")
    public Error             error;

    @JacksonXmlProperty(localName = "result")
    public Result            result;

    /**
     * Not annotated; it serves as a cache filled by getFileNodes or setFileNodes.
     */
    private List<FileNode>   fileNodes;

    /**
     * Lazy fill: while the cache is null and result exists, it copies result.files.file into it.
     * When result or files is null the method returns null and retries on the next call. Once the
     * cache is set, later changes to result are not seen.
     */
    public List<FileNode> getFileNodes() {
        if (fileNodes == null && result != null) {
            Files files = result.getFiles();
            if (files != null) {
                fileNodes = files.getFileList();
            }
        }
        return fileNodes;
    }

    public String getLink() {
        return link;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setFileNodes(List<FileNode> fileNodes) {
        this.fileNodes = fileNodes;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
