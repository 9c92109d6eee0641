package com.minonia.android.features.restore;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.role.RoleManager;
import android.Manifest;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Spinner;

import com.att.personalcloud.R;
import com.minonia.mobilecomponents.android.messageminder.MessagesBackupTest;

import com.minonia.android.features.restore.activities.RestoreActivity;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The messages restore job from the home screen reached through sign-in: the device's text messages and call log are
 * backed up to the messages replacement and cleared from the device; More, content restore scans what the stores hold,
 * the user chooses messages and call logs, makes the app the default SMS app, and the restore brings them back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class MessagesRestoreScreenJobTest {

    @Test
    public void backedUpMessagesAndCallsClearedFromTheDeviceComeBackThroughMoresContentRestore() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        // content restore is behind a feature switch that is off in the resources
        Files.writeString(Environment.getExternalStorageDirectory().toPath().resolve("config.properties"), "contentRestoreEnabled=true\n");
        MessagesBackupTest.DeviceMessagesStandIn[] stores = MessagesBackupTest.threeTextMessagesAndTwoCalls();
        MessagesBackupTest.DeviceMessagesStandIn sms = stores[0];
        MessagesBackupTest.DeviceMessagesStandIn calls = stores[1];
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Activity home = signedIn.home;
            while (Shadows.shadowOf(home.getApplication()).getNextStartedActivity() != null) {
                // the start's own screens
            }
            // the device's three text messages and two calls are backed up by the app's messages client, then cleared: a new
            // phone, with no messages and no record of any backed up
            Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
            HomeScreen.chargedBattery();
            MessagesBackupTest.backUp();
            assertEquals(3, Files.readString(data.resolve("messages/localuser/messages.json")).split("\"type\":\"sms\"").length - 1);
            sms.delete(Uri.parse("content://sms"), null, null);
            calls.delete(Uri.parse("content://call_log/calls"), null, null);
            home.deleteDatabase("sms");
            home.deleteDatabase("call");

            // the app as installed on a device: signed (the restore screen checks that the More screen sent its signature)
            Shadows.shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures =
                    new Signature[] {new Signature(new byte[] {1, 2, 3})};
            // the device has room for what is restored and offers the default SMS app role, which the app does not hold yet
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
            ShadowRoleManager roles = Shadow.extract(home.getSystemService(RoleManager.class));
            roles.addAvailableRole(RoleManager.ROLE_SMS);
            HomeScreen.clickText(home, "Navigation menu more");
            idleAndWait();
            assertTrue(show(home, "target/restore-more.png").contains(home.getString(R.string.more_content_restore)));
            HomeScreen.clickText(home, home.getString(R.string.more_content_restore));
            Activity restore = nextScreen(home.getApplication());
            assertEquals(RestoreActivity.class, restore.getClass());
            // the restore screen scans what the user's stores hold, then offers what it found
            assertTrue(show(restore, "target/restore-screen.png").contains(restore.getString(R.string.dataclass_messages)));
            // the user chooses messages (all of them, not the last three months offered) and call logs, allowing the app to
            // read them, and restores
            restore.findViewById(R.id.messages_checkbox).performClick();
            HomeScreen.grantAskedPermissions(restore);
            restore.findViewById(R.id.calls_checkbox).performClick();
            HomeScreen.grantAskedPermissions(restore);
            Spinner range = restore.findViewById(R.id.messages_restore_time_range_spinner);
            range.setSelection(range.getCount() - 1);
            assertTrue(show(restore, "target/restore-chosen.png").contains(restore.getString(R.string.restore_time_range_all)));
            assertTrue(Shadows.shadowOf(restore).getOptionsMenu().findItem(R.id.action_restore).isEnabled());
            Shadows.shadowOf(restore).clickMenuItem(R.id.action_restore);

            // the app asks to become the default SMS app; the user agrees in the app's question, then in the system's chooser
            Activity question = nextScreen(home.getApplication());
            assertTrue(show(question, "target/restore-question.png").contains(question.getString(R.string.message_restore)));
            HomeScreen.tapDialogButton(question.getString(R.string.restore_messages));
            ShadowActivity.IntentForResult chooser = Shadows.shadowOf(question).getNextStartedActivityForResult();
            assertEquals(RoleManager.ACTION_REQUEST_ROLE, chooser.intent.getAction());
            roles.addHeldRole(RoleManager.ROLE_SMS);
            Shadows.shadowOf(question).receiveResult(chooser.intent, Activity.RESULT_OK, null);
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(question).getResultCode());
            Shadows.shadowOf(restore).receiveResult(question.getIntent(), Activity.RESULT_OK, null);
            assertTrue(restore.isFinishing());

            // the restore runs in the background under its foreground service and brings everything back into the device
            for (int i = 0; i < 30 && count(sms, "content://sms") + count(calls, "content://call_log/calls") < 5; i++) {
                idleAndWait();
                HomeScreen.runStartedServices(home.getApplication());
            }
            try (Cursor device = sms.query(Uri.parse("content://sms"), new String[] {"address", "body"}, null, null, "date")) {
                assertEquals(3, device.getCount());
                device.moveToLast();
                assertEquals("+15550001003", device.getString(0));
                assertEquals("message 3", device.getString(1));
            }
            assertEquals(2, count(calls, "content://call_log/calls"));
        }
    }

    private static int count(MessagesBackupTest.DeviceMessagesStandIn device, String uri) {
        try (Cursor rows = device.query(Uri.parse(uri), null, null, null, null)) {
            return rows.getCount();
        }
    }
}
