/*
 * Counts the non-deleted raw contacts in the supported accounts, as the number of contacts not
 * backed up. The constructor takes the context, mapping processor and account service from the
 * bundle context. The count query selects contact ids from RawContacts with an account selection
 * plus "deleted =0".
 */
package com.torsavio.android.sync.glue.dao.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import androidx.compose.foundation.lazy.j;

import com.torsavio.android.sync.glue.dao.AccountsManager;
import com.torsavio.android.sync.glue.dao.DAOUtil;
import com.torsavio.android.sync.glue.dao.accounts.SupportedAccountsService;
import com.torsavio.android.sync.glue.dao.mapping.MappingProcessor;
import com.torsavio.android.sync.glue.utils.CursorBuilder;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.minonia.android.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class ContactsToSync {
    public static final String LOG_TAG = "ContactsToSync";

    protected ContentResolver contentResolver;

    protected SupportedAccountsService accountsManager;

    Logger log;

    Object accountService;

    Context context;

    /**
     * baseContext must be a BundleContextImpl, or the cast throws ClassCastException.
     */
    public ContactsToSync(BundleContext baseContext, Logger alog) {
        BundleContextImpl contextImpl = (BundleContextImpl) baseContext;
        accountService = contextImpl.getService(SupportedAccountsService.class.getName());
        log = alog;
        context = (Context) contextImpl.getService(Context.class.getName());
        contentResolver = context.getContentResolver();
        MappingProcessor mappingProcessor =
                (MappingProcessor) contextImpl.getService(MappingProcessor.class.getName());
        DAOUtil.initializeMappingProcess(mappingProcessor, alog);
        // accountsManager is only set when the service is an AccountsManager; otherwise the count
        // is always 0.
        if (accountService != null && accountService instanceof AccountsManager) {
            accountsManager = (SupportedAccountsService) contextImpl.getService(SupportedAccountsService.class
                    .getName());
        }
    }

    /**
     * Returns the row count; it returns 0 when there is no accounts manager or no rows, and also
     * when the query throws, after logging the error.
     */
    public int getContactNotBackedUpCount() {
        if (accountsManager == null) {
            return 0;
        }

        int count = 0;

        Map<String, String> mapForSql = new HashMap<String, String>();
        // Works on a copy, so removing "Cloud" leaves the map returned by the service unchanged.
        mapForSql.putAll(accountsManager.getSupportedAccounts());

        // Check if Cloud sync is enabled. If disabled, do not consider Cloud accounts
        boolean cloudSyncEnabled = j.d(context);
        if (!cloudSyncEnabled) {
            mapForSql.remove("Cloud");
        }

        Cursor cursor = null;

        try {
            StringBuilder builder = CursorBuilder.getQueryWithAllSupportedAccounts(mapForSql);
            cursor = contentResolver
                    .query(
                            RawContacts.CONTENT_URI,
                            new String[] {
                                RawContacts.CONTACT_ID
                            }, getSelection(builder), null,
                            null);
            if (cursor == null || cursor.getCount() <= 0) {
                return count;
            }
            count = cursor.getCount();
        } catch (Exception e) {
            log.e(LOG_TAG, "Exception ", e, new Object[0]);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    protected String getSelection(StringBuilder builder) {
        // Appends the filter to the account clause, so a clause X becomes "X and deleted =0".
        return builder + " and deleted =0";
    }

}
