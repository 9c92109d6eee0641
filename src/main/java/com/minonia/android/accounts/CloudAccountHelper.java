/*
 * Extends AccountHelper with a lookup of Google account names and a removal that carries a
 * callback. removeAccountForKey has the injected CallbackCreator build an AccountRemoveCallback
 * for the given key, so first-run state is reset once AccountManager finishes removing the app's
 * account.
 */
package com.minonia.android.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.res.Resources;

import com.minonia.android.util.Logger2;

import java.util.ArrayList;

public final class CloudAccountHelper extends AccountHelper {
    private final AccountRemoveCallback.CallbackCreator callbackFactory;

    public CloudAccountHelper(
            Logger2 util,
            Resources resources,
            AccountManager accountManager,
            AccountRemoveCallback.CallbackCreator factory) {
        super(util, resources, accountManager);
        callbackFactory = factory;
    }

    /**
     * Returns an empty list, never null, when the device has no Google accounts.
     */
    public final ArrayList<String> getGoogleAccountNames() {
        ArrayList<String> names = new ArrayList<>();
        // Unlike AccountHelper.getAccountsByType, exceptions from this call are not caught.
        for (Account account : accountManager.getAccountsByType("com.google")) {
            names.add(account.name);
        }
        return names;
    }

    public final void removeAccountForKey(String firstRunKey) {
        // Builds a new callback for each call, bound to this key.
        removeAccountWithCallback(getAccount(), callbackFactory.create(firstRunKey));
    }
}
