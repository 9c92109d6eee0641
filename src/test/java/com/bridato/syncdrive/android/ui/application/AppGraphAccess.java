package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.settings.room.database.SettingsDatabase;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.robolectric.RuntimeEnvironment;

/** Test support: the dependency graph that the app's own Application built in its onCreate, for tests outside this package. */
public final class AppGraphAccess {

    private AppGraphAccess() {
    }

    public static ApplicationComponentImpl component() {
        return (ApplicationComponentImpl) ((BaseSyncDriveApplication) RuntimeEnvironment.getApplication()).getUiDelegate();
    }

    /**
     * settings.db is opened once per process and kept in a static field; a test that writes settings closes it
     * afterwards, so the next test's app starts on its own file, as a fresh install does.
     */
    public static void forgetSettings() {
        if (SettingsDatabase.getInstance() != null) {
            SettingsDatabase.getInstance().close();
            SettingsDatabase.setInstance(null);
        }
    }
}
