package androidx.compose.animation.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App helpers merged into this package: the receiver permission of the app's own sync broadcasts
 * (the package's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, declared by androidx.core, held only by
 * this app), the permission that guards writes to the app's own settings, and whether the calling
 * process holds a permission.
 */
public final class r {
    private r() {
    }

    public static String B(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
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
