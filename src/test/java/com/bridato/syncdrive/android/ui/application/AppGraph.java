package com.bridato.syncdrive.android.ui.application;

import android.content.Context;

import com.minonia.android.ui.application.ApplicationComponentImpl;

/** Test support: the app's own dependency graph, which its Application built in onCreate and its injectors read. */
public final class AppGraph {

    private AppGraph() {
    }

    public static ApplicationComponentImpl of(Context context) {
        return (ApplicationComponentImpl) ((BaseSyncDriveApplication) context.getApplicationContext()).getUiDelegate();
    }
}
