package com.torsavio.android.sync.glue.dao.accounts;

import android.util.Pair;

import com.torsavio.android.sync.glue.dao.AccountToSync;

import java.util.Map;

/**
 * The device accounts whose contacts the sync supports, and the account contacts are written to.
 */
public interface SupportedAccountsService {

    void buildSupportedAccounts();

    AccountToSync findNativeAccount();

    Pair<String, String> getGEDAccount();

    Map<String, String> getSupportedAccounts();

    String getSupportedAccountsAsString();

    boolean isGedDevice();
}
