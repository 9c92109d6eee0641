package com.minonia.android.features.restore;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static com.minonia.android.testsupport.HomeScreen.nextScreen;
import static com.minonia.android.testsupport.HomeScreen.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The messages restore job from the home screen reached through sign-in: the device's text messages are backed up to
 * the messages replacement and cleared from the device; More, content restore opens the restore screen's scan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class MessagesRestoreScreenJobTest {

    @Test
    public void backedUpMessagesClearedFromTheDeviceLeadFromMoreToTheRestoreScreensScan() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        // content restore is behind a feature switch that is off in the resources
        Files.writeString(Environment.getExternalStorageDirectory().toPath().resolve("config.properties"), "contentRestoreEnabled=true\n");
        MessagesBackupTest.DeviceMessagesStandIn sms = Robolectric.setupContentProvider(MessagesBackupTest.DeviceMessagesStandIn.class, "sms");
        Robolectric.setupContentProvider(MessagesBackupTest.DeviceMessagesStandIn.class, "call_log");
        Robolectric.setupContentProvider(MessagesBackupTest.DeviceMessagesStandIn.class, "mms-sms");
        for (int i = 1; i <= 3; i++) {
            ContentValues row = new ContentValues();
            row.put("thread_id", 1); row.put("address", "+1555000100" + i); row.put("date", 1700000000000L + i * 60000L);
            row.put("type", 1); row.put("body", "message " + i);
            sms.insert(Uri.parse("content://sms"), row);
        }
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            Activity home = signedIn.home;
            while (Shadows.shadowOf(home.getApplication()).getNextStartedActivity() != null) {
                // the start's own screens
            }
            // the device's three text messages are backed up by the app's messages client, then cleared from the device
            Shadows.shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
            home.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_LEVEL, 90));
            MessagesBackupTest.backUp();
            assertEquals(3, Files.readString(data.resolve("messages/localuser/messages.json")).split("\"type\":\"sms\"").length - 1);
            sms.delete(Uri.parse("content://sms"), null, null);

            // the app as installed on a device: signed (the restore screen checks that the More screen sent its signature)
            Shadows.shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures =
                    new Signature[] {new Signature(new byte[] {1, 2, 3})};
            HomeScreen.clickText(home, "Navigation menu more");
            idleAndWait();
            assertTrue(show(home, "target/restore-more.png").contains(home.getString(R.string.more_content_restore)));
            HomeScreen.clickText(home, home.getString(R.string.more_content_restore));
            Activity restore = nextScreen(home.getApplication());
            assertEquals(RestoreActivity.class, restore.getClass());
            // the restore screen scans what the user's stores hold
            assertTrue(show(restore, "target/restore-screen.png").contains(restore.getResources().getQuantityString(R.plurals.restore_scanner_found_messages, 0, "0")));
        }
    }
}
