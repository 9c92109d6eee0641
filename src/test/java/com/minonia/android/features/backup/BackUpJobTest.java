package com.minonia.android.features.backup;

import static com.minonia.android.testsupport.HomeScreen.idleAndWait;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.att.personalcloud.R;
import com.minonia.android.testsupport.HomeScreen;
import com.minonia.android.testsupport.MountedStorageShadow;
import com.minonia.android.testsupport.PlayServicesDeviceShadow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The back up job from the home screen reached through sign-in: two pictures and a video the camera put into the
 * device's media store are found by the local scan and uploaded by the backup service Back up now starts; the cloud
 * storage replacement then holds them in the device's folder of the user's backup repository.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PlayServicesDeviceShadow.class, MountedStorageShadow.class}, instrumentedPackages = "com.google.android.gms.security")
public class BackUpJobTest {

    /** The device's media store: one row a file on the device's storage, of the kind the uri names; a row's file opens by its id. */
    public static final class MediaStoreStandIn extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, relative_path TEXT, _display_name TEXT,"
                    + " title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration TEXT,"
                    + " orientation INTEGER, width INTEGER, height INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
            return true;
        }

        /** The rows the uri names: its media kind, its row when it ends in an id, and the caller's selection. */
        private static String selection(Uri uri, String where) {
            List<String> terms = new ArrayList<>();
            String path = uri.getPath();
            if (path.contains("/images/")) terms.add("media_type = 1");
            if (path.contains("/video/")) terms.add("media_type = 3");
            if (path.contains("/audio/")) terms.add("media_type = 2");
            if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) terms.add("_id = " + uri.getLastPathSegment());
            if (where != null && !where.isEmpty()) terms.add("(" + where + ")");
            return terms.isEmpty() ? null : String.join(" AND ", terms);
        }

        @Override public Cursor query(Uri uri, String[] projection, Bundle args, android.os.CancellationSignal signal) {
            args = args == null ? new Bundle() : args;
            return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                    args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
        }

        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) {
            return db.query("files", projection, selection(uri, where), args, null, null, sort);
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = db.query("files", new String[] {"_data"}, "_id = ?", new String[] {String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
                if (!row.moveToFirst()) throw new FileNotFoundException(uri.toString());
                return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, db.insert("files", null, values)); }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** A picture the camera took: a small JPEG of one colour. */
    private static byte[] picture(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** A short video the camera took: an MP4 file's type box, then its media data. */
    private static byte[] video(int length) {
        byte[] bytes = new byte[length];
        byte[] type = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
        System.arraycopy(type, 0, bytes, 0, type.length);
        int data = length - type.length;
        bytes[24] = (byte) (data >>> 24); bytes[25] = (byte) (data >>> 16); bytes[26] = (byte) (data >>> 8); bytes[27] = (byte) data;
        System.arraycopy("mdat".getBytes(StandardCharsets.US_ASCII), 0, bytes, 28, 4);
        for (int i = 32; i < length; i++) bytes[i] = (byte) (i * 31 + i / 7);
        return bytes;
    }

    /** Writes the file to the camera's folder on the device's storage and puts it into the media store. */
    private static void take(MediaStoreStandIn store, String name, byte[] bytes, long takenSeconds) throws Exception {
        boolean isVideo = name.endsWith(".mp4");
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath()); row.put("media_type", isVideo ? 3 : 1); row.put("relative_path", "DCIM/Camera/");
        row.put("_display_name", name); row.put("title", name.substring(0, name.indexOf('.'))); row.put("mime_type", isVideo ? "video/mp4" : "image/jpeg");
        row.put("_size", bytes.length); row.put("date_added", takenSeconds); row.put("date_modified", takenSeconds); row.put("datetaken", takenSeconds * 1000);
        row.put("orientation", 0); row.put("width", 64); row.put("height", 48); row.put("bucket_id", "DCIM/Camera".hashCode()); row.put("bucket_display_name", "Camera");
        if (isVideo) row.put("duration", "2000");
        store.insert(isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
    }

    /** The files the replacement holds in the user's backup repository, by their paths there. */
    private static Map<String, byte[]> held(Path repository) throws Exception {
        Map<String, byte[]> held = new TreeMap<>();
        if (Files.isDirectory(repository)) {
            try (Stream<Path> stored = Files.walk(repository)) {
                for (Path file : stored.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    held.put(repository.relativize(file).toString(), Files.readAllBytes(file));
                }
            }
        }
        return held;
    }

    @Test
    public void twoPicturesAndAVideoOfTheDeviceAreBackedUpIntoItsFolder() throws Exception {
        Path data = Files.createTempDirectory("stand-in-data");
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Map<String, byte[]> taken = new TreeMap<>();
        taken.put("IMG_0001.jpg", picture(Color.RED));
        taken.put("IMG_0002.jpg", picture(Color.BLUE));
        taken.put("VID_0003.mp4", video(3_000_000));
        long seconds = 1_700_000_000L;
        for (Map.Entry<String, byte[]> file : taken.entrySet()) {
            take(store, file.getKey(), file.getValue(), seconds += 60);
        }
        Path repository = data.resolve("cloud-storage/localuser/MobileBackup");
        try (HomeScreen signedIn = HomeScreen.reach(data)) {
            // the device's battery is charged
            HomeScreen.chargedBattery();
            HomeScreen.show(signedIn.home, "target/backup-home.png");
            // the status's spinner animates while the backup runs
            HomeScreen.framesAsTimePasses();
            HomeScreen.clickText(signedIn.home, signedIn.home.getString(R.string.backup_status_backup_now_button));
            for (int i = 0; i < 60 && held(repository).size() < taken.size(); i++) {
                HomeScreen.runStartedServices(signedIn.home.getApplication());
                idleAndWait();
                Thread.sleep(400);
            }
            HomeScreen.show(signedIn.home, "target/backup-done.png");
            // the device's folder: the handset folder prefix and the device's name (its maker and model are both robolectric)
            String folder = signedIn.home.getString(R.string.handset_folder_prefix) + "Robolectric";
            Map<String, byte[]> expected = new TreeMap<>();
            taken.forEach((name, bytes) -> expected.put(folder + "/" + name, bytes));
            Map<String, byte[]> held = held(repository);
            assertEquals(expected.keySet(), held.keySet());
            for (String path : expected.keySet()) {
                assertArrayEquals(path, expected.get(path), held.get(path));
            }
        }
    }
}
