/*
 * Tests that an asynchronous copy's job XML is read into a Job. A parser factory is assembled from
 * the app graph's FormatUtils and logger providers, with a nested file-node parser factory. Each
 * test feeds a UTF-8 string through that factory and checks the resulting job's id, status, link
 * and file nodes. The second test also covers a job with no file list, a document with no job
 * element, and a file list whose system attribute lacks its name.
 */
package com.bridato.syncdrive.android.model.transport.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvapi.model.dv.job.Job;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

/** An asynchronous copy's job response is read into the job's id, status, link and copied file nodes. */
@RunWith(RobolectricTestRunner.class)
// The parser factory is built from the app graph's FormatUtils and logger, as the graph builds it for ContentCopyAction.
public class JobXmlParserTest {

    /**
     * Builds a new factory on each call. The FormatUtils and logger providers are handed over
     * twice: once to the job parser provider, and once to the file-node parser factory that it is
     * given for the file elements. The adapter's result is cast to the job parser factory type
     * that the tests call.
     */
    private static JobXmlParser.JobParserFactory factory() {
        ApplicationComponentImpl component = AppGraphAccess.component();
        Provider<FormatUtils> formatUtils = ApplicationComponentImpl.getFormatUtilsProvider(component);
        Provider<Logger2> log = ApplicationComponentImpl.getLogProvider(component);
        return (JobXmlParser.JobParserFactory) JobParserFactoryAdapter.provide(new JobParserProvider(formatUtils, log,
                FileNodeParserFactoryAdapter.provide(new ModelViewPresenter(formatUtils, log)))).get();
    }

    /**
     * Turns the XML into UTF-8 bytes so the parser reads it from a stream, then parses one job.
     * The result can be null, as the second test shows for a document with no job element.
     */
    private static Job parse(JobXmlParser.JobParserFactory factory, String xml) throws Exception {
        return factory.create(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).parseJob();
    }

    @Test
    public void aJobWithFilesGivesItsIdStatusLinkAndEachFile() throws Exception {
        // Two files are given. The first fills every field that the asserts read. The second has
        // only a name, a size and an Artist system attribute, so both the list order and the
        // per-file attribute mapping are checked.
        Job job = parse(factory(), "<job><uid>job-42</uid><status>running</status><link>https://dv.example/jobs/job-42</link>"
                + "<files><file><name>beach.jpg</name><repository>SyncDrive</repository><parentPath>/Pictures</parentPath>"
                + "<size>2048</size><versionCreated>2024-01-31T09:05:00.000Z</versionCreated>"
                + "<systemAttribute name=\"Mime-Type\">image/jpeg</systemAttribute>"
                + "<systemAttribute name=\"Favorite\">true</systemAttribute>"
                + "<fileAttribute name=\"Width\">640</fileAttribute><checksum>c1</checksum><contentToken>t1</contentToken></file>"
                + "<file><name>song.mp3</name><size>10</size><systemAttribute name=\"Artist\">Band</systemAttribute></file>"
                + "</files></job>");

        assertEquals("job-42", job.getUid());
        assertEquals(Job.STATUS_RUNNING, job.getStatus());
        assertEquals("https://dv.example/jobs/job-42", job.getLink());
        // Files come back in document order, so index 0 is beach.jpg and index 1 is song.mp3.
        List<FileNode> files = job.getFileNodes();
        assertEquals(2, files.size());
        FileNode beach = files.get(0);
        assertEquals("beach.jpg", beach.getName());
        assertEquals("SyncDrive", beach.getRepository());
        assertEquals("/Pictures", beach.getParentPath().getPath());
        assertEquals(2048L, beach.getSize());
        // server dates are UTC
        assertEquals(1706691900000L, beach.getLastModified().getTime());
        // Named system attributes map to getters by their name attribute: Mime-Type gives the MIME
        // type, and the text true under Favorite gives isFavorite. The Width file attribute stays
        // the string 640.
        assertEquals("image/jpeg", beach.getMimeType());
        assertTrue(beach.isFavorite());
        assertEquals("640", beach.getWidth());
        assertEquals("c1", beach.getChecksum());
        assertEquals("t1", beach.getContentToken());
        assertEquals("song.mp3", files.get(1).getName());
        assertEquals(10L, files.get(1).getSize());
        assertEquals("Band", files.get(1).getArtist());
    }

    @Test
    public void aJobWithoutFilesEndsAtItsClosingTagAndABrokenFileListIsAnError() throws Exception {
        JobXmlParser.JobParserFactory factory = factory();
        // A job with no files element leaves the file node list null rather than empty.
        Job failed = parse(factory, "<job><uid>job-7</uid><status>error</status></job>");
        assertEquals("job-7", failed.getUid());
        assertEquals(Job.STATUS_ERROR, failed.getStatus());
        assertNull(failed.getFileNodes());

        // a document that never closes a job has no job
        assertNull(parse(factory, "<jobs></jobs>"));

        // a system attribute without its name cannot be read
        try {
            // The only file here has a systemAttribute with no name attribute. Parsing throws
            // XmlPullParserException for the whole document instead of skipping that attribute or
            // that file.
            parse(factory, "<job><files><file><name>a</name><systemAttribute>x</systemAttribute></file></files></job>");
            fail("a nameless system attribute was accepted");
        } catch (XmlPullParserException expected) {
            // the file list is rejected as a whole
        }
    }
}
