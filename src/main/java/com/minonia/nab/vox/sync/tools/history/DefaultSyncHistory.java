/*
 * Loads the stored history of one sync run into SyncHistory entries. The constructor reads every
 * database-history row with the given syncId, resolves the device's contact accounts once, and for
 * each row calls createEntry with the per-account item counts that buildAccountCounts picks out of
 * a second cursor over all account-history rows. That second cursor is shared by every
 * buildAccountCounts call, which is why each call rewinds it. Failures are logged, not thrown.
 */
package com.minonia.nab.vox.sync.tools.history;

import android.content.Context;
import android.database.Cursor;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.provider.DatabaseHistoryContract;
import com.minonia.nab.vox.sync.provider.SyncAccountHistoryContract;
import com.minonia.nab.vox.sync.tools.account.AccountTools;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.account.ContactAccountParser;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class DefaultSyncHistory extends SyncHistory {
    /**
     * Contact accounts resolved once per constructor call; stays null when no history row matches,
     * which makes buildAccountCounts return null.
     */
    private ArrayList accounts;
    private final Logger2 logger;

    public DefaultSyncHistory(Context context, Logger2 logger, ContactAccountParser contactAccountParser, long syncId,
            DeviceTools deviceTools) {
        this.logger = logger;
        this.syncId = syncId;
        // Selects only rows of this sync; columns are read by position below, so their order in
        // this projection must match the indexes used.
        Cursor cursor = context.getContentResolver().query(DatabaseHistoryContract.databaseHistoryUri,
                new String[]{"_id", "databaseId",
                        "status", "clientAdded", "clientDeleted", "clientUpdated", "clientAddedTotal",
                        "clientDeletedTotal", "clientUpdatedTotal", "serverAdded", "serverDeleted", "serverUpdated",
                        "serverAddedTotal", "serverDeletedTotal", "serverUpdatedTotal", "numberItemsInSyncTotal"},
                "syncId = " + this.syncId, null, null);
        SyncHistory.Entry[] entryArr = null;
        if (cursor != null) {
            // Has no selection, so it returns the account rows of every sync; buildAccountCounts
            // filters them by databaseHistoryId in memory.
            Cursor accountCursor = context.getContentResolver().query(SyncAccountHistoryContract.syncAccountHistoryUri,
                    new String[]{"databaseHistoryId", "accountId", "numberItemsInSource", "syncId"}, null, null, null);
            try {
                // An empty result leaves entryArr null, so entries ends up null rather than an
                // empty array.
                if (cursor.getCount() > 0) {
                    this.accounts = AccountTools.getContactAccounts(context, logger, deviceTools,
                            contactAccountParser.getAccounts());
                    // Sized before the loop; if an exception stops the loop, entries keeps this
                    // array with null slots for the rows not yet read.
                    entryArr = new SyncHistory.Entry[cursor.getCount()];
                    cursor.moveToFirst();
                    int i = 0;
                    do {
                        long databaseHistoryId = cursor.getLong(0);
                        int databaseId = cursor.getInt(1);
                        cursor.getInt(2);
                        cursor.getInt(3);
                        cursor.getInt(4);
                        cursor.getInt(5);
                        cursor.getInt(6);
                        cursor.getInt(7);
                        cursor.getInt(8);
                        cursor.getInt(9);
                        cursor.getInt(10);
                        cursor.getInt(11);
                        cursor.getInt(12);
                        cursor.getInt(13);
                        cursor.getInt(14);
                        cursor.getInt(15);
                        entryArr[i] = createEntry(databaseId, buildAccountCounts(databaseHistoryId, accountCursor));
                        i++;
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                this.logger.error("NabCoreServices", "DefaultSyncHistory - SyncHistory - an error occured: ", e);
            } finally {
                // Both cursors are closed whether or not the loop failed.
                cursor.close();
                if (accountCursor != null) {
                    accountCursor.close();
                }
            }
        } else {
            this.logger.warn("NabCoreServices", "DefaultSyncHistory - SyncHistory - cursor is null");
        }
        this.entries = entryArr;
    }

    /**
     * Builds an entry with empty client and server Counts; accountCounts may be null, which is
     * what buildAccountCounts returns for rows with no resolvable account.
     */
    public static SyncHistory.Entry createEntry(int databaseId, LinkedHashMap accountCounts) {
        SyncHistory.Entry entry = new SyncHistory.Entry();
        entry.databaseId = databaseId;
        entry.clientCounts = new SyncHistory.Counts();
        entry.serverCounts = new SyncHistory.Counts();
        entry.clientCounts.getClass();
        entry.clientCounts.getClass();
        entry.clientCounts.getClass();
        entry.clientCounts.getClass();
        entry.serverCounts.getClass();
        entry.serverCounts.getClass();
        entry.serverCounts.getClass();
        entry.serverCounts.getClass();
        entry.serverCounts.getClass();
        entry.serverCounts.getClass();
        entry.accountCounts = accountCounts;
        return entry;
    }

    /**
     * Returns the item count per account for one history row, or null when the cursor or account
     * list is missing or empty, or no row matches. For example, rows (7, A, 5), (8, B, 2), (7, C,
     * 3) with databaseHistoryId 7, where C is a default account and A is not, give {C=3, A=5}:
     * default accounts come first because the other counts are appended to their LinkedHashMap.
     */
    private LinkedHashMap<SyncHistoryAccount, Integer> buildAccountCounts(long databaseHistoryId, Cursor cursor) {
        LinkedHashMap result = null;
        if (cursor != null && this.accounts != null && this.accounts.size() > 0) {
            LinkedHashMap defaultCounts = null;
            try {
                // Rewinds the shared cursor, since an earlier call left it past its last row.
                if (cursor.moveToFirst()) {
                    defaultCounts = new LinkedHashMap();
                    LinkedHashMap otherCounts = new LinkedHashMap();
                    do {
                        if (cursor.getLong(0) == databaseHistoryId) {
                            ContactAccount account = AccountTools
                                    .findAccountByClientId(this.logger, this.accounts, cursor.getLong(1));
                            if (account != null) {
                                SyncHistoryAccount syncHistoryAccount = new SyncHistoryAccount(
                                        (String) account.displayLabel, account.name,
                                        account.type, account.isDefault,
                                        !account.readOnly);
                                if (account.isDefault()) {
                                    // Keys compare by account type and name only, so a second row
                                    // for the same account replaces the count but keeps the first
                                    // position.
                                    defaultCounts.put(syncHistoryAccount, cursor.getInt(2));
                                } else {
                                    otherCounts.put(syncHistoryAccount, cursor.getInt(2));
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                    if (otherCounts.size() <= 0 && defaultCounts.size() <= 0) {
                        return result;
                    }
                    defaultCounts.putAll(otherCounts);
                    return defaultCounts;
                }
            } catch (Exception e) {
                // Counts of default accounts gathered before the failure are still returned
                result = defaultCounts;
                this.logger.error("NabCoreServices", "DefaultSyncHistory - SyncHistory - an error occured: ", e);
            }
        }
        return result;
    }
}
