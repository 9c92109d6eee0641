/*
 * Writes rows straight into the vault database's file and print_folder tables through the graph's
 * database helper, then reads them back through the graph's PrintsDao. The rows are chosen to
 * prove what the two queries leave out and how they sort: an audio file and a picture with no
 * checksum or token are left out, print items sort by version date, and print folder items sort by
 * the date each entered the folder.
 */
package com.minonia.android.features.printservice.sdk;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.cloud.sdk.CloudItemRequest;
import com.minonia.cloud.sdk.PrintItemsQuery;
import com.minonia.cloud.sdk.SortBy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The graph's prints store reads the vault database's cloud pictures and print folder, newest first. */
@RunWith(RobolectricTestRunner.class)
public class VaultPrintsDaoTest {

    @Test
    public void printItemsAreCloudPicturesAndPrintFolderItemsComeFromThePrintFolder() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        SQLiteDatabase db = ApplicationComponentImpl.vaultDatabaseHelperProvider(component).get().getWritableDatabase();
        // file returns the new row id, which the print_folder rows below use as their file_id.
        long older = file(db, "older.jpg", "sum-1", "token-1", "image/jpeg", 1000L);
        long newer = file(db, "newer.png", "sum-2", "token-2", "image/png", 2000L);
        // Audio and a picture with no checksum or token are both newer than the two pictures, yet
        // neither appears in the results below.
        file(db, "song.mp3", "sum-3", "token-3", "audio/mpeg", 3000L);
        file(db, "unsynced.jpg", null, null, "image/jpeg", 4000L);
        // the older picture went into the print folder last
        printFolder(db, newer, 10L);
        printFolder(db, older, 20L);

        // the cloud handler's store, as the print service's cloud interface gets it
        PrintsDao dao = component.getB_printsDao$personalcloud().get();
        // Sorted by upload date: newer.png (2000) comes before older.jpg (1000).
        assertEquals(Arrays.asList("newer.png", "older.jpg"), names(dao.getPrintItems(new PrintItemsQuery(SortBy.DATE_UPLOADED))));
        ArrayList<CloudItemRequest> folder = dao.getPrintFolderItems(new PrintItemsQuery(SortBy.DATE_ADDED));
        assertEquals(Arrays.asList("older.jpg", "newer.png"), names(folder));
        // folder.get(0) is older.jpg, so it carries token-1 and sum-1.
        assertEquals("token-1", folder.get(0).getContentToken());
        assertEquals("sum-1", folder.get(0).getChecksum());
    }

    /**
     * Fills every column with fixed values except name, checksum, token, MIME type and creation
     * time. insertOrThrow throws instead of returning -1, so a schema mismatch fails the test at
     * setup.
     */
    private static long file(SQLiteDatabase db, String name, String checksum, String token, String type, long created) {
        ContentValues row = new ContentValues();
        row.put("repository", "SyncDrive");
        row.put("parentPath", "/Pictures");
        row.put("name", name);
        row.put("file", 1);
        row.put("databaseVersion", 1);
        row.put("checksum", checksum);
        row.put("contentToken", token);
        row.put("mimeType", type);
        row.put("versionCreated", created);
        row.put("size", 100L);
        return db.insertOrThrow("file", null, row);
    }

    /**
     * Links a file row to the print folder by its id, with the date it was added.
     */
    private static void printFolder(SQLiteDatabase db, long fileId, long added) {
        ContentValues row = new ContentValues();
        row.put("file_id", fileId);
        row.put("print_folder_date", added);
        db.insertOrThrow("print_folder", null, row);
    }

    private static List<String> names(List<CloudItemRequest> items) {
        List<String> names = new ArrayList<>();
        for (CloudItemRequest item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
