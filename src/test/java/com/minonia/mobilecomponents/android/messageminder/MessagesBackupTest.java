package com.minonia.mobilecomponents.android.messageminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.testsupport.DeviceKeyStore;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;
import com.minonia.mobilecomponents.android.snc.model.config.Connections;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.messages.MessagesServer;

/** The app backs up the device's text messages and call log to the messages store and restores them from it. */
@RunWith(RobolectricTestRunner.class)
// The message service comes from the factory the graph binds; the messages from the device's telephony and call log providers.
public class MessagesBackupTest {

    /** The device's text messages (content://sms) or call log (content://call_log/calls): one table, one row a message. */
    public static final class DeviceMessagesStandIn extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, date INTEGER, type INTEGER, body TEXT, read INTEGER DEFAULT 1, seen INTEGER DEFAULT 1)");
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER, new INTEGER DEFAULT 0)");
            return true;
        }
        private static String table(Uri uri) { return "call_log".equals(uri.getAuthority()) ? "calls" : "sms"; }
        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
            if ("threadID".equals(uri.getLastPathSegment())) {
                MatrixCursor thread = new MatrixCursor(new String[] {"_id"});
                thread.addRow(new Object[] {Math.abs(uri.getQueryParameter("recipient").hashCode())});
                return thread;
            }
            return db.query(table(uri), projection, where, args, null, null, sort);
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values))); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return db.delete(table(uri), where, args); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return db.update(table(uri), values, where, args); }
    }

    /** Three text messages (the second one sent) and two calls on the device: its text messages and its call log. */
    public static DeviceMessagesStandIn[] threeTextMessagesAndTwoCalls() {
        DeviceMessagesStandIn sms = Robolectric.setupContentProvider(DeviceMessagesStandIn.class, "sms");
        DeviceMessagesStandIn calls = Robolectric.setupContentProvider(DeviceMessagesStandIn.class, "call_log");
        Robolectric.setupContentProvider(DeviceMessagesStandIn.class, "mms-sms");
        for (int i = 1; i <= 3; i++) {
            ContentValues row = new ContentValues();
            row.put("thread_id", 1); row.put("address", "+1555000100" + i); row.put("date", 1700000000000L + i * 60000L);
            row.put("type", i == 2 ? 2 : 1); row.put("body", "message " + i);
            sms.insert(Uri.parse("content://sms"), row);
        }
        for (int i = 1; i <= 2; i++) {
            ContentValues row = new ContentValues();
            row.put("number", "+1555000200" + i); row.put("date", 1700000000000L + i * 3600000L); row.put("duration", 30 * i); row.put("type", i);
            calls.insert(Uri.parse("content://call_log/calls"), row);
        }
        return new DeviceMessagesStandIn[] {sms, calls};
    }

    private ApplicationComponentImpl component;
    private DeviceMessagesStandIn sms;
    private MessagesServer server;
    private Path data;

    /** Three text messages and two calls on a device online and charged, and the messages store of the signed-in user u1 (token t1). */
    @Before
    public void setUp() throws Exception {
        component = AppGraphAccess.component();
        sms = threeTextMessagesAndTwoCalls()[0];
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG);
        HomeScreen.goOnline();
        HomeScreen.chargedBattery();
        data = Files.createTempDirectory("messages");
        server = new MessagesServer(0, data, token -> "t1".equals(token) ? "u1" : null);
        DeviceKeyStore.install();
        AuthTokenStorage session = ApplicationComponentImpl.getAuthStorage(component).get();
        session.setDvUserUid("u1");
        session.setShortLivedToken("t1");
        session.setContextToken("c1");
        // the messages store's addresses, as the served configuration names them
        Connections connections = ApplicationComponentImpl.getSncConfigProviderProvider(component).get().getConnections();
        connections.setMmUrl("http://localhost:" + server.getPort() + "/mm/");
        connections.setOsgUrl("http://localhost:" + server.getPort() + "/osg/");
    }

    @After
    public void tearDown() {
        server.close();
        AppGraphAccess.forgetSettings();
    }

    /** Backs up the call log and messages as the backup manager does when both are chosen: scan, then send. */
    /** The user's backup of the messages data classes through the app's messages client, on a device online and charged. */
    public static MessagesService backUp() throws Exception {
        MessagesService service = ApplicationComponentImpl.getNotificationBinding(AppGraphAccess.component()).get().create(null, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // a backup the user starts may use any network
        service.getMmConfigurable().setWifiOnly(false);
        for (DataClass2 dataClass : service.getItems()) dataClass.setTransferredBytes(9L);
        service.updateDataClasses();
        service.start();
        return service;
    }

    @Test
    public void threeTextMessagesAndTwoCallsAreBackedUpAndCounted() throws Exception {
        MessagesService service = backUp();

        // the app's counts of what the store holds
        CompletableFuture<UsageStatistics> counted = new CompletableFuture<>();
        service.updateStats((stats, error) -> {
            counted.complete(stats);
            return Unit.INSTANCE;
        });
        UsageStatistics counts = counted.get(10, TimeUnit.SECONDS);
        assertEquals(3, counts.getSmsList().get(0).getCount());
        assertEquals(2, counts.getCallsList().get(0).getCount());
        assertTrue(Files.readString(data.resolve("u1/messages.json")).contains("message 2"));
    }

    @Test
    public void aTokenTheStoreDoesNotKnowFailsTheBackupAndNothingIsKept() throws Exception {
        ApplicationComponentImpl.getAuthStorage(component).get().setShortLivedToken("expired");
        try {
            backUp();
            throw new AssertionError("the backup went through");
        } catch (ExecutionException e) {
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("response code: 401"));
        }
        assertFalse(Files.exists(data.resolve("u1/messages.json")));
    }

}
