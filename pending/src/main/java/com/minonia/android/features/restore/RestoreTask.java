/*
 * Runs one device restore on a background worker: messages first, then call logs, then media, with
 * each stage gated by the constructor flags and the media list. A partial wake lock is held and
 * the transport's cloud generator mode is switched on for the duration. The task registers itself
 * with the RestoreNotifier, so a cancel request arriving from elsewhere reaches
 * onRestoreCancelled, which cancels whichever message or call-log future is currently stored in
 * the fields. The listener is cast to RestoreProgressHandler to report start, per-stage progress,
 * cancellation and the nothing-to-restore case, so it must be of that type.
 */
package com.minonia.android.features.restore;

import android.os.Build;
import android.os.PowerManager;

import com.minonia.mockable.android.os.LooperUtils;
import com.minonia.android.util.Logger;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.actions.RestoreMediaAction;
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem;
import com.bridato.syncdrive.android.model.transport.TransportManager;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.model.util.RestoreNotifier;
import com.bridato.syncdrive.android.model.util.sync.WakeLockHelper;
import com.bridato.syncdrive.android.model.util.sync.mm.MessageMinder;
import com.bridato.syncdrive.android.model.util.sync.mm.MessageMinderImpl;
import com.bridato.syncdrive.android.model.util.sync.mm.MessageType;
import com.bridato.syncdrive.android.model.util.sync.mm.rcs.RcsSettings;
import com.bridato.syncdrive.android.network.model.messageminder.MessagesCounts;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.RestoreProgressHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Its Boolean result is false when a message or call-log stage fails or is cancelled, or when
 * anything throws; otherwise it is true.
 */
