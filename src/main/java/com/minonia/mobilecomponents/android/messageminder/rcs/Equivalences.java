/*
 * HashMap from RCS subtypes to the stores that hold their equivalent messages. The constructor
 * maps IM to the SMS translator and FT to the MMS translator; a lookup for any other subtype
 * returns null.
 */
package com.minonia.mobilecomponents.android.messageminder.rcs;

import com.minonia.mobilecomponents.android.messageminder.MessageStore;
import com.minonia.mobilecomponents.android.messageminder.MessageType;

import java.util.HashMap;

/**
 * Maps RCS subtypes to their equivalent message stores.
 */
public class Equivalences extends HashMap<MessageType.Subtype, MessageStore> {

    public Equivalences(RcsToSmsTranslator rcsToSmsTranslator, RcsToMmsTranslator rcsToMmsTranslator) {
        put(MessageType.Subtype.IM, rcsToSmsTranslator);
        put(MessageType.Subtype.FT, rcsToMmsTranslator);
    }
}
