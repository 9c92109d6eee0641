/*
 * Turns SD card events into a local cancel-upload broadcast, toast messages and a warning screen.
 * onSdCardEvent may send the broadcast and, separately, picks one toast when the event is flagged
 * unexpected. onSdCardChanged reacts only to a mount. onStorageUnmounted starts WarningActivity in
 * a new task with the no-card texts.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.storage.SdCardEventListener;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;
import com.minonia.mockable.android.widget.ToastMaker;

import unnamed.CollectionUtils;

public final class SdCardStateListener implements SdCardEventListener {

    private final Logger2 logger;
	private final ToastMaker toaster;
	private final LocalBroadcastWrapper localBroadcaster;

    public SdCardStateListener(final Logger2 logger,
    							final ToastMaker toaster,
    							final LocalBroadcastWrapper localBroadcaster) {
        this.logger = logger;
        this.toaster = toaster;
        this.localBroadcaster = localBroadcaster;
    }

    @Override
    public final void onSdCardEvent(final Context context, final boolean wasMounted,
                                    final boolean wasDownloading, final boolean wasBackingUp,
                                    final boolean isEthernetConnected, final boolean isUnexpected,
                                    final boolean isUploadRunning, final boolean isDownloadRunning) {
        final Logger2 log = logger;
        // The broadcast depends only on isEthernetConnected and a non-null context, not on
        // isUnexpected, so one call can both broadcast and show a toast.
        if (isEthernetConnected && context != null) {
            log.debug("t", "SD Card removed. Sending CANCEL_UPLOAD_ACTION intent.", new Object[0]);
            Intent intent = new Intent("com.bridato.syncdrive.intent.action.CANCEL_UPLOAD");
            intent.putExtra("SD_CARD_REMOVED", true);
            localBroadcaster.sendBroadcast(intent);
        }
        if (isUnexpected) {
            final ToastMaker toastMaker = toaster;
            // Exactly one toast is shown, picked by the first match in this order. With
            // isEthernetConnected false the checks are wasMounted, then wasDownloading, then
            // wasBackingUp. Next come isUploadRunning and isDownloadRunning, whatever
            // isEthernetConnected is, and otherwise the generic message. For example,
            // isEthernetConnected true, wasMounted true, isUploadRunning false and
            // isDownloadRunning true gives the download-cancelled toast.
            if (!isEthernetConnected && wasMounted) {
                log.debug("t", "SD card removed unexpectedly and app died. Upload cancelled.", new Object[0]);
                toastMaker.makeToastFromResource(R.string.toast_card_removed_upload_cancel, 1).show();
            } else if (!isEthernetConnected && wasDownloading) {
                log.debug("t", "SD card removed unexpectedly and app died. Download cancelled.", new Object[0]);
                toastMaker.makeToastFromResource(R.string.toast_card_removed_download_cancel, 1).show();
            } else if (!isEthernetConnected && wasBackingUp) {
                log.debug("t", "SD card removed unexpectedly and app died. Backup cancelled.", new Object[0]);
                toastMaker.makeToastFromResource(R.string.toast_card_removed_backup_cancel, 1).show();
            } else if (isUploadRunning) {
                log.debug("t", "SD card removed unexpectedly. Upload cancelled.", new Object[0]);
                toastMaker.makeToastFromResource(R.string.toast_card_removed_upload_cancel, 1).show();
            } else if (isDownloadRunning) {
                log.debug("t", "SD card removed unexpectedly. Download cancelled.", new Object[0]);
                toastMaker.makeToastFromResource(R.string.toast_card_removed_download_cancel, 1).show();
            } else {
                log.debug("t", "SD card removed unexpectedly.", new Object[0]);
                toastMaker.makeToastFromResource(R.string.toast_card_removed, 1).show();
            }
        }
    }

    @Override
    public final void onSdCardChanged(final boolean mounted) {
        // An unmount passed here does nothing; the unmount warning is handled by
        // onStorageUnmounted.
        if (mounted) {
            logger.debug("t", "SD card has been mounted.", new Object[0]);
            toaster.makeToastFromResource(R.string.toast_card_mounted, 1).show();
        }
    }

    @Override
    public final void onStorageUnmounted(final Context context) {
        // A null context makes this a no-op, since both the intent and startActivity need it.
        if (context != null) {
            final Bundle args = CollectionUtils.createBundle(
                    R.string.warning, R.string.warning_no_card_head, "TITLE", "HEAD");
            args.putInt("BODY", R.string.warning_no_card_body);
            args.putBoolean("BACK_TO_MAIN", true);
            final Intent intent = new Intent(context, WarningActivity.class);
            // Flags are set twice; setFlags below replaces everything added here, so only
            // FLAG_ACTIVITY_NEW_TASK remains.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtras(args);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is what lets startActivity work from a context that is not an
            // Activity.
            context.startActivity(intent);
        }
    }
}
