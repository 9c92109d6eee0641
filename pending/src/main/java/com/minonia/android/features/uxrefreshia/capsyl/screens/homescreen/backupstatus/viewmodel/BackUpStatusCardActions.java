package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel;

import androidx.compose.runtime.d1;

/**
 * Home screen backup status card: state holders read by the UI plus user actions.
 */
public interface BackUpStatusCardActions {
    /**
     * Compose state holder for the card status.
     */
    d1 getStatusState();

    d1 getProgressState();

    void refresh();

    void dismiss();

    void resume();

    void pause();
}
