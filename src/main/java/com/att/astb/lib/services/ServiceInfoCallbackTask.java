/*
 * A Runnable that holds one of two deferred calls, chosen by the type tag its constructor sets.
 * Type 0 passes the saved-user list and response body to a ServiceInfoCallback. Type 1 passes the
 * message and Bundle to the static c method of i. ServiceInfoResponseHandler builds a type-0 task
 * and posts it on the main Handler.
 */
package com.att.astb.lib.services;

import android.os.Bundle;

import java.util.List;

/**
 * @hide
 */
public final class ServiceInfoCallbackTask implements Runnable {

    /**
     * Set only by the constructor, to 0 or 1; run treats any value other than 0 as the i form.
     */
    public final int type;

    public final Object target;
    public final Object data;
    public final String response;

    public ServiceInfoCallbackTask(UserServiceInfoHelper.ServiceInfoCallback callback, List savedUsers, String responseBody) {
        this.type = 0;
        this.target = callback;
        this.data = savedUsers;
        this.response = responseBody;
    }

    public ServiceInfoCallbackTask(com.google.android.setupcompat.internal.i target, String message, Bundle bundle) {
        this.type = 1;
        this.target = target;
        this.response = message;
        this.data = bundle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((UserServiceInfoHelper.ServiceInfoCallback) target).onResponse((List) data, response);
                break;
            // Type 1 lands here, and any future non-zero type would too.
            default:
                com.google.android.setupcompat.internal.i.c((com.google.android.setupcompat.internal.i) target, response, (Bundle) data);
                break;
        }
    }
}
