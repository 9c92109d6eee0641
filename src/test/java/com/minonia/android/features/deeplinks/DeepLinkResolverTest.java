/*
 * Checks how the resolver turns links into intents for screens, with the extras each screen reads.
 * Which screen opens depends on the "app.state" setting, which each test writes first, and on the
 * stay-logged-in flag. Other checks cover the launcher's home and storage screens and which URLs
 * the resolver accepts. Every resolver call uses the one graph from AppGraphAccess, and its
 * settings are reset after each test.
 */
package com.minonia.android.features.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.features.deeplinks.ui.PhotosAndVideosDeeplinkingActivity;
import com.minonia.android.features.storage.view.StorageManagementActivity;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An "internal://" link from a push or a web page opens its screen once the account is provisioned. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the resolver comes from it as the push and deep-link policies get it.
public class DeepLinkResolverTest {

    /**
     * JUnit builds a new instance for each test, so these fields are fetched again per test.
     */
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final DeepLinkResolver resolver = component.getB_provideDeepLinkResolver$personalcloud().get();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    /**
     * Most links here pass the flags true and false. The home-link and storage checks call
     * createIntent with false first to get a different target.
     */
    private Intent open(String url) {
        return resolver.createIntent(context, url, true, false);
    }

    /**
     * Answers null for an intent with no explicit component, so two targets can be compared even
     * when neither names a class.
     */
    private static String screen(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aProvisionedAccountIsTakenToTheLinkedScreen() {
        // provisioning stores app state 1 in the settings
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "app.state");

        // With app.state at 1, the photo link reaches its screen.
        Intent photo = open("internal://photo/abc123");
        assertEquals(PhotosAndVideosDeeplinkingActivity.class.getName(), screen(photo));
        assertEquals("photo/abc123", photo.getStringExtra("deepLinkUrl"));
        // Photo and video links carry different constants, 106 and 107.
        assertEquals(106, photo.getIntExtra("deepLinkConstant", 0));
        assertEquals(107, open("internal://video/xyz").getIntExtra("deepLinkConstant", 0));
        // started from the Application, not an Activity, so in a new task
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, photo.getFlags());

        Intent calls = open("internal://connections/calls");
        // "connections/calls" maps to CALL_LOGS, while the empty sub-path of "connections/" maps
        // to CONTACTS.
        assertEquals(ConnectionsViewPager.class.getName(), screen(calls));
        assertEquals("CALL_LOGS", calls.getStringExtra("navigation_from"));
        assertEquals("CONTACTS", open("internal://connections/").getStringExtra("navigation_from"));
        assertEquals(MessageCenterActivity.class.getName(), screen(open("internal://localyticsinbox")));

        Intent search = open("internal://gallery/albums/searchresults?term=dog");
        assertEquals(BottomBarActivity.class.getName(), screen(search));
        // The search term is moved from the link's query into the route's query.
        assertEquals("explore?term=dog", search.getStringExtra("extraRoute"));
        // a term with an ampersand stays one route argument
        assertEquals("explore?term=cats%20%26%20dogs",
                open("internal://gallery/albums/searchresults?term=cats%20%26%20dogs").getStringExtra("extraRoute"));
        // Without a term, the route is the bare "explore".
        assertEquals("explore", open("internal://gallery/albums/searchresults").getStringExtra("extraRoute"));
    }

    @Test
    public void homeAndHibernationLinksOfANotificationOpenTheMainMenuAndAStorageLinkElsewhereTheStorageScreen() {
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "app.state");

        assertEquals(BottomBarActivity.class.getName(), screen(open("internal://home")));
        // only the bare home link of a notification: otherwise the app is launched
        assertEquals(screen(open("internal://nowhere")), screen(resolver.createIntent(context, "internal://home", false, false)));
        Intent hibernation = open("internal://hibernation");
        assertEquals(BottomBarActivity.class.getName(), screen(hibernation));
        // Hibernation shares the main screen and is marked by this boolean extra.
        assertTrue(hibernation.getBooleanExtra("DeeplinkToHibernation", false));

        // Called with false as the first flag, the storage link opens its own screen.
        Intent storage = resolver.createIntent(context, "internal://settings/manage_storage", false, false);
        assertEquals(StorageManagementActivity.class.getName(), screen(storage));
        assertTrue(storage.getBooleanExtra("ManageStorage", false));
    }

    @Test
    public void theLauncherOpensTheSameHomeAndStorageScreens() {
        // a storage-full notification's "add storage" and the private folder's way home go through the launcher
        ActivityLauncher launcher = ApplicationComponentImpl.getActivityLauncher(component).get();
        // The launcher starts activities itself, so its intents are read from the shadow
        // application's queue of started activities.
        launcher.launchHomeScreen(context);
        assertEquals(BottomBarActivity.class.getName(), screen(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        launcher.launchQuotaManagementActivity(context, null);
        // getNextStartedActivity removes the intent it returns, so this call sees the storage
        // screen, not the home one.
        Intent storage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StorageManagementActivity.class.getName(), screen(storage));
        assertTrue(storage.getBooleanExtra("upgradefromnotification", false));
    }

    @Test
    public void anAccountKeptSignedInWhileDeactivatedReachesOnlyTheScreensItMayUse() {
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "app.state");
        // Stay-logged-in is set on the resolver's own authentication storage, on top of app.state
        // 1.
        resolver.getAuthenticationStorage().setStayLoggedIn(true);

        assertEquals("CONTACTS", open("internal://connections/contacts").getStringExtra("navigation_from"));
        // the message center is not among them: its link just launches the app
        assertEquals(screen(open("internal://nowhere")), screen(open("internal://localyticsinbox")));
    }

    @Test
    public void onlyInternalLinksAreReadAndBeforeProvisioningTheyJustLaunchTheApp() {
        assertTrue(resolver.isValidUrl("internal://settings/manage_storage"));
        assertEquals("settings/manage_storage", resolver.getPath("internal://settings/manage_storage"));
        // A content URL with the "internal" host is accepted as well.
        assertTrue(resolver.isValidUrl("content://internal/gallery"));
        assertFalse(resolver.isValidUrl("https://example.com/gallery"));
        // For a URL that is not accepted, the path is an empty string.
        assertEquals("", resolver.getPath("https://example.com/gallery"));

        // app state 0: not provisioned yet
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(0, "app.state");
        // With app.state at 0, the same photo link that opened its screen earlier now gives the
        // launch target.
        Intent photo = open("internal://photo/abc123");
        assertNotEquals(PhotosAndVideosDeeplinkingActivity.class.getName(), screen(photo));
        assertEquals(screen(open("internal://nowhere")), screen(photo));
        // The launch intent carries none of the deep link extras.
        assertFalse(photo.hasExtra("deepLinkConstant"));
    }
}
