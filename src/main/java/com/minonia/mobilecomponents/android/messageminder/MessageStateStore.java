/*
 * Declares the store that keeps pairs of client and server message ids. It covers single lookups
 * by either id, adding one or many pairs, removing and clearing pairs, listing all pairs outside a
 * client id filter, and a cursor query.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.database.Cursor;

import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;

import java.util.ArrayList;

public interface MessageStateStore
{
    public abstract void addExtraInfo(Message2 message2, MessageRecord messagerecord)
        throws MessageException;

    public abstract MessageRecord findByClientId(String s);

    public abstract MessageRecord findByServerId(String s, MessageType.Subtype subtype)
        throws MessageException;

    public abstract void close();

    public abstract void clear()
        throws MessageException;

    public abstract ArrayList findAllExcept(String s);

    public abstract boolean add(MessageRecord messagerecord);

    public abstract Cursor query(int i, MessageType.Subtype subtype);

    public abstract void remove(MessageRecord messagerecord);

    public abstract void addAll(ArrayList<MessageRecord> arraylist)
        throws MessageException;
}
