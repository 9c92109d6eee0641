/*
 * Contract for refreshing account properties and summary, reading the sync interval and server
 * status, and recording merge-account message info.
 */
package com.bridato.syncdrive.android.model.nab.utils;

public interface AccountPropertiesManager {
    static final int DEFAULT_NAB_SYNC_INTERVAL = 1;
    
    void checkAndUpdateAccountProperties();
    
    int getNabSyncInterval();
    int getServerStatusCode();
    void setMergeAccountMessageInfo(int serverStatusCode, int mergeAccountPopupDialogType);
    public void updateAccountSummary();
}
