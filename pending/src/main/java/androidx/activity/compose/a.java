/*
 * Holds a launcher that is supplied late. b() stores it, and a() and c() pass their calls to its
 * a() and b(). Each throws IllegalStateException while nothing has been stored.
 */
package androidx.activity.compose;

import kotlin.Unit;

public final class a<I> {

    private androidx.activity.result.ActivityResultLauncher<I> a;

    public final void a(Object input) {
        Unit result;
        androidx.activity.result.ActivityResultLauncher<I> launcher = this.a;
        if (launcher != null) {
            launcher.a(input);
            result = Unit.INSTANCE;
        } else
            result = null;
        // result stays null only when no launcher was stored, so an early call fails loudly
        // instead of doing nothing.
        if (result == null)
            throw new IllegalStateException("Launcher has not been initialized");
    }

    public final void b(androidx.activity.result.ActivityResultLauncher<I> launcher) {
        this.a = launcher;
    }

    public final void c() {
        Unit result;
        androidx.activity.result.ActivityResultLauncher<I> launcher = this.a;
        if (launcher != null) {
            launcher.b();
            result = Unit.INSTANCE;
        } else
            result = null;
        // Same guard as in a(): with no launcher stored, c() throws rather than returning quietly.
        if (result == null)
            throw new IllegalStateException("Launcher has not been initialized");
    }
}
