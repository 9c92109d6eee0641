package com.minonia.nab.vox.sync.engine.parser;

import android.util.SparseArray;

import com.minonia.android.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;

/**
 * A basic WBXML parser that reports tags, text and opaque data to a handler.
 */
public final class WbxmlParser {
    /**
     * A code page together with the tag depth at which it became active.
     */
    private static final class CodePage {
        public int codePageId;
        public int depth;

        public CodePage(final int codePageId, final int depth) {
            this.codePageId = codePageId;
            this.depth = depth;
        }

        public CodePage() {
            this.codePageId = 0;
            this.depth = 0;
        }
    }

    /**
     * Each tag stores the page of the parser at the time the tag was opened,
     * the code of the tag, and some flag values.
     */
    private static final class TagState {
        public int tagToken;
        public Hashtable<Integer, Attribute2> attributes = new Hashtable<Integer, Attribute2>();
        public int pageId;
        public boolean hasContent;
        public boolean hasAttributes;
        public boolean closed;

    }

    /**
     * Stores the code of an attribute parsed from a WBXML document.
     */
    public static final class Attribute2 {
        public Integer attributeCode;
    }

    /*
     * Fields required for handling data fragmentation during parsing.
     */
    protected int pendingLength;
    protected int dataLength;
    protected int position;

    /*
     * The set of string and token tables used in the parsing.
     */
    protected SparseArray<String> stringTable;
    protected IntPair tokenTable;

    /*
     * The current stack of open tags.
     */
    protected Stack<TagState> tagStack;

    /*
     * Stack of the previously active code pages.
     */
    protected Stack<CodePage> pageStack;
    protected CodePage currentPage;

    protected ByteArrayInputStream data;

    protected int publicIdIndex;
    protected int version;

    protected Logger2 logger;

    protected BaseHandler handler;

    /**
     * Creates a new parser that reports its events to the given handler.
     *
     * @param logger logger for diagnostic output.
     * @param handler handler to be notified at each format-specific event
     *          during parsing of the document.
     * @param tokenTable value and code page used for documents whose header
     *          carries a matching value.
     */
    public WbxmlParser(Logger2 logger, final SyncHandler handler, IntPair tokenTable)  {
        this.logger = logger;
        this.handler = (BaseHandler) handler;
        this.stringTable = new SparseArray<String>();
        this.tagStack = new Stack<TagState>();
        this.pageStack = new Stack<CodePage>();

        //assume page 0 at the start
        this.currentPage = new CodePage();
        this.tokenTable = tokenTable;

    }

    /**
     * Reads a byte from the data input stream.
     *
     * @return the byte read.
     * @throws IOException
     */
    private byte readByte() throws IOException {
        int value = data.read();
        if (value < 0) {
            throw new IOException("Invalid data received in wbxml.");
        }
        position++;
        return (byte) value;
    }

    /**
     * Reads a multi-byte integer from the input stream based on the WBXML
     * format.
     *
     * @return the integer read.
     * @throws IOException
     */
    private int readMultiByte() throws IOException {
        byte current;
        int rv = 0;
        do {
            current = readByte();
            // make room for next 7 bits
            rv = rv << 7;
            // add lowest 7 bits
            rv = rv | (current & 127);
            // the high bit marks a following byte
        } while ((current & ~(127)) != 0);
        return rv;
    }

