package com.minonia.mobilecomponents.android.clientsync.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.clientsync.observables.ClientSyncManagerListener;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The vault sync, as the client sync manager the graph's factory makes runs it, brings what the cloud storage
 * replacement holds into the app's index: a first sync reads the full sync, later ones the changes since the
 * repository version they kept: a deleted file leaves the index, and when nothing changed the index stays.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudIndexSyncTest {

    @Test
    public void whatTheCloudHoldsEntersTheIndexAndADeletedFileLeavesIt() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            cloud.put("DCIM/beach.jpg", jpeg(40, 30));
            java.nio.file.Path notes = cloud.put("Documents/notes.txt", "hello".getBytes(StandardCharsets.UTF_8));

            assertEquals("synced", sync(cloud));
            List<String> both = indexedFiles(cloud);
            assertEquals(2, both.size());
            assertTrue(both.get(0), both.get(0).matches("/DCIM beach.jpg \\d+ [0-9a-f]{64} image/jpeg 40x30"));
            assertTrue(both.get(1), both.get(1).matches("/Documents notes.txt 5 [0-9a-f]{64} text/plain nullxnull"));

            Files.delete(notes);
            assertEquals("synced", sync(cloud));
            assertEquals(both.subList(0, 1), indexedFiles(cloud));

            // nothing changed since: the repository's etag is the version the index holds, so no changes are asked
            assertEquals("synced", sync(cloud));
            assertEquals(both.subList(0, 1), indexedFiles(cloud));
        }
    }

    /** Runs one sync inline, as a standalone sync request does, and waits for its outcome. */
    static String sync(CloudStorageSession cloud) throws InterruptedException {
        ClientSyncManager manager = cloud.graph.getB_clientSyncManagerFactory$personalcloud().get()
                .createWithType(RequestSyncType.STANDALONE, "");
        AtomicReference<String> outcome = new AtomicReference<>();
        manager.registerObserver(new ClientSyncManagerListener() {
            @Override
            public void onManagerStateChanged(ClientSyncManager m, boolean ready) {
                outcome.set("synced");
            }

            @Override
            public void onFoldersCleared(ClientSyncManager m, List value) {
                outcome.set("failed");
            }

            @Override
            public void onManagerReady(ClientSyncManager m) {
            }
        }, false);
        manager.startSync();
        for (int i = 0; i < 200 && outcome.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return outcome.get();
    }

    /** The files of the index: folder, name, size, content token, media type and picture size. */
    static List<String> indexedFiles(CloudStorageSession cloud) {
        SQLiteDatabase db = cloud.graph.getB_vaultDatabaseHelperProvider$personalcloud().get().getReadableDatabase();
        List<String> files = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT parentPath, name, size, contentToken, mimeType, width, height FROM file"
                + " WHERE repository = ? AND file = ? ORDER BY parentPath, name",
                new String[] {CloudStorageSession.REPOSITORY, "1"})) {
            while (c.moveToNext()) {
                files.add(c.getString(0) + " " + c.getString(1) + " " + c.getLong(2) + " " + c.getString(3) + " "
                        + c.getString(4) + " " + c.getString(5) + "x" + c.getString(6));
            }
        }
        return files;
    }

    static byte[] jpeg(int width, int height) throws java.io.IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(width / 2, height / 2, 0xff8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
