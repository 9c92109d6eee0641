/*
 * Gives static access to the application context of the running process. getAppContext looks it up
 * once through the platform's ActivityThread and caches it, using double-checked locking on the
 * class. get and getContext delegate to getAppContext, and the three resource getters go through
 * getAppResources, which calls it too. When no application can be found, the call throws
 * IllegalStateException and nothing is cached, so a later call tries again.
 */
package ly.img.android;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * The application context of the editor, for code that has no context of its own (decoders,
 * assets, layers). It is the context of the running application process.
 */
public final class AppContext {

    /**
     * volatile, so a context stored inside the lock is seen by threads that read it without
     * locking.
     */
    private static volatile Context appContext;

    private AppContext() {
    }

    @NonNull
    public static Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            synchronized (AppContext.class) {
                // Read again under the lock, so two threads that both saw null store the context
                // only once.
                context = appContext;
                if (context == null) {
                    context = currentApplication();
                    appContext = context;
                }
            }
        }
        return context;
    }

    @NonNull
    public static Context get() {
        return getAppContext();
    }

    @NonNull
    public static Context getContext() {
        return getAppContext();
    }

    @NonNull
    public static Resources getAppResources() {
        return getAppContext().getResources();
    }

    @NonNull
    public static Resources getAppResource() {
        return getAppResources();
    }

    @NonNull
    public static Resources getResources() {
        return getAppResources();
    }

    /** The Application of this process, as the platform's activity thread holds it. */
    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    @NonNull
    private static Context currentApplication() {
        try {
            // currentApplication is a static method of a platform-internal class, so it is reached
            // by reflection; the null receiver fits a static call.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (application != null) {
                // Prefers the application context, falling back to the Application itself, which
                // is also a Context.
                return application.getApplicationContext() != null
                        ? application.getApplicationContext() : application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context available", e);
        }
        throw new IllegalStateException("No application context available");
    }
}
