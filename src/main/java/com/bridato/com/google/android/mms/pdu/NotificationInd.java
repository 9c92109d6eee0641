package com.bridato.com.google.android.mms.pdu;

/**
 * A parsed WAP push MMS PDU: its message type and, for an m-notification-ind, the transaction id
 * and the content location (the URL the message is downloaded from).
 */
public class NotificationInd {

    private final int messageType;
    private final byte[] transactionId;
    private byte[] contentLocation;

    public NotificationInd(int messageType, byte[] transactionId, byte[] contentLocation) {
        this.messageType = messageType;
        this.transactionId = transactionId;
        this.contentLocation = contentLocation;
    }

    /** The X-Mms-Message-Type value, e.g. 0x82 for m-notification-ind. */
    public int getMessageType() {
        return messageType;
    }

    /** The X-Mms-Transaction-Id, or null when the PDU has none. */
    public byte[] getTransactionId() {
        return transactionId;
    }

    /** The X-Mms-Content-Location, or null when the PDU has none. */
    public byte[] getContentLocation() {
        return contentLocation;
    }

    public void setContentLocation(byte[] contentLocation) {
        this.contentLocation = contentLocation;
    }
}
