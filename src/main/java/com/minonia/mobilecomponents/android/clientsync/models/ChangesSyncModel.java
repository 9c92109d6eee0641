package com.minonia.mobilecomponents.android.clientsync.models;

/**
 * The stored state of a repository's delta sync: the key it is stored under and the changes token
 * the next request for changes starts from.
 */
public class ChangesSyncModel {

    private final String id;

    private final String changesToken;

    public ChangesSyncModel(String id, String changesToken) {
        this.id = id;
        this.changesToken = changesToken;
    }

    public String getId() {
        return id;
    }

    public String getChangesToken() {
        return changesToken;
    }
}
