package ly.img.android.pesdk.kotlin_extension;

/**
 * Holds a boolean that threads can wait on until it becomes true; all reads and writes go through
 * the monitor of this object.
 */
public final class BlockingFlag {
    private boolean signaled;
    private final BlockingFlag lock;

    public BlockingFlag(boolean defaultValue) {
        this.signaled = defaultValue;
        this.lock = this;
    }

    public final void setSignaled(boolean value) {
        synchronized (this.lock) {
            // Waiters are woken only when the value actually changes, so setting the same value
            // twice notifies nobody.
            if (this.signaled != value) {
                this.signaled = value;
                this.lock.notifyAll();
            }
        }
    }

    public final void await() {
        try {
            synchronized (this.lock) {
                // Waits in a loop, so a spurious wakeup or a change back to false keeps waiting
                // until the flag is set.
                while (!this.signaled) {
                    this.lock.wait();
                }
            }
        } catch (Throwable throwable) {
            // An interruption while waiting is rethrown unchecked rather than swallowed.
            throw sneakyThrow(throwable);
        }
    }

    public final void awaitWithTimeout() {
        try {
            synchronized (this.lock) {
                if (!this.signaled) {
                    // Waits at most 2000 ms; returns either way, so callers cannot tell a signal
                    // from a timeout.
                    this.lock.wait(2000L);
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
