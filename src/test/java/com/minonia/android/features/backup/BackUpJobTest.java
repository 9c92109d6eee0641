package com.minonia.android.features.backup;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The back up job from the home screen reached through sign-in: two pictures and a video of the device's media
 * store are found by the local scan and uploaded by the backup service; the cloud storage replacement then holds them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class BackUpJobTest {

    /** The device's media store: one row a file on the device's storage, the kind each uri names, its files opened by id. */
    public static final class MediaStoreStandIn extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, relative_path TEXT, _display_name TEXT,"
                    + " title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration TEXT,"
                    + " artist TEXT, orientation INTEGER, width INTEGER, height INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
            return true;
        }
        private static String kind(Uri uri, String where) {
            String type = uri.getPath().contains("/images/") ? "1" : uri.getPath().contains("/video/") ? "3" : uri.getPath().contains("/audio/") ? "2" : null;
            String one = uri.getLastPathSegment().matches("\\d+") ? "_id = " + uri.getLastPathSegment() : null;
            return Stream.of(type == null ? null : "media_type = " + type, one, where == null || where.isEmpty() ? null : "(" + where + ")")
                    .filter(java.util.Objects::nonNull).collect(Collectors.joining(" AND "));
        }
        @Override public Cursor query(Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            args = args == null ? new android.os.Bundle() : args;
            return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                    args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
        }
        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
            return db.query("files", projection, kind(uri, where), args, null, null, sort);
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            try (Cursor c = db.query("files", new String[] {"_data"}, "_id = " + ContentUris.parseId(uri), null, null, null, null)) {
                if (!c.moveToFirst()) throw new java.io.FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, db.insert("files", null, values)); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** A file the camera took: written to the device's storage and put into the media store. */
    private static byte[] take(MediaStoreStandIn store, String name, int mediaType, String mime, int size, int seed) throws Exception {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath()); row.put("media_type", mediaType); row.put("relative_path", "DCIM/Camera/");
        row.put("_display_name", name); row.put("title", name.substring(0, name.indexOf('.'))); row.put("mime_type", mime); row.put("_size", size);
        row.put("date_added", 1700000000L + seed); row.put("date_modified", 1700000000L + seed); row.put("datetaken", (1700000000L + seed) * 1000);
        row.put("orientation", 0); row.put("bucket_id", "DCIM/Camera".hashCode()); row.put("bucket_display_name", "Camera");
        if (mediaType == 3) row.put("duration", "4000");
        store.insert(mediaType == 3 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return bytes;
    }

    /** The files the replacement holds in the user's backup repository. */
    static java.util.List<Path> held(Path data) throws java.io.IOException {
        Path repository = data.resolve("cloud-storage/localuser/MobileBackup");
        if (!Files.isDirectory(repository)) return java.util.List.of();
        try (Stream<Path> stored = Files.walk(repository)) {
            return stored.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }

    @Test
    public void twoPicturesAndAVideoOfTheDeviceAreBackedUp() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Map<String, byte[]> taken = new TreeMap<>();
        taken.put("IMG_0001.jpg", take(store, "IMG_0001.jpg", 1, "image/jpeg", 40_000, 1));
        taken.put("IMG_0002.jpg", take(store, "IMG_0002.jpg", 1, "image/jpeg", 50_000, 2));
        taken.put("VID_0003.mp4", take(store, "VID_0003.mp4", 3, "video/mp4", 300_000, 3));
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            // the device's battery is charged
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
            HomeScreen.show(signedIn.home, "target/backup-home.png");
            // Back up now, on the home screen's backup status
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(com.att.personalcloud.R.string.backup_status_backup_now_button));
            for (int i = 0; i < 40 && held(data).size() < taken.size(); i++) {
                HomeScreen.runStartedServices(signedIn.home.getApplication());
                idleAndWait();
                Thread.sleep(400);
            }
            Map<String, byte[]> held = new TreeMap<>();
            for (Path p : held(data)) {
                held.put(p.getFileName().toString(), Files.readAllBytes(p));
            }
            assertEquals(taken.keySet(), held.keySet());
            for (String name : taken.keySet()) {
                assertArrayEquals(name, taken.get(name), held.get(name));
            }
        }
    }
}
