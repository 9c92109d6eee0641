package com.minonia.android.ui.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts from its own Application and first screen, as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInjectsItselfAndTheLauncherStarts() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof AttSyncDrive);
        assertNotNull(((AttSyncDrive) application).log);
        assertNotNull(Robolectric.buildActivity(ATTStartUpLauncherActivity.class).setup().get());
    }
}
