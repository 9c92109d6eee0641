/*
 * Builds a file URL once per instance by joining the server address, the user and repository
 * segments, and a URL-encoded "path" query. The result is cached, and every input field is final,
 * so each call returns the same string.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import java.io.Serializable;
import java.net.URLEncoder;

public class IdUrlBuilder implements Serializable{

    private static final long serialVersionUID = 4641676785690208213L;

    /**
     * Lazily filled cache of the built URL; it is the only field that is not final.
     */
    private String mIdFilePath;

    private final String mDvAddr;

    private final String mUriUser;

    private final String mUriRepository;

    private final String mFileFile;

    private final String mRepository;

    private final String mUserUid;

    private final String mParentPath;

    private final String mName;

    public IdUrlBuilder(String dvAddr, String uriUser, String uriRepository, String fileFile, String userUid,
                        String repository, String parentPath, String name) {
        mDvAddr = dvAddr;
        mUriUser = uriUser;
        mUriRepository = uriRepository;
        mFileFile = fileFile;
        mRepository = repository;
        mUserUid = userUid;
        mParentPath = parentPath;
        mName = name;
    }

    /**
     * The path is "/" + name when there is no parent, parent + name when the parent ends with "/",
     * and parent + "/" + name otherwise. For example, parent "/docs" and name "a b" give "/docs/a
     * b". Form encoding turns that into "%2Fdocs%2Fa+b" before it is appended after "?path=".
     */
    public String getIdPathFile() {
        if (mIdFilePath == null) {
            StringBuilder builder = new StringBuilder();
            String parentPath = mParentPath == null ? "/" + mName : mParentPath.endsWith("/") ?
                    mParentPath + mName : mParentPath + "/" + mName;
            parentPath = URLEncoder.encode(parentPath);
            mIdFilePath = builder.append(mDvAddr).append(mUriUser).append(mUserUid).append(mUriRepository)
                    .append(mRepository).append(mFileFile).append("?path=").append(parentPath)
                    .toString();
        }
        return mIdFilePath;
    }
}
