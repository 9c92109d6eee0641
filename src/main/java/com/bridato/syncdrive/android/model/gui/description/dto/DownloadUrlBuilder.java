/*
 * Builds a file content download URL from the path pieces in the configuration plus the user,
 * repository, parent path and name fixed at construction. The server URL and user uid can be
 * overridden for each call.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;

import java.io.Serializable;
import java.net.URLEncoder;

public class DownloadUrlBuilder implements Serializable {

    private static final long serialVersionUID = 4641676785690208600L;

    private final String mRepository;

    private final String mUserUid;

    private final String mParentPath;

    private final String mName;

    public DownloadUrlBuilder(String userUid, String repo, String parentPath, String name) {
        mRepository = repo;
        mUserUid = userUid;
        mParentPath = parentPath;
        mName = name;
    }
    
    /**
     * Returns null without a configuration. The parent path and name are joined with exactly one
     * slash: parent "/a" and name "b.jpg" give "/a/b.jpg", encoded as %2Fa%2Fb.jpg, and a null
     * parent gives "/b.jpg". The single-argument encode uses the platform default charset.
     */
    public String getDownloadUrl(final SncConfigManager configuration, final String externalServerUrl, String userUid) {
        if(null == configuration) {
            return null;
        }
        
        StringBuilder sb = new StringBuilder();
        sb.append(null == externalServerUrl? configuration.getServerUrl(): externalServerUrl);
        sb.append(configuration.getUserPath());
        sb.append(null == userUid? mUserUid: userUid);
        sb.append(configuration.getRepositoryPath());
        sb.append(mRepository);
        sb.append(configuration.getFilePath()).append("/content?path=");
        sb.append(URLEncoder.encode(null == mParentPath? "/" + mName: mParentPath.endsWith("/") ? mParentPath + mName : mParentPath + "/" + mName));

        return sb.toString();
    }

}
