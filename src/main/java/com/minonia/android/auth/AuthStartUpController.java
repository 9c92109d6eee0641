/*
 * Holds a weak reference to the current splash activity, seen as an AuthView, so subclasses can
 * drive its setup, network-error and login screens without keeping it alive. Subclasses reach it
 * only through getView and must handle null.
 */
package com.minonia.android.auth;

import com.bridato.syncdrive.android.ui.nab.NabBaseSplashActivity;

import java.lang.ref.WeakReference;

public abstract class AuthStartUpController {
    /**
     * setActivity stores a NabBaseSplashActivity here, so that activity type has to implement
     * AuthView.
     */
    private WeakReference<AuthView> activityRef;

    public interface AuthView {
        void setInitialSetup();
        void showNetworkErrorDialog();
        void showLoginActivity(String accountName);
    }

    protected final AuthView getView() {
        WeakReference<AuthView> ref = activityRef;
        if (ref == null) return null;
        // Null when no activity was set, after clearActivity, or once the activity has been
        // garbage-collected.
        return ref.get();
    }

    public final void setActivity(NabBaseSplashActivity activity) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        activityRef = new WeakReference<>(activity);
    }

    public final void clearActivity(NabBaseSplashActivity activity) {
        // Only the activity currently held may clear the reference, so a late call from an older
        // activity leaves a newer one attached.
        if (activityRef != null && activity == activityRef.get()) {
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
        }
    }

    public abstract void initializeSetup();

    public abstract void handleNetworkError();

    public abstract void onDestroy();

    public abstract void resetApp();

    public abstract void loadAccountData();
}
