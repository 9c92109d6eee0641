package com.minonia.mobilecomponents.android.clientsync.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.minonia.android.testsupport.CloudStorageSession;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

            assertEquals("synced", cloud.syncIndex());
            List<String> both = cloud.indexedFiles();
            assertEquals(2, both.size());
            assertTrue(both.get(0), both.get(0).matches("/DCIM beach.jpg \\d+ [0-9a-f]{64} image/jpeg 40x30"));
            assertTrue(both.get(1), both.get(1).matches("/Documents notes.txt 5 [0-9a-f]{64} text/plain nullxnull"));

            Files.delete(notes);
            assertEquals("synced", cloud.syncIndex());
            assertEquals(both.subList(0, 1), cloud.indexedFiles());

            // nothing changed since: the repository's etag is the version the index holds, so no changes are asked
            assertEquals("synced", cloud.syncIndex());
            assertEquals(both.subList(0, 1), cloud.indexedFiles());
        }
    }

    static byte[] jpeg(int width, int height) throws java.io.IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(width / 2, height / 2, 0xff8800);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
