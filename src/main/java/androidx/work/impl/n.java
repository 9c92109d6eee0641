package androidx.work.impl;

import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.exceptions.SDKError;

/**
 * App code that the minifier merged under this package name: main-thread steps posted by the
 * app, selected by the id the poster passes. 1: a failed token migration is handed to the
 * client's migration callback.
 */
public final class n implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public n(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1:
                ((SeamlessMigrationResponse) this.b).onFailure((SDKError) this.c);
                break;
            default:
                break;
        }
    }
}
