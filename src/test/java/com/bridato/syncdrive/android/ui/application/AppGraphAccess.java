package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.robolectric.RuntimeEnvironment;

/** Test support: the dependency graph that the app's own Application built in its onCreate, for tests outside this package. */
public final class AppGraphAccess {

    private AppGraphAccess() {
    }

    public static ApplicationComponentImpl component() {
        return (ApplicationComponentImpl) ((BaseSyncDriveApplication) RuntimeEnvironment.getApplication()).getUiDelegate();
    }
}
