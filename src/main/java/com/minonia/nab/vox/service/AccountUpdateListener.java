/*
 * Waits for the system account list to change and checks it for one account whose name and type
 * match both expected values. On a match it clears the owner's account-creation-pending state and
 * wakes every thread waiting on the owner's accountLock.
 */
package com.minonia.nab.vox.service;

import android.accounts.Account;
import android.accounts.OnAccountsUpdateListener;
import android.text.TextUtils;


final class AccountUpdateListener implements OnAccountsUpdateListener {
    final SyncClient owner;
    final String accountName;
    final String accountType;

    AccountUpdateListener(final SyncClient owner,
                          final String accountName,
                          final String accountType) {
        this.owner = owner;
        this.accountName = accountName;
        this.accountType = accountType;
    }

    @Override
    public final void onAccountsUpdated(final Account[] accounts) {
        this.owner.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, onAccountsUpdated");

        // notifyAll may only be called while holding the lock's monitor, and doing so also makes
        // the cleared pending state visible to the woken waiters.
        synchronized (this.owner.accountLock) {
            if (accounts != null) {
                for (final Account currentAccount : accounts) {
                    if (currentAccount != null && checkAccountName(currentAccount)) {
                        this.owner.logger.debug("NabCoreServices", "SyncClient - checkAndCreateAccountIfNecessary, account created");
                        SyncClient.clearAccountCreationPending(this.owner);
                        this.owner.accountLock.notifyAll();
                        // Stops at the first match, so duplicate matching accounts cause a single
                        // wake-up.
                        break;
                    }
                }
            }
        }
    }

    private boolean checkAccountName(final Account accountName) {
        // TextUtils.equals treats two nulls as equal, so an account with a null name matches when
        // the expected name is also null.
        return TextUtils.equals(accountName.name, this.accountName)
            && TextUtils.equals(accountName.type, this.accountType);
    }
}
