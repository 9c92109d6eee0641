/*
 * Holds an AuthnContext, a listener and a raw user list until run, which cleans the list through
 * AuthnContext.sanitizeUserInfoList before any listener call.
 */
package com.att.astb.lib.login;

import java.util.List;

/**
 * Passes the sanitized list of users to the listener
 */
public final class FetchUsersRunnable implements Runnable {
    public final AuthnContext owner;
    public final FetchListOfUsersListener listener;
    public final List users;

    public FetchUsersRunnable(AuthnContext owner, FetchListOfUsersListener listener, List users) {
        this.owner = owner;
        this.listener = listener;
        this.users = users;
    }

    @Override
    public final void run() {
        // The listener receives the sanitized list, never the list given to the constructor.
        List sanitizedUsers = AuthnContext.sanitizeUserInfoList(this.owner, this.users);
        this.listener.onResponse(sanitizedUsers);
    }
}
