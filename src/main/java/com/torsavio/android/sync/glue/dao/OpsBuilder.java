package com.torsavio.android.sync.glue.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Builds the batch operations that write contacts and groups to the Android contacts provider.
 */
public final class OpsBuilder {

    private static final String RAW_CONTACTS_TABLE = "raw_contacts";

    private OpsBuilder() {
    }

    /**
     * @return an insert of a raw contact with the given values
     */
    public static ContentProviderOperation buildAddOpForContacts(ContentValues values) {
        return ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValues(values)
                .build();
    }

    /**
     * @return an update of the raw contact's row in the raw_contacts table, or of its rows of the
     *         given mime type (or all its rows when the values name none) in another table
     */
    public static ContentProviderOperation buildUpdateOpForContacts(ContentValues values, String rawContactId,
            String table) {
        Uri uri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, table);
        ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri).withValues(values);
        if (RAW_CONTACTS_TABLE.equals(table)) {
            builder.withSelection(ContactsContract.RawContacts._ID + "=?", new String[] {rawContactId});
        } else if (values.containsKey(ContactsContract.Data.MIMETYPE)) {
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE
                    + "=?", new String[] {rawContactId, values.getAsString(ContactsContract.Data.MIMETYPE)});
        } else {
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=?", new String[] {rawContactId});
        }
        return builder.build();
    }

    public static ContentProviderOperation buildAddOpForGroups(ContentValues values) {
        return ContentProviderOperation.newInsert(ContactsContract.Groups.CONTENT_URI)
                .withValues(values)
                .build();
    }

    public static ContentProviderOperation buildUpdateOpForGroups(ContentValues values, String groupId) {
        return ContentProviderOperation.newUpdate(ContactsContract.Groups.CONTENT_URI)
                .withValues(values)
                .withSelection(ContactsContract.Groups._ID + "=?", new String[] {groupId})
                .build();
    }

    public static ContentProviderOperation buildDeleteOpForGroups(String groupId) {
        return ContentProviderOperation.newDelete(ContactsContract.Groups.CONTENT_URI)
                .withSelection(ContactsContract.Groups._ID + "=?", new String[] {groupId})
                .build();
    }
}
