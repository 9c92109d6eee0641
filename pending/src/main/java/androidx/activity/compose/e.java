/*
 * Launcher handed back to composition callers. a(input) goes to the shared holder a, which throws
 * IllegalStateException until a launcher is stored in it, and b() always throws
 * UnsupportedOperationException.
 */
package androidx.activity.compose;

import androidx.compose.runtime.y0;

public final class e<I, O> extends androidx.activity.result.ActivityResultLauncher<I> {
    private final y0 b;
    private final a<I> a;

    public e(a launcherHolder, y0 contractState) {
        this.a = launcherHolder;
        this.b = contractState;
    }

    @Override // androidx.activity.result.ActivityResultLauncher
    public final void a(Object input) {
        this.a.a(input);
    }

    @Override // androidx.activity.result.ActivityResultLauncher
    @kotlin.Deprecated(message = "")
    public final void b() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