public class RestoreTask extends AsyncTask<Void, Integer, Boolean>
        implements RestoreNotifier.RestoreObserver, Constants {

	private final RestoreInfo restoreInfo;
	private final MessageMinder messageMinder;
	private final RestoreController restoreState;
	private final RcsSettings rcsSettings;
    private final List<DescriptionItem> mediaItems;
    private final RestoreMediaAction actions;
    private final WakeLockHelper wakeLocks;
    private final PowerManager.WakeLock wakeLock;
	private final TransportManager transport;
    private final MessagesCounts messagesCounts;
	private final boolean restoreMessagesEnabled;
	private final boolean restoreCallLogsEnabled;
	private final RestoreNotifier notifier;
	/**
	 * It is passed to MessageMinderImpl for both restore futures and is also cast to
	 * RestoreProgressHandler here, so it has to satisfy both types.
	 */
	final RestoreTaskListener listener;
	/**
	 * A fresh random UUID is created for each task instance, and the messages and call-log
	 * restores share it.
	 */
	final String restoreId;
	
	final boolean skipExisting;
    /**
     * These futures are set just before each stage runs and cleared after a normal finish, so
     * onRestoreCancelled only ever sees a stage that has started.
     */
    FutureTask<Boolean> messagesTask;
    FutureTask<Boolean> callLogsTask;
	
	public RestoreTask(Logger logger, LooperUtils handlerFactory, RestoreController restoreState,
            MessageMinder messageMinder,
            RestoreMediaAction actions, WakeLockHelper wakeLocks,
            PowerManager manager, TransportManager transport,
            RestoreNotifier notifier, RestoreTaskListener listener, RcsSettings rcsSettings,
            List<DescriptionItem> mediaItems, MessagesCounts messagesCounts,
            boolean restoreMessagesEnabled, boolean restoreCallLogsEnabled,
            boolean skipExisting, RestoreInfo restoreInfo) {
	    super(logger, handlerFactory);
		// Each RestoreTask instance gets its own identifier, even when it restores the same data
		// as an earlier one.
		restoreId = UUID.randomUUID().toString();
		this.restoreState = restoreState;
		this.messageMinder = messageMinder;
		this.wakeLocks = wakeLocks;
        this.actions = actions;
        
		this.transport = transport;
		this.notifier = notifier;
		this.listener = listener;
		this.messagesCounts = messagesCounts;
		this.restoreMessagesEnabled = restoreMessagesEnabled;
		this.restoreCallLogsEnabled = restoreCallLogsEnabled;
		this.mediaItems = mediaItems;
		this.skipExisting = skipExisting;
		this.restoreInfo = restoreInfo;
		this.rcsSettings = rcsSettings;
        // The wake lock is only created here and is not yet held; doInBackground2 acquires it
        // through WakeLockHelper and releases it in its finally block.
        wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RESTORE");
	}
	
	private boolean restoreCallLogs() {
		boolean result = false;
		List<MessageType> types = new ArrayList<>();
		types.add(MessageType.CALL);
		// This needs a non-null messagesCounts, because getCall() is read without a check; any
		// resulting exception is caught by doInBackground2 and turned into false. No last-restored
		// date is passed here, unlike in restoreMessages.
		callLogsTask = ((MessageMinderImpl) messageMinder).createRestoreTask(listener, !skipExisting, types, restoreId, messagesCounts.getCall(), 0, null);
		try {
			// run() executes the restore synchronously on this thread, so the get() that follows
			// returns at once with the stored outcome.
			callLogsTask.run();
			result = callLogsTask.get();
			callLogsTask = null;
		} catch (InterruptedException e) {
			// This should never happen because we are on the same thread
			throw new RuntimeException(e);
		} catch (ExecutionException e) {
			// When the cause is a cancellation, result stays false, which makes doInBackground2
			// stop before the later stages.
			if (e.getCause() instanceof CancellationException) {
				// All good
			} else {
				throw new RuntimeException(e.getCause());
			}
		}
		return result;
	}

    /**
     * return true on Android P (API 28) and older
     */
    protected boolean isLegacyWakeLockRequired() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

	public void onRestoreCancelled() {
	    try {
	        log.d("RestoreTask", "onRestoreCancelled.called");
	        // Both checks are needed because either field may be null or already finished.
	        // cancel(true) also interrupts the thread that is running the future.
	        if (messagesTask != null && !messagesTask.isDone()) {
	            messagesTask.cancel(true);
	        }
	        if (callLogsTask != null && !callLogsTask.isDone()) {
	            callLogsTask.cancel(true);
	        }
	    } finally {
	        ((RestoreProgressHandler) listener).setCancelled(true);
	        // The finally block makes sure the listener is flagged as cancelled and generator mode
	        // is switched off even if cancelling a future throws.
	        transport.setCloudGeneratorModeEnabled(false);
	    }
	}

	public void onRestoreCompleted() {
        log.d("RestoreTask", "onRestoreCompleted.called");
        transport.setCloudGeneratorModeEnabled(false);
	}

	boolean restoreMessages() {
		boolean result = false;
		List<MessageType> types = new ArrayList<>();
		types.add(MessageType.SMS);
		types.add(MessageType.MMS);
		// RCS is added only while RCS is enabled in the settings, and the count below follows the
		// same rule.
		if(rcsSettings.isRcsEnabled()) {
            types.add(MessageType.RCS);
        }
		int numberOfMessages = 0;
		// When restoreInfo is present, its item count is used and messagesCounts is ignored.
		// Otherwise, for example, sms 10, mms 5 and rcs 3 give 18 with RCS enabled and 15 without.
		// If both are null, the total stays 0.
		if(restoreInfo != null) {
			numberOfMessages = (int) restoreInfo.getItemCount();
		}
		else if(messagesCounts != null) {
			numberOfMessages = messagesCounts.getSms() + messagesCounts.getMms();
            if (rcsSettings.isRcsEnabled()) {
                numberOfMessages +=  messagesCounts.getRcs();
            }
		}
		Date lastItemRestoredDate = null;
		if(restoreInfo != null) {
			lastItemRestoredDate = restoreInfo.getLastItemRestoredDate();
		}
		messagesTask = ((MessageMinderImpl) messageMinder).createRestoreTask(listener, !skipExisting, types, restoreId, 0, numberOfMessages, lastItemRestoredDate);
		try {
			messagesTask.run();
			result = messagesTask.get();
			messagesTask = null;
		} catch (InterruptedException e) {
			// This should never happen because we are on the same thread
			throw new RuntimeException(e);
		} catch (ExecutionException e) {
			if(e.getCause() instanceof CancellationException) {
				// All good
			}
			else {
				throw new RuntimeException(e.getCause());
			}
		} finally {
            // This runs on success, failure and cancellation alike, so on API 28 and below the
            // controller always hears that the messages stage ended. It relies on restoreState
            // being a RestoreControllerImpl.
            if(isLegacyWakeLockRequired()) {
                ((RestoreControllerImpl) restoreState).onMessagesRestoreFinished();
            }
            log.d("RestoreTask", "Messages restore task - finally");
        }
		return result;
	}

    @Override
    protected Boolean doInBackground2(Void... params) {
        try {
            // The wake lock is acquired inside the try block so that the finally block releases it
            // on every exit path, including the early returns.
            wakeLocks.acquire(wakeLock, "RestoreTask");
            transport.setCloudGeneratorModeEnabled(true);
            notifier.addObserver(this);
            // The list holds the stage types that have not started yet. With all three stages
            // enabled it begins as MSG, CALL_LOGS, MEDIA; the listener then receives CALL_LOGS,
            // MEDIA when messages start, and MEDIA when call logs start.
            List<RestoreType> restoreTypeList = new ArrayList<>();
            
            if(restoreMessagesEnabled) {
                restoreTypeList.add(RestoreType.MSG);
            }
            
            if(restoreCallLogsEnabled) {
                restoreTypeList.add(RestoreType.CALL_LOGS);
            }
            
            if(mediaItems != null && !mediaItems.isEmpty()) {
                restoreTypeList.add(RestoreType.MEDIA);
            }
            
            // With no stage enabled, only onNothingToRestore is reported, and the method still
            // returns true.
            if(restoreTypeList.isEmpty()) {
                ((RestoreProgressHandler) listener).onNothingToRestore();
            }
            else {
                ((RestoreProgressHandler) listener).onRestoreStarted();
            }
            
            // Restore message by SMS/MMS (if required) and Call Logs (if required)
            if(restoreMessagesEnabled) {
                // The current type is removed before the listener is called, so the list it
                // receives holds only the stages still to come.
                restoreTypeList.remove(RestoreType.MSG);
                ((RestoreProgressHandler) listener).onRestoreTypeStarted(RestoreType.MSG, restoreTypeList);
                log.d("RestoreTask", "to restore messages");                
                // A false result covers both failure and cancellation. Generator mode is switched
                // off and the later stages are skipped.
                if (!restoreMessages()) {
                    transport.setCloudGeneratorModeEnabled(false);
                    return false;
                }
            }
            if(restoreCallLogsEnabled) {
            	restoreTypeList.remove(RestoreType.CALL_LOGS);
                ((RestoreProgressHandler) listener).onRestoreTypeStarted(RestoreType.CALL_LOGS, restoreTypeList);
                log.d("RestoreTask", "to restore call logs");
                if (!restoreCallLogs()) {
                    transport.setCloudGeneratorModeEnabled(false);
                    return false;
                }
            }
            
            // Removed before media, so cancellation callbacks no longer apply to this task's
            // futures; early returns remove it in the finally block.
            notifier.removeObserver(this);

            // Restore Media from the cloud (if required)
            if(mediaItems != null && !mediaItems.isEmpty()) {
            	restoreTypeList.clear();
                // Generator mode is not switched off on this path; afterwards it changes only
                // through onRestoreCancelled or onRestoreCompleted.
                actions.execute(mediaItems, true, skipExisting);
            }

        } catch (Throwable t) {
            // Catching Throwable means exceptions rethrown by the restore helpers, and any
            // ClassCastException from the listener casts, also end the task with false instead of
            // propagating.
            t.printStackTrace();
            transport.setCloudGeneratorModeEnabled(false);
            return false;
        } finally {
            wakeLocks.release(wakeLock, "RestoreTask");
            notifier.removeObserver(this);
            // Without media items the restore ends here, so generator mode is reset
            if(mediaItems == null || mediaItems.isEmpty()) {
            	transport.setCloudGeneratorModeEnabled(false);
            }
        }
        
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        log.d("RestoreTask", "onPostExecute.called");
    }
    
    /**
     * 
     * Type of restore that will be or is currently performed
     * 
     */
    public static enum RestoreType {
        MSG, CALL_LOGS, MEDIA;
    }

    public interface RestoreTaskListener extends MessageMinder.RestoreListener {

    }
}
