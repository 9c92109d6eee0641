/*
 * Captures an instance, a type code and two arguments for deferred dispatch. Type 0 treats the
 * instance as an AuthnContext and calls AuthnContext.postAcquireAllUsers with a Handler and a
 * FetchListOfUsersListener. Other types show an error dialog on a PrivateFolderActivity.
 */
package com.att.astb.lib.login;

import android.os.Handler;

import com.minonia.android.privatefolder.view.PrivateFolderActivity;

public final class ListenerDispatchRunnable implements Runnable {
    public final int type;
    public final Object instance;
    public final Object argOne;
    public final Object argTwo;

    /**
     * Unlike the other dispatch runnables in this package, the constructor takes the instance
     * before the type.
     */
    public ListenerDispatchRunnable(Object instance, int type, Object argOne, Object argTwo) {
        this.type = type;
        this.instance = instance;
        this.argOne = argOne;
        this.argTwo = argTwo;
    }

    @Override
    public final void run() {
        switch(this.type) {
            // Every type other than 0 expects a PrivateFolderActivity instance, whose make-private
            // error dialog it shows.
            default:
                ((PrivateFolderActivity) this.instance).showMakePrivateErrorDialog();
                break;
            case 0:
                // For type 0, argOne must be a Handler and argTwo a FetchListOfUsersListener, or
                // the casts throw when run executes.
                Handler handler = (Handler) this.argOne;
                FetchListOfUsersListener fetchListOfUsersListener = (FetchListOfUsersListener)this.argTwo;
                AuthnContext.postAcquireAllUsers((AuthnContext)this.instance, handler, fetchListOfUsersListener);
        }
    }
}
