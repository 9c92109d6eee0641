package androidx.compose.foundation.text.input.internal;

import android.app.Activity;

/**
 * App helper merged into this package: switches screens without a transition animation on
 * Android 14 and later.
 */
public final class OpenTransition {
    private OpenTransition() {
    }

    public static void disable(Activity activity) {
        // A zero resource id for both animations means no animation.
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0);
    }
}
