package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.robolectric.RuntimeEnvironment;

/** Test support: the dependency graph that the app's own Application built in its onCreate. */
public final class AppGraph {

    private AppGraph() {
    }

    /** The running Application's graph, as its screens and services are injected from it. */
    public static ApplicationComponentImpl get() {
        return (ApplicationComponentImpl) ((BaseSyncDriveApplication) RuntimeEnvironment.getApplication()).getUiDelegate();
    }
}
