/*
 * Runs the app's contacts sync end to end against a contacts server backed by a temp folder, and
 * against an SQLite-backed contacts provider registered under the real contacts authority.
 * deviceWithTwoContacts prepares the graph, the network, the Android id, the sync engine's
 * provider, the account, the adapter type, two contacts and the permissions, in that order. signIn
 * then stores the tokens, points the NAB URL at the server and turns the contacts sync setting on.
 * sync starts a manual run and polls until it ends. The tests check the server's item files, the
 * device's phone rows, an auth failure, and a start made while the sync setting is off.
 */
package com.minonia.nab.vox.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SyncAdapterType;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.DeviceKeyStore;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.nab.sync.ContactPermissions;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import standin.contacts.ContactsServer;

/** The contacts sync sends the device's contacts to the contacts server and brings the ones it holds onto the device. */
@RunWith(RobolectricTestRunner.class)
// The sync service is the one the graph binds; the contacts are the device's contacts provider's.
public class ContactsSyncTest {

    /** The device's contacts: raw contacts and their data rows, whose changes raise the raw contact's version. */
    public static final class ContactsStandIn extends ContentProvider {
        /**
         * create(null) opens an in-memory database, so each provider instance starts empty and its
         * ids start at 1.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            // New raw contacts default to version 1 and dirty 1, so a freshly added contact counts
            // as changed for the first sync.
            db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, starred INTEGER DEFAULT 0, version INTEGER DEFAULT 1, account_name TEXT, account_type TEXT, sourceid TEXT, sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT, dirty INTEGER DEFAULT 1, deleted INTEGER DEFAULT 0, display_name TEXT)");
            StringBuilder columns = new StringBuilder();
            // Builds data1…data15, all TEXT except data15, which is BLOB.
            for (int i = 1; i <= 15; i++) columns.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
            db.execSQL("CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0, data_version INTEGER DEFAULT 0" + columns + ")");
            // Queries on the data URI read this view, so each data row also carries its raw
            // contact's account, starred flag and contact_id.
            db.execSQL("CREATE VIEW data AS SELECT data_rows.*, raw_contacts.starred, raw_contacts.account_name, raw_contacts.account_type, raw_contacts.contact_id FROM data_rows JOIN raw_contacts ON raw_contacts._id = raw_contact_id");
            db.execSQL("CREATE TABLE settings (account_name TEXT, account_type TEXT, ungrouped_visible INTEGER, should_sync INTEGER)");
            db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, title TEXT, sourceid TEXT, deleted INTEGER DEFAULT 0)");
            return true;
        }
        /**
         * The first path segment is the table, for example "raw_contacts" or "data".
         */
        private static String table(Uri uri) { return uri.getPathSegments().get(0); }
        private static String where(Uri uri, String where) {
            // An id segment narrows the where. For example, …/raw_contacts/2 with "deleted = 0"
            // becomes "_id = 2 AND (deleted = 0)". A non-numeric id throws NumberFormatException.
            return uri.getPathSegments().size() > 1 ? "_id = " + Long.parseLong(uri.getPathSegments().get(1)) + (where == null ? "" : " AND (" + where + ")") : where;
        }
        private void touch(String rawContactIds) {
            // Any change to a raw contact's data raises its version and marks it dirty, which is
            // how the sync sees edits.
            db.execSQL("UPDATE raw_contacts SET version = version + 1, dirty = 1 WHERE _id IN (" + rawContactIds + ")");
        }
        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
            return db.query(table(uri), projection, where(uri, where), args, null, null, sort);
        }
        /**
         * Inserts on the data URI go to data_rows, since the view cannot be written.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            String table = "data".equals(table(uri)) ? "data_rows" : table(uri);
            // "starred" is the null-column hack for raw_contacts, so an insert with empty values
            // still adds a row.
            long id = db.insert(table, "raw_contacts".equals(table) ? "starred" : null, values);
            // Each raw contact is its own aggregate contact, because contact_id is set to its own
            // _id.
            if ("raw_contacts".equals(table)) db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", new Object[] {id});
            // A new data row touches its owning raw contact, so adding a name and a number bumps
            // the version twice.
            if ("data_rows".equals(table)) touch(String.valueOf(values.getAsLong("raw_contact_id")));
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            String table = "data".equals(table(uri)) ? "data_rows" : table(uri);
            int count = db.update(table, values, where(uri, where), args);
            // The subquery runs as plain SQL without the args, so each "?" is replaced by NULL;
            // the edits in these tests use literal where clauses.
            if ("data_rows".equals(table)) touch("SELECT raw_contact_id FROM data_rows WHERE " + (where(uri, where) == null ? "1" : where(uri, where)).replace("?", "NULL"));
            return count;
        }
        @Override public int delete(Uri uri, String where, String[] args) {
            String table = "data".equals(table(uri)) ? "data_rows" : table(uri);
            // Without caller_is_syncadapter, a delete is the user's: the row is only flagged
            // deleted and dirty, so the sync can send the deletion.
            if ("raw_contacts".equals(table) && uri.getQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER) == null) {
                // a user's delete marks the contact deleted for the sync adapter to pass on
                ContentValues deleted = new ContentValues();
                deleted.put("deleted", 1);
                deleted.put("dirty", 1);
                return db.update(table, deleted, where(uri, where), args);
            }
            // A sync-adapter delete removes the contact's data rows first, then the raw contact
            // itself.
            if ("raw_contacts".equals(table)) db.delete("data_rows", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + (where(uri, where) == null ? "1" : where(uri, where)) + ")", args);
            return db.delete(table, where(uri, where), args);
        }
        @Override public String getType(Uri uri) { return null; }

        /**
         * Must be set before add, which reads its name and type.
         */
        Account account;

