package com.minonia.nab.vox.sync.engine.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.bridato.syncdrive.android.model.util.SyncLogger;
import com.minonia.mockable.java.lang.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The contacts sync's SyncML messages are written as WBXML by SyncMessageCodec and read back tag by tag by WbxmlParser. */
@RunWith(RobolectricTestRunner.class)
// The codec needs no Context; a plain Application hosts these tests.
@Config(application = Application.class)
public class SyncMessageCodecTest {

    private final SyncLogger logger = new SyncLogger(new ThreadUtils(), "");

    private static TextPair pair(String first) {
        TextPair pair = new TextPair();
        pair.first = first;
        return pair;
    }

    private List<String> parse(byte[] bytes, IntPair table) throws IOException {
        Recorder recorder = new Recorder(logger);
        new WbxmlParser(logger, recorder, table).parse(bytes.length, bytes);
        return recorder.events;
    }

    @Test
    public void aHeaderAndADevInfoPutReadBackWithTheirTagsTextsAndNestedDocument() throws IOException {
        // built as SyncManager builds its codec
        SyncMessageCodec codec = new SyncMessageCodec(logger, 10000);
        SearchBlock header = new SearchBlock();
        header.verDtd = "1.2";
        header.sessionId = "5";
        header.msgId = 1;
        header.target = pair("http://sync.example/é");
        header.maxMsgSize = 65536;
        codec.writeSearchBlock(header, false);
        SyncItem item = new SyncItem();
        item.target = pair("./devinf12");
        DataCommand field = new DataCommand();
        field.cmdName = "Man";
        field.values = new String[] {"Examplesoft"};
        item.fields = new DataCommand[] {field};
        SyncSource put = new SyncSource();
        put.cmdId = 2;
        put.sourceUri = "application/vnd.syncml-devinf+wbxml";
        put.items = new SyncItem[] {item};
        codec.writeSource(put);
        codec.endElement();
        codec.endElement();
        int written = codec.bytesWritten();
        byte[] message = codec.takeBytes();
        assertEquals(written, message.length);

        List<String> events = parse(message, CodeTables.primaryPair);
        // the meta tags live on code page 1, the rest on page 0
        assertEquals("[<0:43, <0:42, <0:47, 1.2, >0:47, <0:35, 5, >0:35, <0:24, 1, >0:24, "
                + "<0:37, <0:20, http://sync.example/é, >0:20, >0:37, <0:23, <1:56, 65536, >1:56, >0:23, >0:42, "
                + "<0:41, <0:16, <0:8, 2, >0:8, <0:23, <1:63, application/vnd.syncml-devinf+wbxml, >1:63, >0:23, "
                + "<0:17, <0:119, <0:20, ./devinf12, >0:20, >0:119, <0:12, data[" + item.data.length + "], >0:12, >0:17, "
                + ">0:16, >0:41, >0:43]", events.toString());
        // the item's fields travel as their own device-info document inside the opaque data
        assertEquals("[<2:109, <2:84, Man, >2:84, <2:95, Examplesoft, >2:95, >2:109]",
                parse(item.data, CodeTables.secondaryPair).toString());
    }

    @Test
    public void longDataKeepsItsLengthAndADocumentOfAnotherDtdIsRefused() throws IOException {
        WbxmlWriter writer = new WbxmlWriter(logger, 64);
        writer.writeHeader(0, 4609, true);
        byte[] photo = new byte[300];
        for (int i = 0; i < photo.length; i++) {
            photo[i] = (byte) i;
        }
        writer.writeOpaque(photo);
        byte[] bytes = writer.takeBytes();
        // version, public id 4609 in two bytes, UTF-8, no string table, the tag, then opaque data of length 300 = 0x82 0x2c
        assertEquals("02 a4 01 6a 00 4f c3 82 2c 00 01", String.format("%02x %02x %02x %02x %02x %02x %02x %02x %02x %02x %02x",
                bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9], bytes[10]));
        assertEquals("[<0:12, data[300], >0:12]", parse(bytes, CodeTables.primaryPair).toString());

        assertThrows(IOException.class, () -> parse(bytes, CodeTables.secondaryPair));
        writer.writeHeader(0, 4610, false);
        writer.writeEnd();
        byte[] other = writer.takeBytes();
        assertThrows(IOException.class, () -> parse(other, CodeTables.primaryPair));
    }

    @Test
    public void aTextFromTheStringTableKeepsItsAccents() throws IOException {
        // version, public id 4609, UTF-8, a string table of 5 bytes holding "Zoë", then a LocURI whose text is string 0
        byte[] bytes = {0x02, (byte) 0xa4, 0x01, 0x6a, 0x05, 0x5a, 0x6f, (byte) 0xc3, (byte) 0xab, 0x00,
                0x57, (byte) 0x83, 0x00, 0x01};
        assertEquals("[<0:20, Zoë, >0:20]", parse(bytes, CodeTables.primaryPair).toString());
    }

    @Test(timeout = 10000)
    public void aMessageCutOffInsideATextIsRefused() {
        // the same LocURI with an inline text whose terminating zero never came
        byte[] bytes = {0x02, (byte) 0xa4, 0x01, 0x6a, 0x00, 0x57, 0x03, 0x41, 0x42};
        assertThrows(IOException.class, () -> parse(bytes, CodeTables.primaryPair));
    }

    /** Writes each parse event as page:tag, its text or its data length. */
    private static final class Recorder extends BaseHandler implements SyncHandler {
        final List<String> events = new ArrayList<>();

        Recorder(SyncLogger logger) {
            super(logger);
        }

        @Override
        public void onStartTag(int code, int page) {
            events.add("<" + page + ":" + CodeTables.TableLookup.findValue(page, code));
        }

        @Override
        public void onEndTag(int code, int page) {
            events.add(">" + page + ":" + CodeTables.TableLookup.findValue(page, code));
        }

        @Override
        public void onText(String text) {
            events.add(text);
        }

        @Override
        public void onData(byte[] data) {
            events.add("data[" + data.length + "]");
        }
    }
}
