package com.bridato.syncdrive.android.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.android.util.Logger2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in account survives a restart, sign-out clears the session, and recently expired access tokens are recognised. */
@RunWith(RobolectricTestRunner.class)
// The storage and its PreferenceManager come from the app's graph; a restart is a second storage built as the graph builds it.
public class AuthTokenStorageTest {

    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final PreferenceManager preferences = ApplicationComponentImpl.getPreferenceManagerProvider(component).get();
    private final Logger2 log = ApplicationComponentImpl.getLogProvider(component).get();

    @Test
    public void theAccountSurvivesARestartAndSignOutClearsTheSession() {
        AuthTokenStorage storage = ApplicationComponentImpl.getAuthStorage(component).get();
        storage.setDvUserUid("uid-1");
        storage.setStayLoggedIn(true);
        // a deactivated account that stays signed in does not sync
        assertFalse(storage.isSyncAllowed());

        AuthTokenStorage restarted = new AuthTokenStorage(preferences, log);
        assertEquals("uid-1", restarted.getDvUserUid());
        assertTrue(restarted.isStayLoggedIn());
        assertFalse(restarted.isSyncAllowed());

        restarted.setStayLoggedIn(false);
        restarted.clearSession();
        AuthTokenStorage afterSignOut = new AuthTokenStorage(preferences, log);
        assertEquals("", afterSignOut.getDvUserUid());
        assertEquals("", afterSignOut.getShortLivedToken());
        assertEquals("", afterSignOut.getContextToken());
        assertFalse(afterSignOut.isAuthenticated());
        assertTrue(afterSignOut.isAuthenticationRequired());
        assertTrue(afterSignOut.isSyncAllowed());
    }

    @Test
    public void onlyTheFiveLatestExpiredAccessTokensAreRemembered() {
        AuthTokenStorage storage = ApplicationComponentImpl.getAuthStorage(component).get();
        for (int i = 1; i <= 6; i++) {
            storage.addExpiredAccessToken("token-" + i);
        }
        assertFalse(storage.isAccessTokenExpired("token-1"));
        for (int i = 2; i <= 6; i++) {
            assertTrue(storage.isAccessTokenExpired("token-" + i));
        }
        assertFalse(storage.isAccessTokenExpired("current"));
    }
}
