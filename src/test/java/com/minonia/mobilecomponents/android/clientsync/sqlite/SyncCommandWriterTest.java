/*
 * Runs sync XML through the app's parser and database manager into the graph's vault database,
 * then reads the stored rows back with raw SQL. write() parses, attaches a fresh SyncResult and
 * processes the commands under repository Repo, and rows() flattens a query's result into
 * pipe-joined strings. All writes share the one vault database field, so each write in the test
 * sees the rows the earlier ones left.
 */
package com.minonia.mobilecomponents.android.clientsync.sqlite;

import static org.junit.Assert.assertEquals;

import android.content.SyncResult;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sync's commands are written to the vault cache: each file under its folders with its attributes, and a delete removes it. */
@RunWith(RobolectricTestRunner.class)
// The commands come from the app's full-sync parser and the writer from its database manager, as the sync adapter takes them.
public class SyncCommandWriterTest {

    private final ApplicationComponentImpl graph = AppGraphAccess.component();
    private final SQLiteDatabase vault = graph.getB_vaultDatabaseHelperProvider$personalcloud().get().getWritableDatabase();

    @Test
    public void filesAreStoredUnderTheirFoldersAndDeleted() throws Exception {
        // a.jpg sits two folders deep and b.png one. The expected rows hold two folder rows
        // (Photos under /, 2020 under /Photos) plus the two files: four rows, which matches the
        // numInserts of 4 below.
        SyncResult result = write("<fullSync><storeFile path=\"/Photos/2020/a.jpg\"><size>2048</size><checksum>c0ffee</checksum>"
                + "<contentToken>tok-a</contentToken><systemAttribute name=\"Mime-Type\">image/jpeg</systemAttribute>"
                + "<systemAttribute name=\"Width\">640</systemAttribute><systemAttribute name=\"Favorite\">true</systemAttribute>"
                + "<systemAttribute name=\"Screenshot\">1</systemAttribute></storeFile>"
                + "<storeFile path=\"/Photos/b.png\"><size>10</size></storeFile></fullSync>");

        // the parent folders get rows of their own (file = 0), the files are rows with file = 1
        assertEquals(List.of("/|Photos|0|1024|null", "/Photos|2020|0|1024|null", "/Photos|b.png|1|10|null",
                "/Photos/2020|a.jpg|1|2048|tok-a"), rows("SELECT parentPath, name, file, size, contentToken FROM file "
                + "WHERE repository = 'Repo' ORDER BY parentPath, name"));
        // The extension comes from the file name, the width from the Width attribute, and the
        // Favorite value true is stored as 1.
        assertEquals(List.of("jpg|image/jpeg|640|1|c0ffee"), rows("SELECT extension, mimeType, width, favorite, checksum "
                + "FROM file WHERE name = 'a.jpg'"));
        // the screenshot mark goes to its own table
        assertEquals(List.of("1"), rows("SELECT s.state FROM screenshots s JOIN file f ON f._id = s.file_Id WHERE f.name = 'a.jpg'"));
        assertEquals(4, result.stats.numInserts);

        // storing a file again replaces its row; a delete removes it
        write("<fullSync><storeFile path=\"/Photos/b.png\"><size>12</size></storeFile></fullSync>");
        // There is still one row for b.png, now with size 12, so the second store replaced the row
        // rather than adding one.
        assertEquals(List.of("12"), rows("SELECT size FROM file WHERE name = 'b.png'"));
        SyncResult deleted = write("<fullSync><delete path=\"/Photos/b.png\"/></fullSync>");
        assertEquals(List.of(), rows("SELECT name FROM file WHERE name = 'b.png'"));
        assertEquals(1, deleted.stats.numDeletes);
        assertEquals(List.of("a.jpg"), rows("SELECT name FROM file WHERE file = 1"));
    }

    /**
     * A new SyncResult per call limits the insert and delete counts to that one write, as the
     * delete's count of 1 shows.
     */
    private SyncResult write(String xml) throws Exception {
        Commands commands = graph.getB_provideDvSyncRequestBuilder$personalcloud().get()
                .createParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
                        (batch, token) -> XmlFullSyncParser.ProcessCommandsCallback.Result.IGNORED, "etag").parse();
        DatabaseManager manager = (DatabaseManager) graph.getB_provideDatabaseManagerFactory$personalcloud().get().get();
        SyncResult result = new SyncResult();
        manager.setSyncResult(result);
        manager.build().processCommands(vault, commands, "Repo");
        return result;
    }

    /**
     * Joins a row's columns with |. A NULL column comes back from getString as null, which
     * StringBuilder appends as the text null, as in the expected folder rows. The cursor is closed
     * when the loop ends.
     */
    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = vault.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
