package androidx.compose.animation.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App helpers merged into this package: the permission that guards writes to the app's own
 * settings, and whether the calling process holds it.
 */
public final class r {
    private r() {
    }

    /** The name of the app's settings write permission. */
    public static String A(Context context) {
        return context.getPackageName() + ".permission.WRITE_SETTINGS";
    }

    /** Whether the calling process (or this one) holds {@code permission}. */
    public static boolean o(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
