package com.bridato.syncdrive.android.model.datalayer.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.repo.ContentType;
import com.minonia.mobilecomponents.android.dvapi.repo.FileContentInfo;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The on-device store writes a download's stream to its file, resumes at the bytes written and deletes the part file on cancel. */
@RunWith(RobolectricTestRunner.class)
public class AppModuleDownloadTest {

    private static final byte[] CONTENT = "0123456789".getBytes();

    @Test
    public void storeFileResumesAShortStreamAndACancelRemovesThePartFile() throws Exception {
        // the file download controller's store, as the graph's DvServiceFactory lookup hands it out
        LocalStore store = ApplicationComponentImpl.getMediaStoreDataStore(AppGraphAccess.component());
        LocalDownload.Request request = new LocalDownload.Request();
        File[] files = new File[1];

        // the connection drops after 4 bytes: they stay on disk as the resume point
        store.storeFile(false, request, content(new ByteArrayInputStream(CONTENT, 0, 4)), "DOCUMENT", null, files, "DOCUMENT");
        assertEquals(4L, store.getSum());
        assertEquals(CONTENT.length, request.getTotalSize());
        // the controller asks the server for the rest from getSum(); the store appends it
        Path path = store.storeFile(false, request, content(new ByteArrayInputStream(CONTENT, 4, 6)), "DOCUMENT", null, files, "DOCUMENT");
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(path.getPath()).toPath()));
        assertEquals(CONTENT.length, request.getBytesTransferred());
        assertEquals(0L, store.getSum());

        // a cancel while the stream is read (the controller's cancel from another thread) deletes the partial file
        LocalStore next = ApplicationComponentImpl.getMediaStoreDataStore(AppGraphAccess.component());
        InputStream cancelling = new ByteArrayInputStream(CONTENT) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                next.cancelDownload();
                return super.read(b, off, Math.min(len, 3));
            }
        };
        File[] cancelled = new File[1];
        assertNull(next.storeFile(false, new LocalDownload.Request(), content(cancelling, "other.part"), "DOCUMENT", null,
                cancelled, "DOCUMENT"));
        assertNull(cancelled[0]);
        assertFalse(new File(new File(path.getPath()).getParentFile(), "other.part").exists());
        assertTrue(new File(path.getPath()).exists());
    }

    private static FileContentInfo content(InputStream stream) {
        return content(stream, "report.txt.part");
    }

    private static FileContentInfo content(InputStream stream, String name) {
        FileContentInfo info = new FileContentInfo(name, new ContentType("text/plain", CONTENT.length));
        info.setStream(stream);
        return info;
    }
}
