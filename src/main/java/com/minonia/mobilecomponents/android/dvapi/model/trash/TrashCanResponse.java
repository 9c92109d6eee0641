/*
 * Maps a trashCan XML response: a totalCount attribute, plus folder and file elements that repeat
 * directly under the root and are collected into separate lists.
 */
package com.minonia.mobilecomponents.android.dvapi.model.trash;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.List;

@JacksonXmlRootElement(localName = "trashCan")
public class TrashCanResponse {

    @JacksonXmlProperty(localName = "totalCount", isAttribute = true)
            public int totalCount;

    /**
     * There is no wrapper element around the repeats. The lists are not initialized here, so
     * callers should allow for null when the response has no such elements.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "folder")
    List<FolderNode> folderList;

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "file")
    List<FileNode> fileList;

    public List<FileNode> getFileList() {
        return fileList;
    }

    public List<FolderNode> getFolderList() {
        return folderList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
