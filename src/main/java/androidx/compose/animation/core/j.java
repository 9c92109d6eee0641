package androidx.compose.animation.core;

import android.app.Activity;
import android.content.ContentProvider;

import dagger.android.AndroidInjection;

/**
 * App helper merged into this package: injects an activity or a content provider through
 * dagger-android.
 */
public final class j {
    private j() {
    }

    public static void o(Activity activity) {
        AndroidInjection.inject(activity);
    }

    public static void r(ContentProvider contentProvider) {
        AndroidInjection.inject(contentProvider);
    }
}
