package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupState;
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.BackupStatus;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen's backup card reads the backups' stored statuses and shows what is selected, running or done. */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the card's view model and its stores come from it as the home screen gets them.
public class BackUpStatusCardViewModelTest {

    @After
    public void forgetTheSettingsDatabase() {
        AppGraphAccess.forgetSettings();
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final ApplicationComponentImpl component = AppGraphAccess.component();
    private final BackUpStatusCardViewModel card = ApplicationComponentImpl.getBackUpStatusCardProvider(component).get();
    private final SharedPreferences statuses =
            ApplicationComponentImpl.getBasePreferencesProvider(component).get().getPreferences();

    /** Stores the media, messages and contacts backup statuses (-1 none, 1 running, 2 complete, 3 failed). */
    private void store(int media, int messages, int contacts) {
        statuses.edit().putInt("backup_status", media).putInt("mm_backup_status", messages).commit();
        ApplicationComponentImpl.getPreferenceManagerProvider(component).get().saveContactsBackupStatus(contacts);
    }

    private BackupStatus shown() {
        return card.getBackupStatusFlow().getValue();
    }

    @Test
    public void aBackupIsCompleteWhenEveryBackupThatRanCompletedAndRunsWhileAnyRuns() {
        assertFalse(card.isBackUpComplete());
        assertFalse(card.hasBackupStatusInProgress());
        // one backup complete and the others never run, or all complete
        store(2, -1, -1);
        assertTrue(card.isBackUpComplete());
        store(2, 2, 2);
        assertTrue(card.isBackUpComplete());
        store(-1, -1, 2);
        assertTrue(card.isBackUpComplete());
        // one still running, or one failed
        store(2, 1, -1);
        assertFalse(card.isBackUpComplete());
        assertTrue(card.hasBackupStatusInProgress());
        store(2, -1, 3);
        assertFalse(card.isBackUpComplete());
        assertFalse(card.hasBackupStatusInProgress());
    }

    @Test
    public void theCardSaysNothingIsSelectedAndKeepsShowingARunningBackupUntilItEnds() {
        store(-1, -1, -1);
        card.updateCard(BackupState.READY_TO_BACKUP, 0, 0, 0f);
        assertEquals(BackupState.NOTHING_SELECTED, shown().getBackupState());

        ApplicationComponentImpl.getSettingsDatabaseProvider(component).get().setSettingAsInt(1, "photos.sync");
        assertTrue(card.hasDataClassSelected());
        card.updateCard(BackupState.READY_TO_BACKUP, 0, 0, 0f);
        assertEquals(BackupState.READY_TO_BACKUP, shown().getBackupState());

        // while a backup runs, only its progress replaces what the card shows
        store(1, -1, -1);
        card.updateCard(BackupState.IN_PROGRESS, 3, 10, 0.3f);
        card.updateCard(BackupState.COMPLETE, 10, 10, 1f);
        assertEquals(BackupState.IN_PROGRESS, shown().getBackupState());
        assertEquals(3, shown().getProgressCount());
        assertEquals(10, shown().getTotalCount());

        store(2, -1, -1);
        card.updateCard(BackupState.COMPLETE, 10, 10, 1f);
        assertEquals(BackupState.COMPLETE, shown().getBackupState());
    }
}
