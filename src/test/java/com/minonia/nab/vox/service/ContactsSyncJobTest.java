package com.minonia.nab.vox.service;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentValues;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.att.personalcloud.R;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The contacts sync job from the home screen reached through sign-in, the user having chosen contacts in the data
 * classes step: Back up now sends the device's two contacts to the contacts replacement and brings the contact it
 * holds for the user onto the device; once the backup has ended, Back up now again sends a contact edited on the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class ContactsSyncJobTest {

    /** The phone numbers in the device's contacts. */
    private static String numbersOnDevice(Application app) {
        try (Cursor numbers = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] {"data1"}, "mimetype = ?", new String[] {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null)) {
            StringBuilder onDevice = new StringBuilder();
            while (numbers.moveToNext()) onDevice.append(numbers.getString(0)).append(' ');
            return onDevice.toString();
        }
    }

    @Test
    public void theDevicesTwoContactsReachTheReplacementWhoseContactArrivesOnTheDeviceAndAnEditFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's Android id, and the app's sync engine provider, which the device creates as the app's process starts
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Robolectric.setupContentProvider(com.minonia.nab.vox.sync.provider.SyncProvider.class, app.getPackageName() + ".sync.core.provider");
        // the device's contacts: two in the app's contacts account, whose sync adapter the manifest declares
        ContactsSyncTest.ContactsStandIn contacts = Robolectric.setupContentProvider(ContactsSyncTest.ContactsStandIn.class, ContactsContract.AUTHORITY);
        contacts.account = new Account(app.getString(R.string.nab_sync_def_account_name), app.getString(R.string.nab_sync_def_account_type));
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[] {new SyncAdapterType(ContactsContract.AUTHORITY, contacts.account.type, true, true)});
        long ada = contacts.add("Ada", "Lovelace", "+15550001001");
        contacts.add("Alan", "Turing", "+15550001002");
        // a contact the replacement holds for the user (from another of the user's devices), in its first account
        Path data = Files.createTempDirectory("stand-in-data");
        Path held = data.resolve("contacts/localuser/Address");
        Files.createDirectories(held.resolve("items"));
        Files.writeString(held.resolve("items/1"),
                "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Hopper;Grace;;;\r\nTEL;TYPE=X-UNTYPED,CELL:+15550001003\r\nX-SYNCACCOUNT-ID:1\r\nEND:VCARD\r\n");
        Files.writeString(held.resolve("items.properties"), "next=1\nversion=1\nv.1=1\nt.1=text/x-vcard\n");
        try (HomeScreen signedIn = HomeScreen.reach(data, app.getString(R.string.dataclass_contacts))) {
            // Back up now, on the home screen's backup status. The services the tap starts (the media backup, whose
            // forced token refresh blanks the token the contacts sync reads) are left to run after the contacts sync.
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.backup_status_backup_now_button));
            String expected = "+15550001001 +15550001002 +15550001003 ";
            for (int i = 0; i < 40 && !(Files.exists(held.resolve("items/3")) && expected.equals(numbersOnDevice(app))); i++) {
                idleAndWait();
                Thread.sleep(400);
            }
            assertTrue(Files.readString(held.resolve("items/2")).contains("CELL:+15550001001"));
            assertTrue(Files.readString(held.resolve("items/3")).contains("CELL:+15550001002"));
            assertEquals(expected, numbersOnDevice(app));

            // the user renames Ada in the contacts app, and taps Back up now again once the status shows it
            ContentValues renamed = new ContentValues();
            renamed.put("data1", "Ada King"); renamed.put("data3", "King");
            app.getContentResolver().update(ContactsContract.Data.CONTENT_URI, renamed, "raw_contact_id = " + ada
                    + " AND mimetype = '" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'", null);
            // the media backup the tap started runs after the contacts sync; when both have ended the status offers Back up now
            String backUpNow = signedIn.home.getString(R.string.backup_status_backup_now_button);
            for (int i = 0; i < 40 && !HomeScreen.show(signedIn.home, "target/contacts-backed-up.png").contains(backUpNow); i++) {
                HomeScreen.runStartedServices(app);
            }
            HomeScreen.clickText(signedIn.home, backUpNow);
            for (int i = 0; i < 40 && !Files.readString(held.resolve("items/2")).contains("N:King;Ada"); i++) {
                idleAndWait();
                Thread.sleep(400);
            }
            assertTrue(Files.readString(held.resolve("items/2")).contains("N:King;Ada"));
            assertTrue(Files.readString(held.resolve("items/2")).contains("CELL:+15550001001"));
        }
    }
}
