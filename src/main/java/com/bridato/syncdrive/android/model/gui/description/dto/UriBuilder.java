/*
 * Serializable holder of the parts of an item URI, built lazily by UriStringBuilder, which caches
 * the result in mUri. The shorter constructors leave repository and parent path null, so they suit
 * the playlist types; file and folder URIs read repository, parent path and name.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import java.io.Serializable;

public class UriBuilder implements Serializable{
    private static final long serialVersionUID = -2091152255020197236L;
    public static final String URI_TYPE_FILE = "file";
    public static final String URI_TYPE_FOLDER = "folder";

    String mUid;
    String mRepository;
    String mParentPath;
    String mName;
    String mUri;
    String mUriType;

    public UriBuilder(String uid, String uriType) {
        this(uid, null, null, null, uriType);
    }

    public UriBuilder(String uid, String name, String uriType) {
        this(uid, null, null, name, uriType);
    }

    public UriBuilder(String uid, String repository, String parentPath, String name, String uriType) {
        this.mUid = uid;
        this.mRepository = repository;
        this.mParentPath = parentPath;
        this.mName = name;
        this.mUriType = uriType;
    }
}
