/*
 * Generic callback with a success path and an error path. The nested helper reports an error and
 * always passes null as the second argument.
 */
package com.minonia.android.remotenotificationapi;

public interface RemoteNotificationCallback<T> {

    public static final class CallbackDefaults {
        public static void notifyError(RemoteNotificationCallback callback, Exception exception, int flags) {
            // Bit 2 of flags marks the exception argument as omitted.
            Exception error = null;
            // For example, flags 0 or 1 pass the given exception on, while flags 2 or 3 pass null
            // in its place.
            if ((2 & flags) == 0) {
                error = exception;
            }

            callback.onError(error, null);
        }
    }

    void onError(Throwable throwable, Object obj);

    void onSuccess(T obj);
}
