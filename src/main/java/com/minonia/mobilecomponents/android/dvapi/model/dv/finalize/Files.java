/*
 * XML binding for a files element holding repeated file children, each bound to a FileNode. Result
 * exposes it to Job, which reads the list through getFileList. Code can also build the list one
 * node at a time with addFileNode.
 */
package com.minonia.mobilecomponents.android.dvapi.model.dv.finalize;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;
import com.minonia.android.network.annotations.RecoveryPolicy;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.util.ArrayList;
import java.util.List;

@JacksonXmlRootElement(localName = "files")
@RecoveryPolicy
public class Files {

    /**
     * With wrapping off, the file elements sit directly under files with no extra wrapper element.
     */
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "file")
    List<FileNode> file;

    /**
     * Returns null when nothing was parsed and no node has been added.
     */
    public List<FileNode> getFileList() {
        return file;
    }

    public void addFileNode(FileNode fileNode) {
        // The list is created on the first add, so an empty Files keeps a null list rather than an
        // empty one.
        if (file == null) {
            file = new ArrayList<>();
        }
        file.add(fileNode);
    }

}
