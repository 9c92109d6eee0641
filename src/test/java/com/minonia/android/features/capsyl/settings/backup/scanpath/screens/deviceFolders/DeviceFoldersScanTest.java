/*
 * Checks the backup folder scan against a content provider registered under the "media" authority,
 * which keeps one row per file in an in-memory SQLite table. The test fills that table with four
 * pictures in three folders, grants the media permissions, turns photo backup on and saves one
 * folder as chosen. It then starts the view model's scan and polls its loading flow until the scan
 * ends. Finally it reads the listed folders, their order and which are switched on.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The backup folders scan lists the device folders holding media of a type backed up, those saved for backup first and switched on. */
@RunWith(RobolectricTestRunner.class)
// The view model comes from the factory the device folders screen is injected with; the folders from the device's media store.
public class DeviceFoldersScanTest {

    /** The device's media store: its files table, one row a file, grouped by the columns a query asks to group by. */
    public static final class MediaStoreStandIn extends ContentProvider {
        /**
         * An in-memory database with no file. Each provider instance starts with an empty table.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        @Override public boolean onCreate() {
            // Rows share bucket_id when their files share a folder, so a query grouped by bucket
            // gets one row per folder.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, relative_path TEXT, _display_name TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, duration TEXT, bucket_id INTEGER, bucket_display_name TEXT)");
            return true;
        }
        /**
         * The group-by columns arrive as an array and are joined with commas into a GROUP BY
         * clause. For example, {"bucket_id"} gives "bucket_id" and one result row per folder. With
         * no group array, every matching file is its own row.
         */
        @Override public Cursor query(Uri uri, String[] projection, android.os.Bundle args, android.os.CancellationSignal signal) {
            String[] group = args.getStringArray(ContentResolver.QUERY_ARG_GROUP_COLUMNS);
            return db.query("files", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                    group == null ? null : String.join(",", group), null, args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
        }
        /**
         * The overload without a Bundle never groups.
         */
        @Override public Cursor query(Uri uri, String[] projection, String where, String[] args, String sort) { return db.query("files", projection, where, args, null, null, sort); }
        @Override public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values))); }
        /**
         * Type lookup, delete and update change nothing: getType answers null, and both writes
         * report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * JUnit runs this after every test, pass or fail, so the settings written below go through
     * AppGraphAccess.forgetSettings before the next test.
     */
    @After public void forgetTheSettingsDatabase() { AppGraphAccess.forgetSettings(); }

    @Test
    public void theScanListsTheFoldersWithPicturesAndSwitchesOnTheSavedOnes() throws Exception {
        // The settings, the backup path helper and the view model factory all come from this one
        // graph, so they share state.
        ApplicationComponentImpl component = AppGraphAccess.component();
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // two pictures in WhatsApp's folder, one in the downloads and one in the camera's, which is backed up anyway
        for (String path : new String[] {"DCIM/Camera/IMG_1.jpg", "Download/receipt.jpg", "WhatsApp/Media/WhatsApp Images/IMG-1.jpg", "WhatsApp/Media/WhatsApp Images/IMG-2.jpg"}) {
            // "Download/receipt.jpg" gives the folder "Download" and the display name
            // "receipt.jpg".
            String folder = path.substring(0, path.lastIndexOf('/'));
            ContentValues row = new ContentValues();
            // media_type 1 is MediaStore's image type, matching image/jpeg. The relative path
            // keeps a trailing slash, as in "Download/".
            row.put("media_type", 1); row.put("relative_path", folder + "/"); row.put("_display_name", path.substring(folder.length() + 1)); row.put("mime_type", "image/jpeg");
            // The two files in one folder get the same hashCode as bucket_id. "DCIM/Camera" is
            // named "Camera".
            row.put("_size", 2048); row.put("date_added", 1700000000L); row.put("bucket_id", folder.hashCode()); row.put("bucket_display_name", folder.substring(folder.lastIndexOf('/') + 1));
            store.insert(Uri.parse("content://media/external/file"), row);
        }
        // Granted on the shadow application, so permission checks during the scan see them as
        // held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.ACCESS_MEDIA_LOCATION);
        // A value of 1 for photos.sync marks pictures as a type backed up.
        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "photos.sync");
        // WhatsApp's pictures were chosen for backup before
        ApplicationComponentImpl.getBackupPathHelper(component).saveFilteredSources(new ArrayList<>(List.of("/WhatsApp/Media/WhatsApp Images")));
        DeviceFoldersViewModel viewModel = ApplicationComponentImpl.createDeviceFoldersAdapter(component).create(DeviceFoldersViewModel.class);
        // The scan's end shows only through the loading flow, which the next line polls.
        viewModel.scanFolders(true, true);
        // Checks every 50 ms for at most 10000 ms, that is 200 checks. If loading is still on
        // after that, the next assertion fails.
        for (int waited = 0; viewModel.getLoadingFlow().getValue() && waited < 10000; waited += 50) Thread.sleep(50);
        assertFalse(viewModel.getLoadingFlow().getValue());
        List<DeviceFolderScreenState> folders = viewModel.getSelectedFoldersFlow().getValue();
        // The camera folder is absent even though it holds a picture. The saved folder comes
        // first, then "Download/", which appears as "/Download".
        assertEquals(List.of("/WhatsApp/Media/WhatsApp Images", "/Download"), folders.stream().map(f -> f.getModel().getPath()).collect(Collectors.toList()));
        // Only the saved folder is switched on.
        assertEquals(List.of(true, false), folders.stream().map(DeviceFolderScreenState::getEnabled).collect(Collectors.toList()));
    }
}
