/*
 * Declares what a backup status card offers its caller: two observable Compose states, plus
 * refresh, dismiss, resume and pause commands.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel;

import androidx.compose.runtime.MutableState;


public interface BackUpStatusCardActions {
    MutableState getStatusState();

    MutableState getProgressState();

    void refresh();

    void dismiss();

    void resume();

    void pause();
}
