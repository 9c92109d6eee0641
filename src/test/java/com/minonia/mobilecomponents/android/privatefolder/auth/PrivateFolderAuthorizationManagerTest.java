package com.minonia.mobilecomponents.android.privatefolder.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.android.uservalidation.view.UserValidationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening the private folder asks for the device's screen lock, or fails without one; failed or cancelled sign-ins ask for authentication again. */
@RunWith(RobolectricTestRunner.class)
// The manager and its session come from the app's own graph, as the private folder screens get them; the configuration
// leaves ID3 authorization off, so the device's own authentication is asked.
public class PrivateFolderAuthorizationManagerTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final PrivateFolderAuthorizationManager manager =
            (PrivateFolderAuthorizationManager) ApplicationComponentImpl.privateFolderAuthProvider(component).get();
    private final PrivateFolderAuthSession session = ApplicationComponentImpl.privateFolderAuthSessionProvider(component).get();

    /** What the private folder screen is told. */
    private static final class Outcome implements AuthorizationCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onSessionValid() {
            events.add("valid");
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onAuthorizationError(AuthorizationException error) {
            events.add("error " + error.getErrorCode());
        }
    }

    @Test
    public void aDeviceWithoutAScreenLockCannotOpenTheFolder() {
        Outcome outcome = new Outcome();
        manager.authorize(outcome, context, false);
        assertEquals(List.of("error " + AuthorizationException.DEVICE_BIOMETRICS_NOT_SETUP), outcome.events);
        assertTrue(session.isAuthNeeded());
    }

    @Test
    public void aLockedDeviceAsksForItsScreenLockAndTheResultDecidesWhetherToAskAgain() {
        shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Outcome outcome = new Outcome();
        manager.authorize(outcome, context, false);
        Intent prompt = shadowOf(context).getNextStartedActivity();
        assertEquals(UserValidationActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(List.of(), outcome.events);

        // the screen lock was passed: the folder opens and asks nothing more
        ApplicationComponentImpl.getUserValidationManagerProvider(component).get().onValidationSucceeded();
        assertEquals(List.of("complete"), outcome.events);
        assertFalse(session.isAuthNeeded());

        // a failed login (104) is reported and asks again; a cancelled one (109) only asks again
        manager.onAuthorizationResult(104, 0);
        assertEquals(List.of("complete", "error 104"), outcome.events);
        assertTrue(session.isAuthNeeded());
        session.setAuthNeeded(false);
        manager.onAuthorizationResult(109, 0);
        assertEquals(List.of("complete", "error 104"), outcome.events);
        assertTrue(session.isAuthNeeded());
    }
}
