/*
 * Parses a five-file full-sync document with the app's request builder, writes the resulting
 * commands into the vault database through the graph's database manager, then counts items with a
 * client sync manager from the graph's factory. The writer and the manager use the same vault
 * database the graph provides, so the counts read the rows written earlier in the same test. The
 * write must therefore come before any countItems call.
 */
package com.minonia.mobilecomponents.android.clientsync.managers;

import static org.junit.Assert.assertEquals;

import android.content.SyncResult;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.clientsync.matcher.Matcher;
import com.minonia.mobilecomponents.android.clientsync.sqlite.DatabaseManager;
import com.minonia.mobilecomponents.android.clientsync.transport.xml.XmlFullSyncParser;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library counts the synced vault items of each data class: photos, videos and music by media type, documents by extension. */
@RunWith(RobolectricTestRunner.class)
// The items are written by the app's sync writer and counted by a client sync manager from the app's factory.
public class ClientSyncManagerTest {

    @Test
    public void itemsAreCountedAndListedByDataClass() throws Exception {
        ApplicationComponentImpl graph = AppGraphAccess.component();
        // The callback answers IGNORED, but five commands never fill a batch of 100, so parse()
        // returns all of them for the writer.
        Commands commands = graph.getB_provideDvSyncRequestBuilder$personalcloud().get().createParser(new ByteArrayInputStream((
                "<fullSync>" + file("/Photos/a.jpg", "image/jpeg") + file("/Photos/b.heic", "image/heic")
                        + file("/Videos/c.mp4", "video/mp4") + file("/Docs/d.pdf", "application/pdf")
                        + file("/Music/e.mp3", "audio/mpeg") + "</fullSync>").getBytes(StandardCharsets.UTF_8)),
                (batch, token) -> XmlFullSyncParser.ProcessCommandsCallback.Result.IGNORED, "etag").parse();
        DatabaseManager writer = (DatabaseManager) graph.getB_provideDatabaseManagerFactory$personalcloud().get().get();
        // The writer is given a SyncResult before build(), and its insert and delete counts go
        // there. This test does not check them.
        writer.setSyncResult(new SyncResult());
        writer.build().processCommands(graph.getB_vaultDatabaseHelperProvider$personalcloud().get().getWritableDatabase(),
                commands, "Repo");

        ClientSyncManager manager = graph.getB_clientSyncManagerFactory$personalcloud().get().create();
        // One data class at a time gives 2, 1, 1 and 1. The four-class query at the end gives 5,
        // their sum, so each of the five files is counted in exactly one of these classes.
        assertEquals(2, manager.countItems(Matcher.DEFAULT, Set.of(32L)));
        assertEquals(1, manager.countItems(Matcher.DEFAULT, Set.of(64L)));
        assertEquals(1, manager.countItems(Matcher.DEFAULT, Set.of(16L)));
        assertEquals(1, manager.countItems(Matcher.DEFAULT, Set.of(4L)));
        // several data classes count together; the folders made for the files count in none
        assertEquals(3, manager.countItems(Matcher.DEFAULT, Set.of(32L, 64L)));
        assertEquals(5, manager.countItems(Matcher.DEFAULT, Set.of(32L, 64L, 16L, 4L)));
    }

    /**
     * Builds one storeFile element of size 100 whose Mime-Type system attribute carries the given
     * type.
     */
    private static String file(String path, String mimeType) {
        return "<storeFile path=\"" + path + "\"><size>100</size><systemAttribute name=\"Mime-Type\">" + mimeType
                + "</systemAttribute></storeFile>";
    }
}
