package com.minonia.android.ui.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its own Application (the manifest's) and shows its first screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsFromItsApplicationAndShowsTheLauncherScreen() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof AttSyncDrive);
        // the graph that AttSyncDrive builds in onCreate injected its own fields
        assertNotNull(((AttSyncDrive) application).log);

        ATTStartUpLauncherActivity activity =
                Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
        assertFalse(activity.isDestroyed());
    }
}
