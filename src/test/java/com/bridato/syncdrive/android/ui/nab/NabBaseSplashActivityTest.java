package com.bridato.syncdrive.android.ui.nab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Coming back from the permission screen with the permissions granted runs the launch check once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesDeviceShadow.class, instrumentedPackages = "com.google.android.gms.security")
// The app's own Application builds its graph and injects the splash, as on a device.
public class NabBaseSplashActivityTest {

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    @Test
    public void permissionsGrantedOnThePermissionScreenStartOneNetworkCheck() {
        // a provisioned account that has run before, with its device account
        ApplicationComponentImpl graph = AppGraphAccess.component();
        ApplicationComponentImpl.getConfigurationBinding(graph).get().setApplicationState(ApplicationState.RUNNING);
        ApplicationComponentImpl.getSncConfigManagerProvider(graph).get().initLaunchForCleanState();
        ApplicationComponentImpl.getSettingsDatabaseProvider(graph).get().setSettingAsInt(1, "app.state");
        ApplicationComponentImpl.getPreferencesProvider(graph).get().putBoolean("not_first_run", true);
        ApplicationComponentImpl.getAccountHelperProvider(graph).get().ensureAccountExists();
        ActivityController<NabSplashLogoActivity> controller =
                Robolectric.buildActivity(NabSplashLogoActivity.class).setup().pause();
        final int[] networkChecks = {0};
        controller.get().mThreadFactory = runnable -> {
            networkChecks[0]++;
            return new Thread(() -> { });
        };

        // the permission screen returns OK once the mandatory permissions are granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                ApplicationComponentImpl.getPermissionRequestManagerProvider(graph).get().getRequiredPermissions());
        controller.get().onActivityResult(4, Activity.RESULT_OK, null);
        controller.resume();

        assertEquals(1, networkChecks[0]);
    }
}