    /**
     * Parses the WBXML data and generates events for a handler to receive.
     *
     * @throws IOException if there is a problem reading the data or the data
     *          is not valid.
     */
    public final void parse(int length, byte[] source) throws IOException {
        // Read the WBXML header.
        dataLength = length;
        position = 0;
        ByteArrayInputStream stream = new ByteArrayInputStream(source, 0, length);
        currentPage = null;
        data = stream;
        readByte();
        if ((version = readMultiByte()) == 0) {
            publicIdIndex = readMultiByte();
        }
        // read character set
        readMultiByte();
        // read string table length
        int stringTableLength = readMultiByte();
        if (version > 0 && version == tokenTable.value) {
            currentPage = new CodePage(tokenTable.kind, 0);
        }
        // get string table values
        SparseArray<String> s = this.stringTable;
        if (stringTableLength > 0) {
            byte[] table = new byte[Math.min(stringTableLength, data.available())];
            int bytesRead = data.read(table);
            if (bytesRead > 0) {
                position += bytesRead;
            }
            Logger2 log = logger;
            if (bytesRead != stringTableLength) {
                log.d("NabCoreServices", androidx.appcompat.app.h.h(stringTableLength, bytesRead,
                        "WbXmlParser - SYNC - parse(): read from table=", ", read actual= "));
            } else {
                log.v("NabCoreServices",
                        androidx.appcompat.app.h.i(bytesRead, "WbXmlParser - SYNC - parse(): read from table="));
            }
            // split strings into table; offsetStart is -1 between strings
            int offsetStart = -1;
            for (int i = 0; i < table.length; ++i) {
                if (table[i] == 0) {
                    if (offsetStart >= 0) {
                        s.put(offsetStart, new String(table, offsetStart, i - offsetStart, "UTF-8"));
                        offsetStart = -1;
                    }
                } else if (offsetStart < 0) {
                    offsetStart = i;
                }
            }
            if (offsetStart >= 0) {
                s.put(offsetStart, new String(table, offsetStart, table.length - offsetStart, "UTF-8"));
            }
            if (version == 0 && s.size() > 0 && currentPage == null) {
                if (s.get(publicIdIndex).equalsIgnoreCase("-//SYNCML//DTD SyncML 1.2//EN")) {
                    currentPage = new CodePage(0, 0);
                } else if (s.get(publicIdIndex).equalsIgnoreCase("-//SYNCML//DTD DevInf 1.2//EN")) {
                    currentPage = new CodePage(2, 0);
                }
            }
        }
        if (currentPage == null) {
            throw new IOException("Invalid data received in wbxml.");
        }
        // parse the content
        while (data.available() > 0) {
            int eventType = -1;
            byte token = readByte();
            // strings - variable types
            String s1 = null;
            byte[] opaque = null;
            TagState state = null;
            if (token == 3) {
                // inline string
                ByteArrayOutputStream ba = new ByteArrayOutputStream();
                byte b;
                do {
                    b = readByte();
                    if (b != 0) {
                        ba.write(b);
                    }
                } while (b != 0);
                s1 = new String(ba.toByteArray(), "UTF-8");
                eventType = 1;
            } else if (token == -125) {
                // string from table
                int stringID = readMultiByte();
                s1 = ((s == null) ? null : s.get(stringID));
                eventType = 1;
            } else if (token == -61) {
                // opaque data, possibly cut off at the end of the buffer
                int len = readMultiByte();
                if (len < 0) {
                    throw new IOException("Invalid data received in wbxml.");
                }
                int remaining = dataLength - position;
                if (len > remaining) {
                    pendingLength = len;
                    len = remaining;
                } else {
                    pendingLength = -1;
                }

                opaque = new byte[len];
                for (int count = 0; count < len; ++count) {
                    opaque[count] = readByte();
                }
                eventType = 2;
            } else {
                Stack<TagState> tagStack = this.tagStack;

                if (token == 0) {
                    // page swap
                    byte page = readByte();
                    if (page != currentPage.codePageId) {
                        Stack<CodePage> pstack = this.pageStack;
                        if ((pstack.size() != 0) && (pstack.peek().codePageId == page)) {
                            currentPage = pstack.pop();
                        } else {
                            pstack.push(currentPage);
                            currentPage = new CodePage(page, tagStack.size());
                        }
                    }
                    token = readByte();
                }
                if (token == 1) {
                    // end content
                    state = tagStack.pop();
                    // mark object as closed
                    state.closed = true;
                } else {
                    state = new TagState();
                    // record the current page
                    state.tagToken = token & 0x3f;
                    state.pageId = currentPage.codePageId;
                    if ((token & 0x80) != 0) {
                        state.hasAttributes = true;
                    }
                    // push this command
                    if ((token & 0x40) != 0) {
                        tagStack.size();
                        state.hasContent = true;
                        tagStack.push(state);
                    }
                    // read attributes
                    if (state.hasAttributes) {
                        byte attr = readByte();
                        while (attr != 1) {
                            while (attr == 0) {
                                // skip ahead
                                readByte();
                                attr = readByte();
                            }
                            Attribute2 attribute = new Attribute2();
                            if (attr == 4) {
                                // string from table
                                int stringID = readMultiByte();
                                String stringVal = s.get(stringID);
                            } else {
                                attribute.attributeCode = (int) attr;
                            }
                            // read attribute values
                            attr = readByte();
                            while (((attr & 0xff) > 128)
                                    || (attr == 0)
                                    || (attr == 2)
                                    || (attr == 3)
                                    || (attr == -125)
                                    || ((attr >= 64) && (attr <= 66))
                                    || ((attr >= -128) && (attr <= -126))) {
                                switch (attr) {
                                    case 0:
                                        readByte();
                                        break;
                                    case 64:
                                    case 65:
                                    case 66:
                                    case 3:
                                        // inline string
                                        ByteArrayOutputStream ba = new ByteArrayOutputStream();
                                        byte b;
                                        do {
                                            b = readByte();
                                            if (b != 0) {
                                                ba.write(b);
                                            }
                                        } while (b != 0);
                                        String inlineVal = new String(ba.toByteArray(), "UTF-8");
                                        break;
                                    case 2:
                                        readMultiByte();
                                        break;
                                    case -128:
                                    case -127:
                                    case -126:
                                    case -125:
                                        readMultiByte();
                                        break;
                                    case -61:
                                        int opaqueLength = readMultiByte();
                                        for (int count = 0; count < opaqueLength; ++count) {
                                            readByte();
                                        }
                                        break;
                                    case -64:
                                    case -63:
                                    case -62:
                                        break;
                                    default:
                                        if ((attr & 127) - 5 == -1) {
                                            readMultiByte();
                                        }
                                        break;
                                }
                                attr = readByte();
                            }
                            if (attribute.attributeCode != null){
                                state.attributes.put(attribute.attributeCode, attribute);
                            }
                        }
                    }
                }
                eventType = 0;
            }

            BaseHandler h = handler;

            // Fire the handler events.
            switch (eventType) {
                case 1:
                    ((SyncHandler) h).onText(s1);
                    break;
                case 2:
                    if (pendingLength == -1) {
                        ((SyncHandler) h).onData(opaque);
                    } else {
                        pendingLength -= opaque.length;
                    }
                    break;
                default:
                    if (state.closed) {
                        ((SyncHandler) h).onEndTag(state.tagToken, state.pageId);
                    } else {
                        ((SyncHandler) h).onStartTag(state.tagToken, state.pageId);
                        if (!state.hasContent) {
                            ((SyncHandler) h).onEndTag(state.tagToken, state.pageId);
                        }
                    }
                    break;
            }
        }
    }
}
