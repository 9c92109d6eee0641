/*
 * Looks up the newest id in the history table and builds a DefaultSyncHistory for it, dropping the
 * empty account's counts from each entry unless the caller keeps them. It also turns the device's
 * contact accounts, as AccountTools lists them, into SyncHistoryAccount values.
 */
package com.minonia.nab.vox.sync.tools.history;

import android.content.Context;
import android.database.Cursor;

import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.provider.HistoryContract;
import com.minonia.nab.vox.sync.tools.account.AccountTools;
import com.minonia.nab.vox.sync.tools.account.ContactAccount;
import com.minonia.nab.vox.sync.tools.account.ContactAccountParser;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the sync history the SyncProvider keeps, and the contact accounts of the device when no
 * history is there.
 */
public final class SyncHistoryReader {
    private final Logger2 logger;
    private final DeviceTools deviceTools;

    public SyncHistoryReader(Logger2 logger, DeviceTools deviceTools) {
        this.logger = logger;
        this.deviceTools = deviceTools;
    }

    /**
     * The history of the most recent sync, as a list that is empty when no sync was recorded.
     * Unless addEmptyAccount is set, the counts of the empty account ("none") are left out.
     */
    public List<SyncHistory> readHistory(Context context, ContactAccountParser contactAccountParser,
            boolean addEmptyAccount) {
        ArrayList<SyncHistory> histories = new ArrayList<SyncHistory>();
        // Only the _id column is read, sorted descending, so the first row is the most recent sync
        // and the other rows are ignored.
        Cursor cursor = context.getContentResolver().query(HistoryContract.historyUri, new String[]{"_id"}, null,
                null, "_id DESC");
        // A null cursor returns the same empty list as a table with no rows, so callers cannot
        // tell the two apart.
        if (cursor == null) {
            logger.warn("NabCoreServices", "SyncHistoryReader - readHistory - cursor is null");
            return histories;
        }
        // -1 stays when the cursor has no row, which skips building any history.
        long syncId = -1;
        try {
            if (cursor.moveToFirst()) {
                syncId = cursor.getLong(0);
            }
        } finally {
            // Closing in finally releases the cursor even when moveToFirst or getLong throws.
            cursor.close();
        }
        if (syncId != -1) {
            SyncHistory history = new DefaultSyncHistory(context, logger, contactAccountParser, syncId, deviceTools);
            if (!addEmptyAccount && history.entries != null) {
                for (SyncHistory.Entry entry : history.entries) {
                    if (entry != null && entry.accountCounts != null) {
                        // Removal goes through the iterator, since removing from the map during a
                        // for-each over entrySet would throw ConcurrentModificationException. For
                        // example, counts {none=2, other=5} become {other=5}.
                        Iterator<Map.Entry<SyncHistoryAccount, Integer>> counts =
                                entry.accountCounts.entrySet().iterator();
                        while (counts.hasNext()) {
                            SyncHistoryAccount account = counts.next().getKey();
                            if (account != null
                                    && ContactAccount.EMPTY_ACCOUNT_TYPE.equals(account.getAccountType())) {
                                counts.remove();
                            }
                        }
                    }
                }
            }
            histories.add(history);
        }
        return histories;
    }

    /**
     * The contact accounts of the device, each with a count of zero.
     */
    public ArrayList<SyncHistoryAccount> readAccounts(Context context, ContactAccountParser contactAccountParser) {
        ArrayList<ContactAccount> accounts = AccountTools.getContactAccounts(context, logger, deviceTools,
                contactAccountParser.getAccounts());
        ArrayList<SyncHistoryAccount> result = new ArrayList<SyncHistoryAccount>(accounts.size());
        for (ContactAccount account : accounts) {
            // A null display label stays null rather than failing on toString, and the last
            // argument is the inverse of readOnly, so a read-only account passes false.
            result.add(new SyncHistoryAccount(account.displayLabel == null ? null : account.displayLabel.toString(),
                    account.name, account.type, account.isDefault, !account.readOnly));
        }
        return result;
    }
}
