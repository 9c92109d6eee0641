package com.bridato.syncdrive.android.ui.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bridato.syncdrive.android.ui.util.AppUpdateHandler;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update screen is due only after a pushed upgrade has recorded a mandatory upgrade. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the handler comes from it as every screen gets it.
public class AppUpdateHandlerTest {

    @Test
    public void updateIsEnabledOnlyAfterAPushedMandatoryUpgrade() {
        BaseSyncDriveApplication application = (BaseSyncDriveApplication) RuntimeEnvironment.getApplication();
        AppUpdateHandler handler = ApplicationComponentImpl
                .getAppUpdateHandlerProvider((ApplicationComponentImpl) application.getUiDelegate()).get();
        assertFalse(handler.isUpdateEnabled());

        Bundle push = new Bundle();
        push.putString("targetedVersion", "99.0.0");
        push.putString("url", "https://example.com/update");
        push.putString("message", "Please update");
        handler.handleForceAppUpgrade(application, push);

        assertTrue(handler.isUpdateEnabled());
    }
}
