package com.minonia.mobilecomponents.android.clientsync.datalayer.dv.user.req;

/**
 * A request on a user's repository in the data vault, naming the repository and its type.
 */
public class DvUserRequest {

    private String repositoryName;

    private String repositoryType;

    public String getRepositoryName() {
        return repositoryName;
    }

    public void setRepositoryName(String repositoryName) {
        this.repositoryName = repositoryName;
    }

    public String getRepositoryType() {
        return repositoryType;
    }

    public void setRepositoryType(String repositoryType) {
        this.repositoryType = repositoryType;
    }
}
