package androidx.arch.core.executor;

import android.os.Looper;

import androidx.annotation.NonNull;

public final class b extends d {
    @NonNull
    private static final a d = new a();
    @NonNull
    private DefaultTaskExecutor b = new DefaultTaskExecutor();
    /**
     * Volatile so the double-checked read in u() never sees a partly built instance.
     */
    private static volatile b c;

    private b() {
        // This passes 0 as a_6, so toString() falls back to the Object default (only 7 joins with
        // ", ").
        super(0, (byte) 0);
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

    public final void s(@NonNull Runnable runnable) {
        this.b.executeOnDiskIO(runnable);
    }

    /**
     * True only on the main looper's thread.
     */
    public final boolean v() {
        Looper mainLooper = Looper.getMainLooper();
        this.b.getClass();
        return mainLooper.getThread() == Thread.currentThread();
    }

    public final void w(@NonNull Runnable runnable) {
        this.b.postToMainThread(runnable);
    }
}
