/*
 * Handles the finish of a client-sync cache clear. It receives a result and an error, logs the
 * Boolean result through the owner's logger, and then tells the logout callback that it is done,
 * if one was given.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import com.minonia.android.features.logout.LogoutCallback;

import kotlin.jvm.functions.Function2;

public final class ClearCacheCallback implements Function2 {
    public final LogoutCallback logoutListener;
    public final ClientSyncQueryBuilder owner;

    public ClearCacheCallback(ClientSyncQueryBuilder clientSyncQueryBuilder, LogoutCallback logoutCallback) {
        this.owner = clientSyncQueryBuilder;
        this.logoutListener = logoutCallback;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        // The result must be a Boolean or null, since any other type throws ClassCastException
        // here.
        Boolean cleared = (Boolean) result;
        Throwable throwable = (Throwable) error;
        this.owner.logger.debug("m", "clearClientSyncCache completed with result = %b", cleared);
        LogoutCallback logoutCallback = this.logoutListener;
        // The logout callback is optional, so a clear started with a null callback only logs.
        if (logoutCallback != null) {
            logoutCallback.onComplete();
        }
        return null;
    }
}
