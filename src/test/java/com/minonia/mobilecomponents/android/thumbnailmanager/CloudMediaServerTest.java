package com.minonia.mobilecomponents.android.thumbnailmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.reqbuilder.DvRequestBuilder;
import com.bridato.syncdrive.android.model.salt.SaltTokenImpl;
import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.salt.UrlBuilder;
import com.minonia.salt.UrlRequestBuilder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;

/**
 * The media server of the cloud storage replacement, reached by the links the app builds from content tokens:
 * a picture's thumbnail for a grid cell, downloaded as the thumbnail manager does, is the stored picture scaled
 * down to fit the cell; a video's MPEG-4 alternate stream is its stored bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMediaServerTest {

    @Test
    public void aThumbnailIsTheStoredPictureScaledDownAndTheVideoStreamIsItsBytes() throws Exception {
        // The session is closed by try-with-resources even when an assertion fails, so no server
        // outlives the test.
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            // A blank 800×600 image: only its dimensions matter, and they fix the expected
            // thumbnail size below.
            BufferedImage picture = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(picture, "jpg", jpeg);
            cloud.put("DCIM/wide.jpg", jpeg.toByteArray());
            byte[] video = new byte[5000];
            // A fixed seed gives the same 5000 bytes on every run, so a failure can be reproduced
            // exactly.
            new Random(3).nextBytes(video);
            cloud.put("DCIM/clip.mp4", video);
            // Syncs the index after both files are stored so the server can resolve their tokens
            // when the links are requested.
            cloud.syncIndex();
            DvRequestBuilder links = cloud.graph.getB_provideDvRequestBuilder$personalcloud().get();

            // a grid cell's thumbnail link: the picture's content token with the cell's size
            String token = sha256(jpeg.toByteArray());
            UrlBuilder salt = cloud.graph.getB_imageLoaderProvider$personalcloud().get();
            // The token is the hex SHA-256 of the exact JPEG bytes stored, so the link names that
            // stored item.
            UrlRequestBuilder link = salt.createRequest(new SaltTokenImpl(token), salt.saltModule.getThumbnailNetworkTask(token));
            // Asks for a 160×160 cell; the server fits the picture inside it.
            link.addSize(160, 160);
            ThumbnailDownloader thumbnail = (ThumbnailDownloader) cloud.graph
                    .getB_provideThumbnailRequestFactory$personalcloud().get().create(link.resolve());
            BufferedImage scaled;
            try (InputStream in = thumbnail.getStream()) {
                scaled = ImageIO.read(in);
            } finally {
                // The downloader is closed in finally as well as the stream, so its connection is
                // released even if decoding throws.
                thumbnail.close();
            }
            // Fitting 800×600 into 160×160 gives a scale of min(160/800, 160/600) = 0.2, so
            // 160×120 with the aspect ratio kept.
            assertEquals(160, scaled.getWidth());
            assertEquals(120, scaled.getHeight());

            Map<String, String> headers = new HashMap<>();
            // The video request does not go through the thumbnail path, so the session token is
            // sent here in the header the DV API expects.
            headers.put("Authorization", "NWB token=\"" + CloudStorageSession.TOKEN + "\" authVersion=\"1.0\"");
            try (ResponseBody stream = cloud.graph.getB_provideDvApiFactory$personalcloud().get().get()
                    .getFileContent(links.fetchVideoMpeg4(sha256(video)), headers, new HashMap<>()).execute().body()) {
                // The stream must equal the stored bytes exactly, with no transcoding.
                assertArrayEquals(video, stream.bytes());
            }
        }
    }

    /**
     * Lowercase hex SHA-256, the form used here as a content token.
     */
    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            // For a byte, %02x formats the unsigned value, so a negative byte such as -1 becomes
            // "ff"; every byte gives two characters, and the 32-byte digest gives 64.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
