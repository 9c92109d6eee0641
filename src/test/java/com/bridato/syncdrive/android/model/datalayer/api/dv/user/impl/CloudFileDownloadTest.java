package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UserDvRequestApi;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheEntry;
import com.minonia.android.testsupport.CloudStorageSession;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cloud file's details and content through the graph's user API, from the cloud storage replacement: the
 * details name it and give its size; the download gets the whole file, a download resumed at an offset gets the
 * rest of it (206), and one whose cached copy carries the file's etag gets nothing new (304).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFileDownloadTest {

    @Test
    public void aCloudFileIsDescribedDownloadedResumedAndRevalidated() throws Exception {
        try (CloudStorageSession cloud = new CloudStorageSession()) {
            byte[] bytes = "0123456789".getBytes();
            cloud.put("Documents/plan.txt", bytes);
            UserDvRequestApi userApi = cloud.graph.getB_provideUserDvRequestApi$personalcloud().get();

            FileNode details = userApi.getFileNodes(CloudStorageSession.REPOSITORY, "",
                    List.of(new Path("/Documents/plan.txt"))).get(0);
            assertEquals("plan.txt", details.getName());
            assertEquals(10, details.getSize());

            FileDetailQueryParameters file = new FileDetailQueryParameters();
            file.setListOfBranches(List.of(new Path("http://localhost:18472/dv/user/" + CloudStorageSession.USER
                    + "/repository/" + CloudStorageSession.REPOSITORY + "/file?path=%2FDocuments%2Fplan.txt")));
            FileCacheEntry cache = new FileCacheEntry();
            FileContentInfo whole = userApi.getFileContentInfo(file, cache, 0);
            assertEquals("plan.txt", whole.getFilename());
            assertArrayEquals(bytes, read(whole));
            assertEquals(10, cache.getFileSize());

            // the cached part holds 6 bytes: the rest comes as a range
            FileContentInfo rest = userApi.getFileContentInfo(file, cache, 6);
            assertArrayEquals("6789".getBytes(), read(rest));
            assertEquals(10, rest.getContentType().getSize());

            // a whole download of a copy the cache holds with the file's etag: not modified
            cache.setFileSize(0);
            assertNull(userApi.getFileContentInfo(file, cache, 0));

            // a preview of a document item downloads the file itself
            file.setOnlyPreview(true);
            file.setTypeOfItem("DOCUMENT");
            assertArrayEquals(bytes, read(userApi.getFileContentInfo(file, new FileCacheEntry(), 0)));
        }
    }

    static byte[] read(FileContentInfo info) throws Exception {
        try (InputStream in = info.getStream()) {
            return in.readAllBytes();
        }
    }
}
