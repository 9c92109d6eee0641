package androidx.activity;

import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.exceptions.SDKError;

/**
 * App code that the minifier merged under this package name: main-thread answers posted by the
 * sign-in SDK, selected by the id the poster passes. 6: a token migration that failed on
 * encryption or decryption (2001) is reported to the client's migration callback.
 */
public final class l implements Runnable {
    public final Object a;
    public final int b;

    public l(Object target, int id) {
        this.a = target;
        this.b = id;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 6:
                ((SeamlessMigrationResponse) this.a).onFailure(new SDKError("2001", "ENCRYPTION_DECRYPTION_FAIL"));
                break;
            default:
                break;
        }
    }
}
