/*
 * Declares what a per-type message store offers: querying messages by age flag or by correlation
 * id, reading a Message2 from a cursor, writing, refreshing and keying messages, collecting
 * messages against a threshold, checking attachment content and refreshing conversation
 * timestamps. MessageStore implements the shared parts and leaves the rest to its subclasses.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.database.Cursor;

import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;

import java.util.ArrayList;

public interface MessageStoreApi {
    boolean isContentAvailable(Attachment attachment, Message2 message, MessageType.Subtype subtype) throws MessageException;

    boolean isContentPresent(Attachment attachment, Message2 message, MessageType.Subtype subtype) throws MessageException;

    ArrayList collectMessages(Message2 message, MessageType messageType, MessageType.Subtype subtype, long threshold) throws MessageException;

    String writeMessage(Message2 message, MessageType.Subtype subtype) throws MessageException;

    String getMessageKey(Message2 message) throws MessageException;

    int getSubtypeLevel(MessageType.Subtype subtype);

    Message2 readMessage(Cursor cursor, MessageType.Subtype subtype) throws MessageException;

    Message2 refreshMessage(Message2 message) throws MessageException;

    Cursor queryByCorrelationId(String correlationId, MessageType.Subtype subtype);

    Cursor queryMessages(boolean limitAge, MessageType.Subtype subtype);

    void updateConversationTimestamps();
}
