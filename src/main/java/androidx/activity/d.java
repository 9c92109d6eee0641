package androidx.activity;

import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.FetchListOfUsersListener;

/**
 * App code that the minifier merged under this package name: main-thread answers posted by the
 * sign-in SDK, selected by the id the poster passes. 5: a user list request with no saved users
 * is answered with null. 6: a token migration where no user could be migrated fails with 902.
 */
public final class d implements Runnable {
    public final Object a;
    public final int b;

    public d(Object target, int id) {
        this.a = target;
        this.b = id;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 5:
                ((FetchListOfUsersListener) this.a).onResponse(null);
                break;
            case 6:
                ((SeamlessMigrationResponse) this.a).onFailure(new SDKError("902", androidx.arch.core.executor.d.a("902")));
                break;
            default:
                break;
        }
    }
}
