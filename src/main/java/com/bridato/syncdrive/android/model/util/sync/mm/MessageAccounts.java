package com.bridato.syncdrive.android.model.util.sync.mm;

import android.content.ContentValues;

/**
 * The stored values of a message, compared against a backed up message to tell an update.
 */
public interface MessageAccounts {

    ContentValues getValues();
}
