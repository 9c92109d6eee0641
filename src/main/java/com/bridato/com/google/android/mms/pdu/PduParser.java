package com.bridato.com.google.android.mms.pdu;

import java.io.ByteArrayOutputStream;

/**
 * Reads the headers of a WAP push MMS PDU (OMA MMS encapsulation): the message type, the
 * transaction id and the content location. Other headers are skipped by their encoded length.
 */
public class PduParser {

    private static final int MESSAGE_TYPE = 0x0C;
    private static final int TRANSACTION_ID = 0x18;
    private static final int CONTENT_LOCATION = 0x03;
    private static final int CONTENT_TYPE = 0x04;

    private final byte[] data;
    private int position;

    public PduParser(byte[] data) {
        this.data = data;
    }

    /**
     * Returns the parsed PDU, or null when the data is missing or malformed or carries no message
     * type.
     */
    public NotificationInd parse() {
        if (data == null) {
            return null;
        }
        position = 0;
        int messageType = -1;
        byte[] transactionId = null;
        byte[] contentLocation = null;
        try {
            while (position < data.length) {
                int field = data[position++] & 0xFF;
                if ((field & 0x80) == 0) {
                    // Not a well-known header: the PDU is malformed for this reader.
                    return null;
                }
                field &= 0x7F;
                switch (field) {
                    case MESSAGE_TYPE:
                        messageType = data[position++] & 0xFF;
                        break;
                    case TRANSACTION_ID:
                        transactionId = readTextString();
                        break;
                    case CONTENT_LOCATION:
                        contentLocation = readTextString();
                        break;
                    case CONTENT_TYPE:
                        // The content type is the last header; the body follows.
                        position = data.length;
                        break;
                    default:
                        skipValue();
                        break;
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        if (messageType == -1) {
            return null;
        }
        return new NotificationInd(messageType, transactionId, contentLocation);
    }

    // Text-string: optional 0x7F quote, then the bytes up to the terminating 0.
    private byte[] readTextString() {
        if ((data[position] & 0xFF) == 0x7F) {
            position++;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b;
        while ((b = data[position++] & 0xFF) != 0) {
            out.write(b);
        }
        return out.toByteArray();
    }

    // Skips one header value: a short integer (>= 0x80), a value with a length prefix (0-30, or
    // 31 followed by a uintvar), or a text string.
    private void skipValue() {
        int first = data[position] & 0xFF;
        if (first >= 0x80) {
            position++;
        } else if (first <= 30) {
            position += 1 + first;
        } else if (first == 31) {
            position++;
            int length = readUintVar();
            if (length < 0) {
                throw new ArrayIndexOutOfBoundsException(length);
            }
            position += length;
        } else {
            readTextString();
        }
    }

    private int readUintVar() {
        int value = 0;
        int b;
        do {
            b = data[position++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }
}
