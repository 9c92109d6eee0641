package com.minonia.android.testsupport;

import com.bridato.syncdrive.android.ui.application.BaseSyncDriveApplication;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

/**
 * The dependency graph the app's own Application built in onCreate, as its injectors are handed it: the
 * Application keeps it behind its protected getUiDelegate, so tests outside its package read it from there.
 */
public final class AppGraph {

    private AppGraph() {
    }

    public static ApplicationComponentImpl get() {
        try {
            Method uiDelegate = BaseSyncDriveApplication.class.getDeclaredMethod("getUiDelegate");
            uiDelegate.setAccessible(true);
            return (ApplicationComponentImpl) uiDelegate.invoke(RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
