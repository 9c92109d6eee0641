package com.minonia.nab.vox.sync.engine.parser;

import com.minonia.android.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A basic WBXML serializer that writes tokens into an in-memory buffer.
 */
public final class WbxmlWriter {

    protected ByteArrayOutputStream buffer;

    protected Logger2 logger;

    protected int byteCount;

    protected int savedLastPage;
    protected int savedCodePage;

    protected int lastPage;
    protected int codePage;

    /**
     * Constructs a new serializer with a buffer of the given initial size.
     *
     */
    public WbxmlWriter(final Logger2 logger, final int initialBufferSize) {
        super();
        this.logger = logger;
        this.savedLastPage = -1;
        this.savedCodePage = -1;
        this.lastPage = 0;
        this.byteCount = 0;

        this.buffer = new ByteArrayOutputStream(initialBufferSize);
    }

    /**
     * Writes a single byte and counts it.
     *
     */
    private void writeByte(final int num) throws IOException {
        buffer.write(num);
        byteCount++;
    }

    /**
     * Write a string to the output stream using in-line string encoding.
     *
     */
    public final void writeString(
            final String value)
            throws IOException {
        writeByte(3);
        try {
            byte[] buf = value.getBytes("UTF-8");
            buffer.write(buf);
            byteCount += buf.length;
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
        writeByte(0);
    }

    /**
     * Writes an integer in the WBXML multi-byte format.
     *
     */
    public final void writeMultiByte(
            final int value)
            throws IOException {
        byte[] tmp = new byte[5];
        int index = 0;
        int number = value;
        while (true) {
            tmp[index++] = (byte) (number & 0x7f);
            number >>= 7;
            if (number == 0) {
                break;
            }
        }
        while (index > 1) {
            byte x = tmp[--index];
            writeByte((x | 0x80));
        }
        writeByte(tmp[0]);
    }

    /**
     * Writes the code of a tag without content, switching to the tag's page
     * first when requested.
     */
    public final void writeTagToken(final int tagPage, final int token, final boolean usePage) {
        CodeEntry[] table = ((CodeTables.TableLookup) null).tableFor(tagPage);
        byte ch = 0;
        if (table != null) {
            for (int i = 0; i < table.length; ++i) {
                if (table[i].token == token) {
                    ch = table[i].code;
                    break;
                }
            }
        }
        try {
            if (usePage && (lastPage != tagPage)) {
                lastPage = tagPage;
                // output the page with the swap page token
                writeByte(0);
                // output the value for the page
                writeByte(tagPage);
            }
            // write the character for the tag
            writeByte(ch);
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }

    /**
     * Writes the end token of the current tag.
     */
    public final void writeEnd() {
        try {
            writeByte(1);
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }



    /**
     * Writes the header information for a WBXML document based on the provided
     * binding and values.
     *
     */
    public final void writeHeader(
            final int wbxmlVersion,
            final int ids,
            final boolean useStringBinding) {
        savedLastPage = lastPage;
        savedCodePage = codePage;
        codePage = wbxmlVersion;
        lastPage = wbxmlVersion;

        String textBinding = null;

        if (!useStringBinding) {
            if (4609 == ids) {
                textBinding = "-//SYNCML//DTD SyncML 1.2//EN";
            } else if (4611 == ids) {
                textBinding = "-//SYNCML//DTD DevInf 1.2//EN";
            }
        }

        try {
            writeByte(2);

            if (textBinding == null) {
                writeMultiByte(ids);
            } else {
                writeMultiByte(0);
                writeMultiByte(0); // STRING index
            }

            writeMultiByte(106);

            if (textBinding == null) {
                writeMultiByte(0);// String table length.
            } else {
                writeMultiByte(textBinding.length());
                byte[] buf = textBinding.getBytes();
                buffer.write(buf);
                byteCount += buf.length;
            }

        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }

    public final void writeStartToken(final int tagPage, final int token,
                                      final boolean usePage) {
        CodeEntry[] table = ((CodeTables.TableLookup) null).tableFor(tagPage);
        byte ch = 0;
        if (table != null) {
            for (int i = 0; i < table.length; ++i) {
                if (table[i].token == token) {
                    ch = table[i].code;
                    break;
                }
            }
        }
        try {
            if (usePage && (lastPage != tagPage)) {
                lastPage = tagPage;
                // output the page with the swap page token
                writeByte(0);
                // output the value for the page
                writeByte(tagPage);
            }
            // write the character for the tag
            writeByte((ch | 64));
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }

    /**
     * Outputs a start tag for the given code.
     *
     */
    public final void writeStartTag(final int tag) {
        writeStartToken(codePage, tag, true);
    }

    /**
     * Writes a tag without content within the current page.
     *
     */
    public final void writeTag(final int token) {
        writeTagToken(codePage, token, true);
    }

    /**
     * Writes a tag within code page 1, including the string value when one
     * is given.
     *
     */
    public final void writeTagInPage(final int pageToken, final String name,
                                     final boolean flipPage) {
        try {
            if (name != null) {
                writeStartToken(1, pageToken,
                        flipPage);
                writeString(name);
                writeEnd();
            } else {
                writeTagToken(1, pageToken,
                        flipPage);
            }
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }

    /**
     * Writes an entire tag into the output, including the string value
     * contents.
     *
     */
    public final void writeStringTag(final int token, final String value) {
        try {
            if (value != null) {
                writeStartToken(codePage, token, true);
                writeString(value);
                writeEnd();
            } else {
                writeTagToken(codePage, token, true);
            }
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }

    /**
     * Writes an entire tag into the output, including the opaque data
     * contents.
     *
     */
    public final void writeOpaque(final byte[] value) {
        try {
            if (value != null) {
                writeStartToken(codePage, 12,
                        true);
                writeByte(195);
                writeMultiByte(value.length);
                buffer.write(value);
                byteCount += value.length;
                writeEnd();
            } else {
                writeTagToken(codePage, 12,
                        true);
            }
        } catch (final IOException e) {
            logger.e("NabCoreServices", "SYNC", e, new Object[0]);
        }
    }

    /**
     * Restores the pages saved when the header was written.
     *
     */
    public final void restorePage() {
        codePage = savedCodePage;
        lastPage = savedLastPage;
    }

    /**
     * Returns the current contents of the buffer and clears the
     * existing buffer.
     *
     */
    public final byte[] takeBytes() {
        byte data[] = buffer.toByteArray();
        buffer.reset();
        byteCount = 0;
        return data;
    }

}
