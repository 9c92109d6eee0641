package com.minonia.mockable.android.os;

import android.os.Message;

/**
 * Obtains messages through an object, so that code using it can be tested with a fake; the
 * factory returns a new instance on every call.
 */
public final class ParcelWrapper {

    /**
     * @return a message from the global pool, as Message.obtain() gives it
     */
    public Message obtainMessage() {
        return Message.obtain();
    }
}
