package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.application.AppGraphAccess;
import com.minonia.android.ui.application.ApplicationComponentImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paused transfer says why: the first reason among its pause bits, after the transfer's or the backup's "paused". */
@RunWith(RobolectricTestRunner.class)
// The app's own Application builds its graph; the status text comes from it as the upload and download actions get it.
public class WifiPausedStatusTextTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiPausedStatusText status =
            ApplicationComponentImpl.wifiPausedStatusTextProvider(AppGraphAccess.component()).get();
    private final String paused = context.getString(R.string.paused);
    private final String backupPaused = context.getString(R.string.backup_paused);

    /** The prefix, then the reason's sentence. */
    private String said(String prefix, int reason) {
        return prefix + " " + context.getString(reason);
    }

    @Test
    public void theFirstPauseReasonIsToldAfterThePrefix() {
        // no connection (either bit) comes first, and a paused backup says so
        assertEquals(said(paused, R.string.wifi_dialog_paused_noconnection), status.getPauseReasonDescription2(0x10 | 0x02, false));
        assertEquals(said(backupPaused, R.string.wifi_dialog_backup_paused_noconnection), status.getPauseReasonDescription2(0x01, true));
        // then a connection not allowed, waiting for mobile data, a low battery, roaming, an unavailable service
        assertEquals(said(paused, R.string.wifi_dialog_paused_connection_not_allowed), status.getPauseReasonDescription2(0x800 | 0x02, false));
        assertEquals(said(backupPaused, R.string.wifi_dialog_backup_paused_tomobile_question), status.getPauseReasonDescription2(0x100 | 0x02, true));
        assertEquals(said(paused, R.string.wifi_dialog_paused_battery), status.getPauseReasonDescription2(0x100 | 0x80, false));
        assertEquals(said(backupPaused, R.string.wifi_dialog_paused_roaming), status.getPauseReasonDescription2(0x80 | 0x400, true));
        assertEquals(said(paused, R.string.wifi_dialog_paused_service_unavailable), status.getPauseReasonDescription2(0x400, false));
        // waiting for sign-in is a plain pause even for a backup
        assertEquals(said(paused, R.string.wifi_dialog_wait_for_sign_in), status.getPauseReasonDescription2(0x04, true));

        // no reason: the transfer is connecting; an unknown reason has no text
        assertEquals(context.getString(R.string.wifi_notification_connecting), status.getPauseReasonDescription2(0, false));
        assertNull(status.getPauseReasonDescription2(0x1000, false));
    }
}
