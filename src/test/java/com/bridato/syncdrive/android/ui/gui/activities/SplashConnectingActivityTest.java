/*
 * Tests how an offline splash screen reacts to its connection timeout and to the network coming
 * back. startOfflineSplash marks the app as running, only creates the activity, and then swaps its
 * user endpoint for a stub that counts loadSngResponse calls. Each test drives time with
 * Robolectric's main looper. One test goes online and runs out the timeout, expecting one load.
 * The other destroys the splash first, then runs out the timeout and goes online, expecting none.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ErrorAwareCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CancelableEndpoint;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The splash started offline authenticates once when the network comes back before its timeout. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MountedStorageShadow.class)
// The app's own Application builds its graph and injects the screen, as on a device.
public class SplashConnectingActivityTest {

    @Test
    public void aNetworkBackBeforeTheTimeoutAuthenticatesOnce() {
        // A one-element array lets the anonymous endpoint increment a count that the test body can
        // read.
        final int[] loads = {0};
        startOfflineSplash(loads);

        HomeScreen.goOnline();
        // Advancing the clock by the full timeout also runs the timeout's callback. The count must
        // still be one, so the timeout must not load a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashConnectingActivity.CONNECTION_TIMEOUT));

        assertEquals(1, loads[0]);
    }

    @Test
    public void aSplashLeftWhileOfflineAuthenticatesNeitherOnItsTimeoutNorWhenTheNetworkComesBack() {
        final int[] loads = {0};
        // The splash is destroyed before any looper time passes, so neither its timeout nor the
        // network change reaches a live screen.
        startOfflineSplash(loads).destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashConnectingActivity.CONNECTION_TIMEOUT));
        HomeScreen.goOnline();
        // Runs only the tasks due now, without moving the clock, so the network-back handling gets
        // its chance to run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, loads[0]);
    }

    private static ActivityController<SplashConnectingActivity> startOfflineSplash(final int[] loads) {
        // the app is running, as after its launcher
        ApplicationComponentImpl graph = AppGraphAccess.component();
        ApplicationComponentImpl.getConfigurationBinding(graph).get().setApplicationState(ApplicationState.RUNNING);
        ApplicationComponentImpl.getSncConfigManagerProvider(graph).get().initLaunchForCleanState();
        // the device starts offline, so the splash waits for the network or its timeout
        ActivityController<SplashConnectingActivity> controller =
                Robolectric.buildActivity(SplashConnectingActivity.class).create();
        // The stub is set after create(), so any load made during create itself is not counted.
        // Only later loads reach loads[0].
        controller.get().mUserEndPoint = new CancelableEndpoint() {
            @Override
            public void loadSngResponse(ErrorAwareCallback<SngResponseValue> callback, boolean auth) {
                loads[0]++;
            }

            @Override
            public void cancel() {
            }
        };
        // The controller is returned after create only; each test decides what happens next.
        return controller;
    }
}
