/*
 * Integer codes naming sync-service operations, shared as interface constants. The values are not
 * contiguous, NON_RETRIABLE_OPERATION is -1, and no two constants share a value.
 */
package com.bridato.syncdrive.android.model.nab;

public interface SyncServiceOperationType {
    int APPLY_SETTINGS  = 4;
    int CREATE_ACCOUNT  = 8;
    int EVENT_TERMS_OF_SERVICE_UPDATE = 21;
    int GET_ACCOUNT_INFO = 25;
    int GET_ACCOUNT_PROPERTIES = 27;
    int GET_ACCOUNT_SUMMARY = 2;
    int GET_LAST_SYNC_STATUS = 1;
    int LINK_ACCOUNTS = 26;
    int MODIFY_ENDPOINTS = 28;
    int NON_RETRIABLE_OPERATION = -1;
    int RESET_APP = 5;
    int SYNC_NOW = 11;
    int UPDATE_ACCOUNT = 3;
    int UPDATE_MEMBER = 30;
    int GET_MEMBERS = 29;
    int DELETE_FAMILY_CLOUD = 31;
}
