/*
 * Reports, per Android account type, how many accounts exist, how many raw contacts they hold and
 * how many of those have a photo row, and logs one analytics event per type. trackContactDetails
 * drives the flow. It asks the account helper for all accounts, and getContactDetailsFromAccounts
 * folds them into a map keyed by account type. Each account's numbers come from
 * getContactsInfomation, which queries that account's raw contacts and calls photoExistsForContact
 * for each row. Every call recomputes everything from the contacts provider, and no counts are
 * kept between calls.
 */
package com.bridato.syncdrive.android.model.nab.utils;

import android.accounts.Account;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.att.personalcloud.R;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public class ContactAnalyticHandler {
    public static final String LOG_TAG = "ContactAnalyticHandler";
    private final Context context;
    private final AnalyticsService analytics;
    private final AccountHelper androidAccountHelper;
    private final Logger2 log;

    public ContactAnalyticHandler(Context context, AnalyticsService analytics,
                                  AccountHelper androidAccountHelper, Logger2 log) {
        this.context = context;
        this.analytics = analytics;
        this.androidAccountHelper = androidAccountHelper;
        this.log = log;
    }

    /**
     * Starts the running totals for the first account seen of a type. accountCount is set to 1,
     * and the two counts are taken from positions 0 and 1 of getContactsInfomation's result.
     */
    private AccountContactDetails constructContactInfo(Account account) {
        AccountContactDetails initialContactDetails = new AccountContactDetails();
        int[] contactsInformation = getContactsInfomation(account);
        initialContactDetails.accountCount = 1;
        initialContactDetails.accountType = account.type;
        initialContactDetails.contactCount = contactsInformation[0];
        initialContactDetails.contactsWithPictures = contactsInformation[1];
        return initialContactDetails;
    }

    private Account[] getAccounts() {
        return androidAccountHelper.getAllAccounts();
    }

    /**
     * Folds accounts into one entry per account type, summing accounts that share a type. For
     * example, a type with accounts holding 10 and 5 raw contacts ends with accountCount 2 and
     * contactCount 15. An empty array gives an empty map.
     */
    private Map<String, AccountContactDetails> getContactDetailsFromAccounts(Account[] accounts) {
        AccountContactDetails initialContactDetails;
        Map<String, AccountContactDetails> contactDetails = new HashMap<>();
        for (Account account : accounts) {
            if(contactDetails.containsKey(account.type)){
                initialContactDetails = contactDetails.get(account.type);
                initialContactDetails = getUpdatedContactInfo(account, initialContactDetails);
                contactDetails.put(account.type, initialContactDetails);
            } else {
                initialContactDetails = constructContactInfo(account);
                contactDetails.put(account.type,initialContactDetails);
            }
        }
        return contactDetails;
    }

    /**
     * Adds one account's counts to an existing entry and returns a new AccountContactDetails
     * instead of changing the old one. The caller puts the result back under the same type key,
     * replacing the previous value.
     */
    private AccountContactDetails getUpdatedContactInfo(Account account, AccountContactDetails initialContactDetails) {
        int[] contactsInformation = getContactsInfomation(account);
        int contactCount = contactsInformation[0] + initialContactDetails.contactCount;
        int contactsWithPictures = contactsInformation[1] + initialContactDetails.contactsWithPictures;
        int accountCount = initialContactDetails.accountCount;
        accountCount++;
        String type = account.type;

        initialContactDetails = new AccountContactDetails();
        initialContactDetails.accountType = type;
        initialContactDetails.accountCount = accountCount;
        initialContactDetails.contactCount = contactCount;
        initialContactDetails.contactsWithPictures = contactsWithPictures;
        return initialContactDetails;
    }

    /**
     * Checks whether a photo data row exists for the given contact id.
     */
    private boolean photoExistsForContact(String contactID){
        boolean result = false;
        Cursor c = null;
        try {
            String selection = ContactsContract.Data.CONTACT_ID + "=?" + " AND "
                    + ContactsContract.Data.MIMETYPE + "=?";
            String[] selectionArgs = new String[]{contactID,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE};
            c = context.getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI, null, selection, selectionArgs, null);
            // Only the existence of at least one matching row matters, so a contact with several
            // photo rows still counts once. A null cursor counts as no photo.
            if (c != null && c.moveToFirst()) {
                result = true;
            }
            return result;
        } finally {
            if(c!=null) {
                c.close();
            }
        }
    }

    /**
     * Returns the number of raw contacts of the account and how many of them have a photo.
     */
    public int[] getContactsInfomation(Account account) {
        Cursor contactsCursor = null;
        int contactsWithPictures = 0;
        int contactCount = 0;
        try {
            // The selection excludes rows whose CONTACT_ID is null, so every counted raw contact
            // has an id to check for a photo.
            String [] projection = {ContactsContract.RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID};
            String selection = ContactsContract.RawContacts.ACCOUNT_TYPE + "=?"
                    + " and " +ContactsContract.RawContacts.ACCOUNT_NAME + "=?"
                    + " and " + ContactsContract.RawContacts.CONTACT_ID + " is not null" ;
            String[] selectionArgs = {account.type, account.name};
            contactsCursor = context.getContentResolver().query(
                    ContactsContract.RawContacts.CONTENT_URI, projection, selection, selectionArgs,null);
            contactsWithPictures = 0;
            if (contactsCursor != null) {
                // This counts raw contact rows for this exact type and name pair, not aggregated
                // contacts. Two raw rows joined into one contact count twice, and each row is
                // checked for a photo separately.
                contactCount = contactsCursor.getCount();
                while (contactsCursor!=null && contactsCursor.moveToNext()) {
                    String id = contactsCursor.getString(contactsCursor.getColumnIndex(
                            ContactsContract.RawContacts.CONTACT_ID));
                    boolean hasPhoto;
                    // The raw contact's CONTACT_ID is passed as the Data CONTACT_ID argument.
                    // This runs one extra query per row.
                    hasPhoto = photoExistsForContact(id);
                    if(hasPhoto) {
                        contactsWithPictures++;
                    }
                }
            }
        } catch (Exception ex){
            log.error(LOG_TAG, "Failed to getContactsInformation", ex);
        } finally {
            if(contactsCursor!=null) {
                contactsCursor.close();
            }
        }
        // Index 0 is the raw contact count and index 1 the photo count; both callers in this class
        // read them in that order.
        return new int[]{contactCount,contactsWithPictures};
    }

    /**
     * tracking contact details
     */
    public void trackContactDetails() {
        Account[] accounts = getAccounts();
        Map<String, AccountContactDetails> contactDetailsMap = getContactDetailsFromAccounts(accounts);
        // With no accounts the map is empty and no event is logged.
        if(contactDetailsMap!=null && !contactDetailsMap.isEmpty()) {
            for(Map.Entry<String, AccountContactDetails> entry: contactDetailsMap.entrySet()) {
                // A fresh attribute map per entry keeps one type's values out of another event.
                // All values are strings, with counts converted by String.valueOf.
                Map<String, String> analyticsDataMap = new HashMap<>();
                AccountContactDetails contactDetails = entry.getValue();
                analyticsDataMap.put("Account Type",contactDetails.accountType);
                analyticsDataMap.put("Account Count",String.valueOf(contactDetails.accountCount));
                analyticsDataMap.put("Contact Count",String.valueOf(contactDetails.contactCount));
                analyticsDataMap.put("Contacts With Pictures",String.valueOf(contactDetails.contactsWithPictures));
                analytics.logEventWithAttributes(R.string.event_contact_count, analyticsDataMap);
            }
        }
    }

    /**
     * Running totals for one account type, used only while building the per-type map.
     */
    private static final class AccountContactDetails {
        String accountType;
        int accountCount;
        int contactCount;
        int contactsWithPictures;
    }
}
