/*
 * Wraps Android's AccountManager around the app's own account, whose name and type come from
 * string resources. ensureAccountExists uses hasAccounts, then getCloudAccounts, then
 * getAccountsByType to check for the account. If none is found, it adds one and turns on contacts
 * sync for it. Removal always goes through removeAccountWithCallback, which takes an optional
 * completion callback. SecurityExceptions from adding and removing, and RuntimeExceptions from
 * lookups, are logged and swallowed rather than thrown.
 */
package com.minonia.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.res.Resources;

import com.att.personalcloud.R;
import com.minonia.android.util.Logger2;

public class AccountHelper {
    private final Logger2 logger;
    private final Resources resources;

    /**
     * Protected so that subclasses such as CloudAccountHelper can query AccountManager directly,
     * without the wrapper's exception handling.
     */
    protected final AccountManager accountManager;

    public AccountHelper(Logger2 logger, Resources resources, AccountManager accountManager) {
        this.logger = logger;
        this.resources = resources;
        this.accountManager = accountManager;
    }

    public final void ensureAccountExists() {
        // hasAccounts is also false when the lookup threw and returned null, so a failed lookup
        // still leads to an attempt to add the account.
        if (!hasAccounts()) {
            Account account = getAccount();
            boolean success;
            try {
                // No password and no user data. The call returns false when the account could not
                // be added, and then sync setup is skipped.
                success = accountManager.addAccountExplicitly(account, null, null);
            } catch (SecurityException e) {
                logger.error("AndroidAccountHelper", "Error in addAccount()", e, new Object[0]);
                success = false;
            }
            if (success) {
                account = getAccount();
                // Runs only right after a successful add, so the sync settings of an account that
                // already existed are never changed here. Syncable value 1 marks the account as
                // syncable for the contacts authority.
                ContentResolver.setIsSyncable(account, "com.android.contacts", 1);
                ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
            }
        }
    }

    /**
     * Builds a new Account from resources on each call. Account equality is by name and type, so
     * every call yields an equal value.
     */
    public final Account getAccount() {
        return new Account(
                resources.getString(R.string.nab_account_name),
                resources.getString(R.string.nab_account_type));
    }

    public final Account[] getAccountsByType(String type) {
        try {
            return accountManager.getAccountsByType(type);
        } catch (RuntimeException e) {
            logger.error("AndroidAccountHelper", "Exception while calling getAccountsByType() - ", e,
                    new Object[0]);
            // Returns null rather than an empty array, so callers must check for null, as
            // hasAccounts does.
            return null;
        }
    }

    public final Account[] getAllAccounts() {
        // Unlike getAccountsByType, exceptions here reach the caller.
        return accountManager.getAccounts();
    }

    public final Account[] getCloudAccounts() {
        return getAccountsByType(resources.getString(R.string.nab_account_type));
    }

    public final boolean hasAccounts() {
        Account[] accounts = getCloudAccounts();
        // Both null (lookup failed) and an empty array count as no account.
        return accounts != null && accounts.length > 0;
    }

    public final void removeCloudAccount() {
        // Null callback: the account is removed with no follow-up work.
        removeAccountWithCallback(getAccount(), null);
    }

    protected final void removeAccountWithCallback(
            Account account, AccountRemoveCallback callback) {
        try {
            //noinspection deprecation
            accountManager.removeAccount(account, callback, null);
        } catch (SecurityException e) {
            logger.error("AndroidAccountHelper", "Error in removeCloudAccount()", e, new Object[0]);
        }
    }
}
