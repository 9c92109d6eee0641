/*
 * Parses SyncML 1.2 text with Syncml12Codec and checks the SyncMlMessage it returns through its
 * public fields. MESSAGE holds one header and a body with a Status, an Alert and a Sync command,
 * the Sync wrapping an Add and a Delete, followed by Final. The tests read the header values, the
 * top-level commands with their items, anchors and meta type, the nested commands, the final flag,
 * and the refusal of input that is not a complete SyncML document.
 */
package com.torsavio.syncml.sdk.syncmlcodecs.syncml12;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torsavio.syncml.sdk.configurator.ConfigurationException;
import com.torsavio.syncml.sdk.syncmlcodecs.syncml11.SyncMlMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts sync reads the server's SyncML 1.2 messages through Syncml12Codec. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Syncml12CodecTest {

    /**
     * MaxMsgSize, Anchor and Type sit in the metinf namespace inside the SyncML one, and the tests
     * still expect their values to be read.
     */
    private static final String MESSAGE = "<?xml version=\"1.0\"?>"
            + "<SyncML xmlns=\"SYNCML:SYNCML1.2\">"
            + "<SyncHdr><VerDTD>1.2</VerDTD><VerProto>SyncML/1.2</VerProto><SessionID>42</SessionID>"
            + "<MsgID>3</MsgID><Target><LocURI>IMEI:123</LocURI></Target>"
            + "<Source><LocURI>http://sync.example/server</LocURI></Source>"
            + "<RespURI>http://sync.example/server;jsessionid=abc</RespURI>"
            + "<Meta><MaxMsgSize xmlns=\"syncml:metinf\">65536</MaxMsgSize></Meta></SyncHdr>"
            + "<SyncBody>"
            + "<Status><CmdID>1</CmdID><MsgRef>2</MsgRef><CmdRef>0</CmdRef><Cmd>SyncHdr</Cmd>"
            + "<TargetRef>http://sync.example/server</TargetRef><SourceRef>IMEI:123</SourceRef>"
            + "<Data>212</Data></Status>"
            + "<Alert><CmdID>2</CmdID><Data>200</Data><Item><Target><LocURI>./contacts</LocURI></Target>"
            + "<Source><LocURI>card</LocURI></Source><Meta><Anchor xmlns=\"syncml:metinf\"><Last>10</Last>"
            + "<Next>11</Next></Anchor></Meta></Item></Alert>"
            + "<Sync><CmdID>3</CmdID><Target><LocURI>./contacts</LocURI></Target>"
            + "<Add><CmdID>4</CmdID><Meta><Type xmlns=\"syncml:metinf\">text/x-vcard</Type></Meta>"
            + "<Item><Source><LocURI>1001</LocURI></Source><Data>BEGIN:VCARD</Data></Item></Add>"
            + "<Delete><CmdID>5</CmdID><Item><Target><LocURI>7</LocURI></Target></Item></Delete>"
            + "</Sync>"
            + "<Final/></SyncBody></SyncML>";

    @Test
    public void readsTheHeader() throws ConfigurationException {
        SyncMlMessage message = new Syncml12Codec().parse(MESSAGE);

        assertEquals("1.2", message.verDtd);
        assertEquals("SyncML/1.2", message.verProto);
        assertEquals("42", message.sessionId);
        assertEquals("3", message.msgId);
        assertEquals("IMEI:123", message.targetUri);
        assertEquals("http://sync.example/server", message.sourceUri);
        assertEquals("http://sync.example/server;jsessionid=abc", message.respUri);
        // The size stays a string, taken from the header's Meta.
        assertEquals("65536", message.maxMsgSize);
        // Set because the body ends with an empty Final element.
        assertTrue(message.finalMessage);
    }

    @Test
    public void readsTheCommandsInOrderWithNestedSyncCommands() throws ConfigurationException {
        SyncMlMessage message = new Syncml12Codec().parse(MESSAGE);

        // Only the three top-level commands count; the Add and Delete inside Sync are not listed
        // here.
        assertEquals(3, message.commands.size());
        SyncMlMessage.Command status = message.commands.get(0);
        assertEquals("Status", status.name);
        assertEquals("SyncHdr", status.cmd);
        assertEquals("212", status.data);
        // cmd and msgRef tie this Status to the header of message 2.
        assertEquals("2", status.msgRef);

        SyncMlMessage.Command alert = message.commands.get(1);
        assertEquals("Alert", alert.name);
        assertEquals("200", alert.data);
        assertEquals("./contacts", alert.items.get(0).targetUri);
        assertEquals("card", alert.items.get(0).sourceUri);
        // The anchors come from the Alert item's Meta but are stored on the command, not on the
        // item.
        assertEquals("10", alert.lastAnchor);
        assertEquals("11", alert.nextAnchor);

        SyncMlMessage.Command sync = message.commands.get(2);
        assertEquals("Sync", sync.name);
        // Commands nested in Sync go into its own commands list, in document order.
        assertEquals(2, sync.commands.size());
        SyncMlMessage.Command add = sync.commands.get(0);
        assertEquals("Add", add.name);
        assertEquals("4", add.cmdId);
        // metaType comes from the Add's own Meta, outside its Item.
        assertEquals("text/x-vcard", add.metaType);
        assertEquals("1001", add.items.get(0).sourceUri);
        assertEquals("BEGIN:VCARD", add.items.get(0).data);
        assertEquals("Delete", sync.commands.get(1).name);
        // The Delete item names only a Target, so targetUri is the value filled.
        assertEquals("7", sync.commands.get(1).items.get(0).targetUri);
    }

    @Test
    public void aMessageWithoutFinalIsNotTheLastOne() throws ConfigurationException {
        // No namespace, no version elements and no Final: a minimal header and empty body still
        // parse.
        SyncMlMessage message = new Syncml12Codec().parse(
                "<SyncML><SyncHdr><MsgID>1</MsgID></SyncHdr><SyncBody></SyncBody></SyncML>");

        assertFalse(message.finalMessage);
        // An empty body gives an empty command list, not null.
        assertTrue(message.commands.isEmpty());
    }

    @Test
    public void rejectsTextThatIsNotSyncMl() {
        // A root other than SyncML, a document cut off mid-element and null input each raise
        // ConfigurationException.
        assertThrows(ConfigurationException.class, () -> new Syncml12Codec().parse("<html><body/></html>"));
        assertThrows(ConfigurationException.class, () -> new Syncml12Codec().parse("<SyncML><SyncHdr>"));
        assertThrows(ConfigurationException.class, () -> new Syncml12Codec().parse(null));
    }
}
