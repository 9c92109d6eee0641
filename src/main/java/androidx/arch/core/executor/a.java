package androidx.arch.core.executor;

import java.util.concurrent.Executor;

public final class a implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Forwards to the shared singleton's executeOnDiskIO(), not to a per-instance delegate.
        b.u().executeOnDiskIO(runnable);
    }
}
