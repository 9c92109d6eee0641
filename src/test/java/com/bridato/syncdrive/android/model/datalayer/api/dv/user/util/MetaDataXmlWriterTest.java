/*
 * Builds a MetaDataXmlWriter from the graph's data storage, logger and tracked output stream
 * factory, hands it two file nodes and checks the file it writes. The checks cover three things:
 * the file sits in the upload cache directory, its name starts with the given prefix, and its full
 * XML text matches. The expected text fixes the element order inside each file (name, parentPath,
 * size, checksum, contentToken), takes the namespace from the configuration and expects special
 * characters in names to be escaped.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.DataStorage;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;
import com.minonia.mobilecomponents.android.dvapi.model.dv.finalize.Files;
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode;
import com.minonia.mobilecomponents.android.dvapi.repo.Path;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finalizing a sync writes the uploaded files' name, folder, size, checksum and content token as DV metadata XML in the upload cache. */
@RunWith(RobolectricTestRunner.class)
// Built as the graph builds it for ClientSyncFinalizer, from the graph's data storage, logger and tracked file streams.
public class MetaDataXmlWriterTest {

    /**
     * Sets only the five fields the XML is expected to carry.
     */
    private static FileNode file(String name, String folder, long size, String checksum, String token) {
        FileNode node = new FileNode();
        node.setName(name);
        node.setParentPath(new Path(folder));
        node.setSize(size);
        node.setChecksum(checksum);
        node.setContentToken(token);
        return node;
    }

    @Test
    public void writesEachFileAsAnElementOfTheDvNamespace() throws Exception {
        ApplicationComponentImpl component = AppGraphAccess.component();
        DataStorage storage = component.getB_provideDataStorage$personalcloud().get();
        MetaDataXmlWriter writer = new MetaDataXmlWriter(storage, ApplicationComponentImpl.getLogProvider(component).get(),
                component.getB_provideTrackedFileOutputStreamFactory$personalcloud().get());
        SncConfigManager config = ApplicationComponentImpl.getSncConfigManagerProvider(component).get();
        Files files = new Files();
        files.addFileNode(file("beach.jpg", "/Pictures", 2048L, "c1", "t1"));
        // Files appear in the XML in the order they were added, and the ampersand in this name
        // tests escaping.
        files.addFileNode(file("a&b.txt", "/Documents", 5L, "c2", "t2"));

        // Returns the path of the written file, whose name begins with "sync-1".
        String path = writer.generateMetaData(files, config, "sync-1");

        File written = new File(path);
        assertEquals(new File(storage.getUploadCacheDir()), written.getParentFile());
        // The name is the prefix, then three underscore-separated number groups, then ".xml", as
        // in "sync-1_12_34_56.xml". The first argument prints the real name if the match fails.
        assertTrue(written.getName(), written.getName().matches("sync-1_\\d+_\\d+_\\d+\\.xml"));
        // No whitespace is expected between elements, and "a&b.txt" must appear as "a&amp;b.txt".
        // java.nio.file.Files is fully qualified because Files already names the DV Files class
        // here.
        assertEquals("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>"
                + "<files xmlns=\"" + config.getDvNamespace() + "\">"
                + "<file><name>beach.jpg</name><parentPath>/Pictures</parentPath><size>2048</size>"
                + "<checksum>c1</checksum><contentToken>t1</contentToken></file>"
                + "<file><name>a&amp;b.txt</name><parentPath>/Documents</parentPath><size>5</size>"
                + "<checksum>c2</checksum><contentToken>t2</contentToken></file></files>",
                new String(java.nio.file.Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));
    }
}
