/*
 * Backs up files through the UploadApi that CloudStorageSession's component graph builds, with the
 * stored files kept under the session's local folder. The first test writes a 300,000-byte file,
 * sees that the content query finds nothing, and sends the file in two chunks. It then finalizes
 * with their tokens through listFileNodes and checks the node, the stored bytes and a repeated
 * query. The second test rewrites the file after its chunk went up and expects the finalize to
 * fail with code err_clear_progress_db. Static helpers build the query, the file request, the
 * folder item and the hex checksum.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem;
import com.minonia.mobilecomponents.android.dvapi.model.dv.chunk.ChunkBody;
import com.minonia.mobilecomponents.android.dvapi.model.dv.query.QueryChallengeResponse;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentCreateRequestOkHttp;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ContentRequest;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.FileRequestItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.TransportCallback;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Backing up a file through the upload operations the graph builds, against the cloud storage replacement: the
 * content query finds nothing for new content, the file goes up in chunks whose tokens the finalize joins into
 * the file it stores, and asked again the query answers with the content the account now holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUploadOperationsTest {

    @Test
    public void aFileGoesUpInChunksAndTheCloudThenHoldsIt() throws Exception {
        // try-with-resources closes the session even when an assertion fails.
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            UploadApi upload = cloud.graph.getB_uploadApi$personalcloud().get();
            byte[] bytes = new byte[300_000];
            // The fixed seed 7 gives the same bytes, and so the same checksum, on every run.
            new Random(7).nextBytes(bytes);
            File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "VID_0001.mp4");
            Files.write(video.toPath(), bytes);
            // This lowercase hex SHA-256 serves as the query's checksum and as the folder item's
            // checksum and content token.
            String checksum = sha256(bytes);

            assertNull(upload.submitQuery(query(checksum, video)).getContent());

            List<String> tokens = new ArrayList<>();
            Progress progress = new Progress();
            try (FileInputStream in = new FileInputStream(video)) {
                // With 300,000 bytes and a 200,000 step, start takes the values 0 and 200,000. The
                // first chunk is 200,000 bytes and the second is min(200,000, 100,000), or
                // 100,000, which gives two tokens in upload order.
                for (int start = 0; start < bytes.length; start += 200_000) {
                    // Each chunk reads the shared file channel at its own offset and length; the
                    // stream is opened once and closed after both chunks.
                    ContentCreateRequestOkHttp chunk = new ContentCreateRequestOkHttp(in.getChannel(), start,
                            Math.min(200_000, bytes.length - start));
                    chunk.setFileName(video.getName());
                    // Both chunks report to the same Progress, so its total adds up across them.
                    ChunkBody body = upload.uploadChunk(chunk, progress);
                    tokens.add(body.getContentToken());
                }
            }
            FileRequestItem item = fileRequest(video, bytes.length, tokens);
            List<FileNode> nodes = upload.listFileNodes(item, folderItem(video, checksum));

            // A total of 300,000 means the progress reports over both chunks add up to the file's
            // length.
            assertEquals(bytes.length, progress.sent);
            assertEquals(1, nodes.size());
            assertEquals("VID_0001.mp4", nodes.get(0).getName());
            assertEquals(bytes.length, nodes.get(0).getSize());
            assertEquals(checksum, nodes.get(0).getChecksum());
            // The stored file is found by name anywhere under the user's folder. get() throws
            // NoSuchElementException if it is absent, and the walk stream is closed by the try.
            try (Stream<Path> stored = Files.walk(cloud.folder.resolve(CloudStorageSession.USER))) {
                Path file = stored.filter(p -> p.getFileName().toString().equals("VID_0001.mp4")).findFirst().get();
                assertArrayEquals(bytes, Files.readAllBytes(file));
            }

            // The query with the same checksum now returns content whose token equals that
            // checksum.
            QueryChallengeResponse held = upload.submitQuery(query(checksum, video));
            assertNotNull(held.getContent());
            assertEquals(checksum, held.getContent().getContentToken());
        }
    }

    /** Content whose bytes do not match the checksum the finalize names is refused (400, 2216): the queue clears. */
    @Test
    public void aFinalizeWhoseContentDoesNotMatchItsChecksumClearsTheProgress() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            UploadApi upload = cloud.graph.getB_uploadApi$personalcloud().get();
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_0002.jpg");
            Files.write(photo.toPath(), new byte[] {1, 2, 3});
            List<String> tokens = new ArrayList<>();
            try (FileInputStream in = new FileInputStream(photo)) {
                // One chunk covers all three bytes {1, 2, 3}, starting at offset 0.
                ContentCreateRequestOkHttp chunk = new ContentCreateRequestOkHttp(in.getChannel(), 0, 3);
                chunk.setFileName(photo.getName());
                tokens.add(upload.uploadChunk(chunk, new Progress()).getContentToken());
            }
            // the file changed after its chunk went up
            Files.write(photo.toPath(), new byte[] {4, 5, 6});
            try {
                // The finalize names the SHA-256 of {4, 5, 6}, but the uploaded content is {1, 2,
                // 3}, so the two disagree even though the size stays 3.
                upload.listFileNodes(fileRequest(photo, 3, tokens), folderItem(photo, sha256(new byte[] {4, 5, 6})));
                // fail throws AssertionError, which the DvtException catch does not take, so the
                // test fails when the finalize succeeds.
                fail("finalized content that does not match its checksum");
            } catch (DvtException e) {
                assertEquals("err_clear_progress_db", e.getCode());
            }
        }
    }

    /** The progress the chunk uploads report. */
    static final class Progress implements TransportCallback {
        /**
         * Running total of the bytes reported through onProgress; it starts at zero.
         */
        long sent;

        @Override
        public void onStatusChanged(TransferStatus transferStatus) {
        }

        @Override
        public void onProgress(int bytes) {
            // Each report is an int, and the reports add into a long.
            sent += bytes;
        }

        @Override
        public void onChunkCompleted(ChunkRef chunk) {
        }
    }

    /**
     * Builds the content query from the checksum, the file's path and its file Uri.
     */
    static ContentRequest query(String checksum, File file) {
        ContentRequest query = new ContentRequest();
        query.setChecksum(checksum);
        query.setLocalPath(file.getPath());
        query.setUri(Uri.fromFile(file));
        return query;
    }

    /**
     * Builds the finalize request: the file name is the full path, the tokens are the chunk tokens
     * in order, and the repository is the session's REPOSITORY.
     */
    static FileRequestItem fileRequest(File file, long size, List<String> tokens) {
        FileRequestItem item = new FileRequestItem();
        item.setFileName(file.getPath());
        item.setUri(Uri.fromFile(file));
        // The name picks the type: "IMG_0002.jpg" gives image/jpeg, and any other name, such as
        // "VID_0001.mp4", gives video/mp4, each with the given size.
        item.setContentType(new ContentType(file.getName().endsWith(".jpg") ? "image/jpeg" : "video/mp4", size));
        item.setLastModifiedDate(new Date(file.lastModified()));
        item.setContentTokens(tokens);
        ItemRepositoryQuery repository = new ItemRepositoryQuery();
        repository.setName(CloudStorageSession.REPOSITORY);
        item.setRepoQuery(repository);
        return item;
    }

    /**
     * The same checksum value is set as both the checksum and the content token.
     */
    static ClientSyncFolderItem folderItem(File file, String checksum) {
        ClientSyncFolderItem folderItem = new ClientSyncFolderItem(file.getName());
        folderItem.setChecksum(checksum);
        folderItem.setContentToken(checksum);
        return folderItem;
    }

    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            // %02x on a byte prints its unsigned value as two lowercase hex digits: -1 gives "ff"
            // and 10 gives "0a". The 32 digest bytes make 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
