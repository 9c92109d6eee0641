/*
 * Supplies one process-wide TaskExecutor, created lazily by u(). Disk-IO work and main-thread
 * posting go to a DefaultTaskExecutor, while isMainThread is answered by comparing threads. t()
 * returns a shared Executor whose execute also goes through u().
 */
package androidx.arch.core.executor;

import android.os.Looper;

import androidx.annotation.NonNull;

public final class b extends TaskExecutor {
    @NonNull
    private static final a d = new a();
    @NonNull
    private DefaultTaskExecutor b = new DefaultTaskExecutor();
    /**
     * Volatile so the unlocked first read in u() sees a fully built instance; the second null
     * check inside the lock stops two racing threads from each creating one.
     */
    private static volatile b c;

    private b() {
    }

    @NonNull
    public static a t() {
        return d;
    }

    @NonNull
    public static b u() {
        if (c != null) {
            return c;
        }
        synchronized (b.class) {
            if (c == null) {
                c = new b();
            }
        }
        return c;
    }

    @Override
    public final void executeOnDiskIO(@NonNull Runnable runnable) {
        this.b.executeOnDiskIO(runnable);
    }

    @Override
    public final boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        this.b.getClass();
        return mainLooper.getThread() == Thread.currentThread();
    }

    @Override
    public final void postToMainThread(@NonNull Runnable runnable) {
        this.b.postToMainThread(runnable);
    }
}
