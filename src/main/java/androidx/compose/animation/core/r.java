package androidx.compose.animation.core;

import android.content.Context;

/**
 * App helper merged into this package: the receiver permission of the app's own sync broadcasts,
 * the package's DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION (declared by androidx.core, held only by
 * this app).
 */
public final class r {
    private r() {
    }

    public static String B(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
