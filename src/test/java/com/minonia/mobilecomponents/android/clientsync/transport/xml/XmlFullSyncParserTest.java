/*
 * Feeds full-sync XML to a parser made by the app's request builder and checks the Commands it
 * returns. The callback given to parser() is called with each batch of 100 commands and the etag
 * passed at creation. PROCESSED lets the parser clear that batch and go on, and CANCELED stops the
 * parse with the batch still in the result. With fewer than 100 commands, IGNORED leaves
 * everything for parse() to return.
 */
package com.minonia.mobilecomponents.android.clientsync.transport.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.mobilecomponents.android.clientsync.transport.request.DvSyncRequestBuilder;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.Commands;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFile;
import com.minonia.mobilecomponents.android.dvapi.model.dv.sync.StoreFolder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A full-sync response is read into folder, file and delete commands, handed on in batches of 100. */
@RunWith(RobolectricTestRunner.class)
// The parser is made by the app's own sync request builder, taken from the app's graph.
public class XmlFullSyncParserTest {

    /**
     * Every parser gets etag-1 as the token its callback receives.
     */
    private static XmlFullSyncParser parser(String xml, XmlFullSyncParser.ProcessCommandsCallback callback) {
        DvSyncRequestBuilder builder = AppGraphAccess.component().getB_provideDvSyncRequestBuilder$personalcloud().get();
        return builder.createParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), callback, "etag-1");
    }

    @Test
    public void aResponseBecomesCommands() throws Exception {
        // The input holds a folder with an author, a file with every parsed field plus a
        // non-numeric comment count and two attributes, a file with a non-numeric size, and a
        // delete.
        Commands commands = parser("<fullSync>"
                + "<storeFolder path=\"/Photos\"><nodeId>n-1</nodeId><versionCreated>2020-01-02T03:04:05Z</versionCreated>"
                + "<author><firstName>Ann</firstName><email>ann@example.com</email></author></storeFolder>"
                + "<storeFile path=\"/Photos/a.jpg\"><nodeId>n-2</nodeId><size>2048</size><checksum>c0ffee</checksum>"
                + "<contentToken>tok</contentToken><version>3</version><commentCount>many</commentCount>"
                + "<systemAttribute name=\"screenshot\">1</systemAttribute>"
                + "<clientAttribute name=\"color\">red</clientAttribute></storeFile>"
                + "<storeFile path=\"/Photos/b.jpg\"><size>big</size></storeFile>"
                + "<delete path=\"/Old\"/>"
                + "</fullSync>", (batch, token) -> XmlFullSyncParser.ProcessCommandsCallback.Result.IGNORED).parse();

        StoreFolder folder = commands.getStoreFolderList().get(0);
        assertEquals("/Photos", folder.getPath());
        assertEquals("n-1", folder.getNodeId());
        // The creation time reads back as the same text it had in the XML.
        assertEquals("2020-01-02T03:04:05Z", folder.getVersionCreatedString());
        assertEquals("ann@example.com", folder.getAuthor().getEmail());

        StoreFile file = commands.getStoreFileList().get(0);
        assertEquals("/Photos/a.jpg", file.getPath());
        // The size text 2048 is read as a long.
        assertEquals(2048L, file.getSize());
        assertEquals("c0ffee", file.getChecksum());
        assertEquals("tok", file.getContentToken());
        assertEquals(3, file.getVersion());
        assertEquals(0, file.getCommentCount()); // a malformed count counts as 0
        // the sync writer reads the file's system attributes (screenshot, print folder, scan path)
        assertEquals("1", file.getStoreSysAttrMap().get("screenshot"));
        assertEquals("red", file.getStoreClientAttrMap().get("color"));
        // a bad size is skipped and the next file is still read
        assertEquals("/Photos/b.jpg", commands.getStoreFileList().get(1).getPath());
        // Its size, big, is not a number and reads as 0.
        assertEquals(0L, commands.getStoreFileList().get(1).getSize());

        assertEquals("/Old", commands.getDeleteList().get(0).getPath());
    }

    @Test
    public void aStoreAttributeKeepsThePathOfItsElement() throws Exception {
        Commands commands = parser("<fullSync>"
                + "<storeAttributes path=\"/Photos/a.jpg\" name=\"favorite\">true</storeAttributes>"
                + "</fullSync>", (batch, token) -> XmlFullSyncParser.ProcessCommandsCallback.Result.IGNORED).parse();

        // The path comes from the element's own path attribute, which sits beside its name
        // attribute.
        assertEquals("/Photos/a.jpg", commands.getStoreAttributesList().get(0).getPath());
    }

    @Test
    public void everyHundredCommandsGoToTheCallbackUntilItCancels() throws Exception {
        StringBuilder xml = new StringBuilder("<fullSync>");
        // There are 250 deletes, /f0 to /f249, which make two full batches of 100 and 50 left
        // over.
        for (int i = 0; i < 250; i++) {
            xml.append("<delete path=\"/f").append(i).append("\"/>");
        }
        xml.append("</fullSync>");

        List<Integer> batches = new ArrayList<>();
        Commands rest = parser(xml.toString(), (commands, token) -> {
            // The token is the etag the helper passed.
            assertEquals("etag-1", token);
            batches.add(commands.getDeleteList().size());
            return XmlFullSyncParser.ProcessCommandsCallback.Result.PROCESSED;
        }).parse();
        // processed batches are cleared; the last 50 are returned by parse
        assertEquals(List.of(100, 100), batches);
        // 250 minus the 200 processed leaves 50, and the first of them is /f200, the 201st delete.
        assertEquals(50, rest.getDeleteList().size());
        assertEquals("/f200", rest.getDeleteList().get(0).getPath());

        batches.clear();
        Commands canceled = parser(xml.toString(), (commands, token) -> {
            batches.add(commands.getDeleteList().size());
            return XmlFullSyncParser.ProcessCommandsCallback.Result.CANCELED;
        }).parse();
        // a cancel stops the parse after the first batch, which stays unprocessed and is returned
        assertEquals(100, (int) batches.get(0));
        // The canceled batch is /f0 to /f99, so index 99 is /f99. The input holds only deletes, so
        // the file list is empty.
        assertEquals(100, canceled.getDeleteList().size());
        assertEquals("/f99", canceled.getDeleteList().get(99).getPath());
        assertTrue(canceled.getStoreFileList().isEmpty());
    }
}
