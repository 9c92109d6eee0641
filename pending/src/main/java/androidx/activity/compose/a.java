package androidx.activity.compose;

import kotlin.j;

/**
 * Holds a replaceable launcher. Both a() and c() throw IllegalStateException until b() has stored
 * a non-null one.
 */
public final class a<I> {

    private androidx.activity.result.c<I> a;

    public final void a(Object input) {
        j result;
        androidx.activity.result.c<I> launcher = this.a;
        if (launcher != null) {
            launcher.a(input);
            result = j.a;
        } else
            result = null;
        if (result == null)
            throw new IllegalStateException("Launcher has not been initialized");
    }

    /**
     * Replaces any earlier launcher. Passing null makes later a() and c() calls throw again.
     */
    public final void b(androidx.activity.result.c<I> launcher) {
        this.a = launcher;
    }

    public final void c() {
        j result;
        androidx.activity.result.c<I> launcher = this.a;
        if (launcher != null) {
            launcher.b();
            result = j.a;
        } else
            result = null;
        if (result == null)
            throw new IllegalStateException("Launcher has not been initialized");
    }
}