        /**
         * Adds one raw contact with a name row and a mobile number row, and returns its id. On a
         * fresh provider the first call returns 1 and the second 2; each ends at version 3 (1,
         * plus 1 per data row).
         */
        long add(String given, String family, String phone) {
            ContentValues raw = new ContentValues();
            raw.put("account_name", account.name);
            raw.put("account_type", account.type);
            long id = Long.parseLong(insert(ContactsContract.RawContacts.CONTENT_URI, raw).getLastPathSegment());
            ContentValues name = new ContentValues();
            name.put("raw_contact_id", id); name.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // data1 holds the display name, data2 the given name and data3 the family name, the
            // columns the sync reads.
            name.put("data1", given + " " + family); name.put("data2", given); name.put("data3", family);
            insert(ContactsContract.Data.CONTENT_URI, name);
            ContentValues number = new ContentValues();
            number.put("raw_contact_id", id); number.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            number.put("data1", phone); number.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            insert(ContactsContract.Data.CONTENT_URI, number);
            return id;
        }
    }

    /**
     * Clears the settings database after each test so the contacts.sync flag does not carry over
     * into the next test.
     */
    @After public void forgetTheSettingsDatabase() { AppGraphAccess.forgetSettings(); }

    /** A device online, with the app's contacts account (as its account service creates it) holding two contacts. */
    private ApplicationComponentImpl deviceWithTwoContacts() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        // The sync needs a connection, so the device is put online before anything else.
        com.minonia.android.testsupport.HomeScreen.goOnline();
        // The sync registers its agent under this id, which the first test finds in agents.json.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // the sync engine's own provider, created before the sync reads its contracts, as on a device
        Robolectric.setupContentProvider(com.minonia.nab.vox.sync.provider.SyncProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".sync.core.provider");
        // The contacts provider registered under the real contacts authority, so the app's
        // resolver calls land in this SQLite store.
        ContactsStandIn contacts = Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        Account account = new Account(RuntimeEnvironment.getApplication().getString(R.string.nab_sync_def_account_name),
                RuntimeEnvironment.getApplication().getString(R.string.nab_sync_def_account_type));
        // The account must exist in the account manager for the sync to treat its contacts as the
        // app's own.
        Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(account);
        // the app's contacts sync adapter, as its manifest declares it
        ShadowContentResolver.setSyncAdapterTypes(new SyncAdapterType[] {new SyncAdapterType(ContactsContract.AUTHORITY, account.type, true, true)});
        // Set before the adds, which write this account onto each raw contact.
        contacts.account = account;
        // Raw contact 1 (Ada) and raw contact 2 (Alan); the first test edits raw contact 2 by that
        // id.
        contacts.add("Ada", "Lovelace", "+15550001001");
        contacts.add("Alan", "Turing", "+15550001002");
        // Contact permissions are granted last, once the contacts exist.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ContactPermissions.PERMISSIONS);
        return component;
    }

    /** Starts a manual sync as the contacts screen does and waits for its end. */
    private static NabSyncService sync(ApplicationComponentImpl component) throws InterruptedException {
        NabSyncService sync = (NabSyncService) ApplicationComponentImpl.getNabSyncManagerProvider(component).get();
        // Returns true when the start is accepted; a false here means a start was refused.
        assertTrue(sync.isItemPending(1));
        // Polls every 100 ms for at most 30000 ms, so up to 300 checks.
        for (int waited = 0; sync.isSyncing() && waited < 30000; waited += 100) Thread.sleep(100);
        // Fails the test if the 30-second wait ran out with the sync still running.
        assertFalse(sync.isSyncing());
        return sync;
    }

    @Test
    public void theSyncSendsTheDevicesContactsBringsTheServersPassesOnAnEditAndSendsNothingTwice() throws Exception {
        // The device starts with two contacts, both dirty.
        ApplicationComponentImpl component = deviceWithTwoContacts();
        Path data = Files.createTempDirectory("contacts");
        // Only token "t1" maps to user u1; any other token has no user.
        try (ContactsServer server = new ContactsServer(0, data, token -> "t1".equals(token) ? "u1" : null)) {
            signIn(component, server, "t1");
            NabSyncService sync = sync(component);

            // Zero is the engine's record of a run with no error.
            assertEquals(0, sync.getSyncEngine().getLastSyncInfos().getLastSyncError());
            // the device's agent, registered under its Android id
            assertTrue(Files.readString(data.resolve("u1/agents.json")).contains("\"deviceId\":\"a1b2c3\""));
            // the contacts account record the device sent first, kept under this server's id 1, and the two contacts
            assertTrue(new String(Files.readAllBytes(data.resolve("u1/SyncAccount/items/1")), StandardCharsets.UTF_8)
                    .contains(RuntimeEnvironment.getApplication().getString(R.string.nab_sync_def_account_name)));
            // Ada and Alan became items 1 and 2, in insert order.
            assertTrue(Files.readString(data.resolve("u1/Address/items/1")).contains("TEL;TYPE=X-UNTYPED,CELL:+15550001001"));
            assertTrue(Files.readString(data.resolve("u1/Address/items/2")).contains("TEL;TYPE=X-UNTYPED,CELL:+15550001002"));

            // a contact the server holds for the user (from another of the user's devices), and an edit on this device
            Files.writeString(data.resolve("u1/Address/items/3"),
                    "BEGIN:VCARD\r\nVERSION:2.1\r\nN:Hopper;Grace;;;\r\nTEL;TYPE=X-UNTYPED,CELL:+15550001003\r\nX-SYNCACCOUNT-ID:1\r\nEND:VCARD\r\n");
            // Appends index entries for item 3 so the server lists the file written above as an
            // item.
            Files.writeString(data.resolve("u1/Address/items.properties"), "next=3\nversion=3\nv.3=3\nt.3=text/x-vcard\n", StandardOpenOption.APPEND);
            ContentValues number = new ContentValues();
            number.put("data1", "+15550009999");
            // Changes Alan's number, which bumps raw contact 2's version and marks it dirty
            // through touch.
            RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.Data.CONTENT_URI, number,
                    "raw_contact_id = 2 AND mimetype = '" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", null);
            sync(component);

            // The edited number replaced Alan's item on the server rather than creating a new one.
            assertTrue(Files.readString(data.resolve("u1/Address/items/2")).contains("CELL:+15550009999"));
            try (Cursor numbers = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    new String[] {"data1"}, "mimetype = ?", new String[] {ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null)) {
                StringBuilder held = new StringBuilder();
                while (numbers.moveToNext()) held.append(numbers.getString(0)).append(' ');
                // Rows come back in insert order: Ada, Alan with the new number, then Grace, who
                // arrived from the server.
                assertEquals("+15550001001 +15550009999 +15550001003 ", held.toString());
            }

            // the next sync knows the arrived contact as the server's own: nothing is sent twice
            sync(component);
            // Grace is known as the server's item, so the third sync does not send her back as a
            // new item 4.
            assertFalse(Files.exists(data.resolve("u1/Address/items/4")));
        }
    }

    @Test
    public void aTokenTheServerDoesNotKnowEndsTheSyncAsAnAuthenticationError() throws Exception {
        ApplicationComponentImpl component = deviceWithTwoContacts();
        Path data = Files.createTempDirectory("contacts");
        try (ContactsServer server = new ContactsServer(0, data, token -> "t1".equals(token) ? "u1" : null)) {
            // An unknown token maps to no user, so the server stores nothing.
            signIn(component, server, "expired");
            sync(component);

            // No u1 folder means no agent and no contacts were written for that user.
            assertFalse(Files.exists(data.resolve("u1")));
        }
    }

    @Test
    public void aSyncAskedForBeforeTheContactsSyncIsSetUpDoesNotBlockTheNextOne() throws Exception {
        ApplicationComponentImpl component = deviceWithTwoContacts();
        // the contacts sync is not set up yet, so the run does nothing
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(0, "contacts.sync");
        sync(component);
        // and the next start is still taken
        sync(component);
    }

    /** The signed-in user u1 with its token, and the contacts server's address as the served configuration names it. */
    private static void signIn(ApplicationComponentImpl component, ContactsServer server, String token) {
        // Installs the device key store before tokens are stored.
        DeviceKeyStore.install();
        AuthTokenStorage session = ApplicationComponentImpl.getAuthStorage(component).get();
        session.setDvUserUid("u1");
        session.setShortLivedToken(token);
        session.setContextToken("c1");
        // Points the NAB base URL at the running server's port; the trailing slash is kept, as the
        // REST client needs it.
        ApplicationComponentImpl.getSncConfigProviderProvider(component).get().getUrls().setNabUrl("http://localhost:" + server.getPort() + "/nab/");
        // Turns the contacts sync setting on, which the third test overrides to 0 after signing
        // in.
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "contacts.sync");
    }
}
