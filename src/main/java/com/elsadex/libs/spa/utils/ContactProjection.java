/*
 * The columns to read from contact data rows, kept in a fixed order so that cursor values can be
 * read by position.
 */
package com.elsadex.libs.spa.utils;

import android.provider.ContactsContract;

/** Columns read from the profile's data rows, by position. */
public final class ContactProjection {
    /**
     * Only static members; never instantiated.
     */
    private ContactProjection() {
    }

    /**
     * Several of these constants alias the same generic data column, so what a position holds
     * depends on the row's MIMETYPE, the last entry.
     */
    public static final String[] PROJECTION = {
            ContactsContract.CommonDataKinds.Email.ADDRESS,
            ContactsContract.CommonDataKinds.Email.TYPE,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY,
            ContactsContract.CommonDataKinds.StructuredPostal.REGION,
            ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
            ContactsContract.Data.MIMETYPE,
    };
}
