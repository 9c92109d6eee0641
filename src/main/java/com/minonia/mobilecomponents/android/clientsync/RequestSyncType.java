package com.minonia.mobilecomponents.android.clientsync;

/**
 * Why a cloud index sync was requested. DATA_CHANGED and PULL_TO_REFRESH come from the user,
 * the ACCUMULATION_* kinds from the accumulated-changes scheduler, INITIAL from the first sync
 * after sign-in and STANDALONE from a sync run outside the sync adapter.
 */
public enum RequestSyncType {
    ACCUMULATION_RESET,
    ACCUMULATION_PROJECTION,
    ACCUMULATION_INIT,
    PULL_TO_REFRESH,
    DATA_CHANGED,
    NORMAL,
    INITIAL,
    STANDALONE,
    UNKNOWN
}
