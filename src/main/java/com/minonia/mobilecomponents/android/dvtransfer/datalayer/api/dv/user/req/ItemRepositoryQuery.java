/*
 * Describes a repository query: a name, a type, a repository list and client attributes. The name
 * is set directly or taken from a path as the segment right after "/repository/". Two queries are
 * equal when their names match.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req;

import androidx.annotation.Nullable;

import com.minonia.mobilecomponents.android.dvapi.repo.Attribute;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;

import java.util.Collections;
import java.util.List;

/**
 * Class holds inner information about repositories in device.
 * 
 * */
public class ItemRepositoryQuery {
    public static final String REPO_LINK = "/repository/";
    /**
     * Starts as an immutable empty list, so callers must use setRepoList rather than add to the
     * returned list.
     */
    private List<String> repoList = Collections.emptyList();
    private String type;
    private String name;
    private List<Attribute> clientAttributes;

    public void setName(final Path path) throws DvtException {
        // A null path or null path string raises DvtException before any parsing.
        if (path == null || path.getPath() == null) {
            throw new DvtException("ERR_DL_0002", "Parameters of repository are not correct");
        }
        String repo = path.getPath();
        // Only the first occurrence of "/repository/" is used.
        int repoIndex = repo.indexOf(REPO_LINK);
        // A path that starts with "/repository/" (index 0) or lacks it leaves name unchanged. A
        // name with no following slash runs to the end of the path.
        if (repoIndex > 0) {
            // For "/a/repository/docs/x", repoIndex is 2, start is 14 and end is 18, giving
            // "docs".
            int start = REPO_LINK.length() + repoIndex;
            int end = repo.indexOf('/', start);
            this.name = repo.substring(start, end < 0 ? repo.length() : end);
        }
    }
       
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof ItemRepositoryQuery) {
            final String objName = ((ItemRepositoryQuery) obj).getName();
            // Only names are compared, so this query's name must be non-null here.
            return name.equals(objName);
        }
        return false;
    }

    public List<Attribute> getAttributes() {
        return clientAttributes;
    }

    public String getName() {
        return name;
    }

    public List<String> getRepoList() {
        return repoList;
    }

    public String getType() {
        return type;
    }

    public void setAttributes(List<Attribute> clientAttributes) {
        this.clientAttributes = clientAttributes;
    }

    public void setRepoList(List<String> repoList) {
        this.repoList = repoList;
    }

    public void setType(String type) {
        this.type = type;
    }
   
   
}
