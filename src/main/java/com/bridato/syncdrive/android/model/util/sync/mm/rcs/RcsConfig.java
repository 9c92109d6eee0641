package com.bridato.syncdrive.android.model.util.sync.mm.rcs;

import android.database.Cursor;

import com.minonia.mobilecomponents.android.messageminder.MessageRecord;

/**
 * The local RCS message state: stored records by server id and the content tokens of a message's
 * attachments.
 */
public interface RcsConfig {

    MessageRecord getMessageStateByServerId(String serverMessageId);

    Cursor getContentTokens(Long localId);
}
