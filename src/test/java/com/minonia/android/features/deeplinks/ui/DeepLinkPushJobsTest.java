package com.minonia.android.features.deeplinks.ui;

import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.bridato.syncdrive.android.ui.gui.activities.ConnectionsViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.MessageCenterActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minonia.android.features.uxrefreshia.capsyl.BottomBarActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;
import com.minonia.android.ui.application.ATTStartUpLauncherActivity;
import com.minonia.mobilecomponents.android.privatefolder.view.DeviceSecureWarningActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Jobs that reach the signed-in app from outside its screens: a link from a browser or another app opens the screen
 * it names; a push message shows the app's notification, whose tap opens the screen its link names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class DeepLinkPushJobsTest {

    @Test
    public void eachKindOfLinkOpensItsScreen() throws Exception {
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            Application app = signedIn.home.getApplication();
            // a bottom bar route, which a route policy takes
            assertEquals("home", follow(app, "internal://home", BottomBarActivity.class).getStringExtra("extraRoute"));
            // a screen the resolver maps the path to
            assertEquals("localyticsinbox", follow(app, "internal://localyticsinbox", MessageCenterActivity.class)
                    .getStringExtra("deepLinkUrl"));
            // a picture, by its token
            assertEquals(106, follow(app, "internal://photo/abc123", PhotosAndVideosDeeplinkingActivity.class)
                    .getIntExtra("deepLinkConstant", 0));
            // the app's own content address
            assertEquals("CALL_LOGS", follow(app, "content://" + app.getString(R.string.backup_content_authority)
                    + "/connections/calls", ConnectionsViewPager.class).getStringExtra("navigation_from"));
            // a content link of the internal host opens the app
            follow(app, "content://internal/gallery", ATTStartUpLauncherActivity.class);
        }
    }

    @Test
    public void aLinkThatOpensNoScreenClosesTheLinkScreen() throws Exception {
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            Application app = signedIn.home.getApplication();
            // the manage-account page is switched off, so the resolver has no screen for this link
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("internal://utility/manage-account"))
                    .addCategory(Intent.CATEGORY_BROWSABLE).setClassName(app, DeepLinkingActivity.class.getName());
            shadowOf(app).clearNextStartedActivities();
            Activity link = Robolectric.buildActivity(DeepLinkingActivity.class, view).setup().get();
            assertNull(shadowOf(app).peekNextStartedActivity());
            assertTrue(link.isFinishing());
        }
    }

    @Test
    public void unlockingThePrivateFolderOnADeviceWithoutAScreenLockShowsTheWarningUntilOk() throws Exception {
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            Application app = signedIn.home.getApplication();
            // the library's private folder entry unlocks the folder from the home screen, as its route does
            AppGraphAccess.component().getB_providePrivateFolderLibraryIndexCapability$personalcloud().get().unlock(signedIn.home);
            // the device has no screen lock: the private folder asks the user to secure it first
            Activity warning = HomeScreen.nextScreen(app);
            assertEquals(DeviceSecureWarningActivity.class, warning.getClass());
            AlertDialog dialog = ((DeviceSecureWarningActivity) warning).dialog;
            StringBuilder shown = new StringBuilder();
            HomeScreen.collectText(dialog.getWindow().getDecorView(), shown);
            System.out.println("Dialog over " + warning.getClass().getSimpleName() + ":\n" + shown);
            assertTrue(shown.toString(), shown.toString().contains(app.getString(R.string.device_security_detail_message)));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            HomeScreen.idleAndWait();
            assertTrue(warning.isFinishing());
        }
    }

    @Test
    public void aPushMessageShowsItsNotificationWhoseTapOpensTheScreenItNames() throws Exception {
        try (HomeScreen signedIn = HomeScreen.reach(Files.createTempDirectory("stand-in-data"))) {
            Application app = signedIn.home.getApplication();
            // the push service hands the message to the service that takes the app's messaging events
            ResolveInfo resolved = app.getPackageManager().resolveService(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
            List<Notification> before = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
            Bundle data = new Bundle();
            data.putString("ll", "{\"ca\":7}");
            data.putString("message", "Your call log is backed up");
            data.putString("url", "internal://connections/calls");
            Robolectric.buildService(Class.forName(resolved.serviceInfo.name).asSubclass(FirebaseMessagingService.class))
                    .create().get().onMessageReceived(new RemoteMessage(data));
            HomeScreen.idleAndWait();

            List<Notification> shown = new ArrayList<>(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications());
            shown.removeAll(before);
            assertEquals(1, shown.size());
            Notification notification = shown.get(0);
            assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Your call log is backed up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // the user taps it
            notification.contentIntent.send();
            Activity opened = HomeScreen.nextScreen(app);
            assertEquals(ConnectionsViewPager.class, opened.getClass());
            assertEquals("CALL_LOGS", opened.getIntent().getStringExtra("navigation_from"));
            show(opened, "target/push-opened-screen.png");
        }
    }

    /** The link, fired as a browser fires it, resolved by the system to the deep link screen, opens the given screen. */
    private static Intent follow(Application app, String link, Class<? extends Activity> screen) throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(link, DeepLinkingActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(DeepLinkingActivity.class, view.setClassName(app, target.activityInfo.name)).setup();
        // a copy: the screen takes its route out of the intent it is started with
        Intent started = new Intent(shadowOf(app).peekNextStartedActivity());
        assertEquals(link, screen.getName(), started.getComponent().getClassName());
        Activity shown = HomeScreen.nextScreen(app, DeepLinkingActivity.class);
        assertEquals(screen, shown.getClass());
        show(shown, "target/deep-link-" + screen.getSimpleName() + ".png");
        return started;
    }
}
