/*
 * Folder-style file node that adds lists of child folders and files and a count to FileNode, and
 * reads and writes the inherited link, name and parent-path fields directly through its overrides.
 */
package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.resp;

import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Link;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.util.ArrayList;
import java.util.List;

public final class UserFileNode extends FileNode {
    /**
     * Held as raw lists so the setters accept any ArrayList; the getters hand the same list
     * objects back, typed as UserFileNode folders and FileNode files.
     */
    private ArrayList folders;
    private ArrayList files;
    /**
     * Set by the caller; it is not derived from the sizes of the folder or file lists.
     */
    private int count;

    public final List<FileNode> getFiles() {
        return this.files;
    }

    public final List<UserFileNode> getFolders() {
        return this.folders;
    }

    @Override
    public final List<Link> getLinks() {
        return this.mLinks;
    }

    @Override
    public final String getName() {
        return this.mName;
    }

    @Override
    public final Path getParentPath() {
        return this.mParentPath;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setFiles(final ArrayList arrayList) {
        this.files = arrayList;
    }

    public final void setFolders(final ArrayList arrayList) {
        this.folders = arrayList;
    }

    public final void setCount(final int count) {
        this.count = count;
    }

    @Override
    public final void setLinks(final List<Link> list) {
        this.mLinks = list;
    }

    @Override
    public final void setName(final String name) {
        this.mName = name;
    }

    @Override
    public final void setParentPath(final Path parent) {
        this.mParentPath = parent;
    }
}
