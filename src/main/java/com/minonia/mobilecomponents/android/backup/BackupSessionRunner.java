/*
 * Runs one backup session on a caller-supplied looper and blocks the caller until it ends. start
 * queues message 1 and enters the loop; handling message 1 hands a Messenger-backed
 * MediaBackupMessenger to the backup controller and schedules a one-hour timeout as message 4. The
 * controller's completion callbacks come back as messages 2 and 3, which set the media and
 * contacts flags and call evaluateState; that method, or the timeout, quits the looper so start
 * can return to its caller.
 */
package com.minonia.mobilecomponents.android.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.features.backup.BackupController;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;
import com.minonia.mockable.android.os.LooperWrapper;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.os.ProcessWrapper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackupSessionRunner implements Handler.Callback, BackupCompletionListener
{
    /**
     * timeout of a backup session: one hour.
     */
    static final long TIMEOUT_MILLIS = TimeUnit.MILLISECONDS.convert(1L, TimeUnit.HOURS);

    private final Logger2 logger;
    private final BackupController backupStateManager;
    private final Handler handler;
    private final Context context;
    /**
     * Guards start so a runner is used for one session only.
     */
    private final AtomicBoolean started;
    private final MediaBackupMessenger.Factory lifecycleFactory;
    private final int flags;
    private final ProcessWrapper messengerProvider;
    private final MessageWrapper looperWrapper;
    private final PreferenceManager settingsProvider;
    private final dagger.internal.Provider configProvider;
    private final dagger.internal.Provider analyticsProvider;
    /**
     * Set when each completion arrives and never reset, so a runner cannot be reused.
     */
    private boolean mediaBackupFinished;
    private boolean contactsBackupFinished;

    public BackupSessionRunner(final Context context, final Logger2 logger, final BackupController backupStateManager,
                               final MessageWrapper looperWrapper, final LooperWrapper messengerWrapper,
                               final MediaBackupMessenger.Factory lifecycleFactory, final ProcessWrapper messengerProvider,
                               @NonNull final Looper looper, final int flags, final PreferenceManager settingsProvider,
                               final dagger.internal.Provider configProvider, final dagger.internal.Provider analyticsProvider)
    {
        this.started = new AtomicBoolean(false);
        this.flags = flags;
        this.context = context;
        this.logger = logger;
        this.backupStateManager = backupStateManager;
        // Passing this runner as the callback routes every message for this handler to
        // handleMessage on the given looper.
        this.handler = messengerWrapper.createHandler(looper, this);
        this.looperWrapper = looperWrapper;
        this.lifecycleFactory = lifecycleFactory;
        this.messengerProvider = messengerProvider;
        this.settingsProvider = settingsProvider;
        this.configProvider = configProvider;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * called when the backup of media files has finished.
     */
    @Override
    public final void onMediaBackupFinished()
    {
        final Object[] objArr = {this};
        logger.info("f", "mediaBackupFinished(), state==%s", objArr);
        mediaBackupFinished = true;
        // Each completion reruns the full evaluation, so the session ends on whichever of the two
        // completions arrives second.
        evaluateState();
    }

    @Override
    public final void onBackupAborted()
    {
    }

    /**
     *  method is called when contacts backup completes.
     */
    @Override
    public final void onContactsBackupFinished()
    {
        final Object[] objArr = {this};
        logger.info("f", "contactsBackupFinished(), state==%s", objArr);
        contactsBackupFinished = true;
        evaluateState();
    }

    /**
     * Quits the session looper and clears the backup session when the account is deactivated
     * or when both contacts and media backups have finished.
     */
    void evaluateState()
    {
        final Object[] objArr = {this};
        logger.info("f", "evaluateState(), state==%s", objArr);
        final boolean deactivated = settingsProvider.isDvAccountDeactivated();
        final Handler handler = this.handler;
        BackupController backupStateManager = this.backupStateManager;
        // The account checks run on every evaluation and end the session even when backups are
        // unfinished.
        if (deactivated || ((SncConfigManager) configProvider.get()).isDvAccountStatus4552()) {
            handler.getLooper().quit();
            backupStateManager.clearSessionOnBackupCompleted();
        }
        // This check is independent of the one above, so with a deactivated account and both
        // backups done the looper is quit and the session cleared twice.
        if (contactsBackupFinished && mediaBackupFinished)
        {
            handler.getLooper().quit();
            backupStateManager.clearSessionOnBackupCompleted();
        }
    }

    /**
     * Starts the session and runs the looper until the session ends; may be called only once.
     */
    public final void start()
    {
        final Object[] objArr2 = {this};
        logger.info("f", "start(), state==%s", objArr2);
        // A second call, from any thread, throws IllegalStateException instead of starting another
        // session.
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("already started");
        }
        // Queued before the loop is entered, so it is already waiting when the loop begins and
        // kicks off the backup.
        handler.sendEmptyMessage(1);
        looperWrapper.loop();
    }

    /**
     * Handle incoming message
     *
     * @param message an executable msg in form of a message
     * @return {@code true} if no further handling is desired
     */
    @Override
    public final boolean handleMessage(final Message message)
    {
        boolean z = true;
        switch (message.what) {
            // Message 1 records the start time, hands the controller a messenger that posts back
            // to this handler, then arms the timeout.
            case 1:
                ((BackgroundAnalyticsTracker) analyticsProvider.get()).setTaskStartTime(System.currentTimeMillis());
                // The Messenger targets this handler, so MediaBackupMessenger's messages 2 and 3
                // land in the cases below.
                final Messenger messenger = new Messenger(this.handler);
                final int flag = flags;
                final MediaBackupMessenger lifecycle = lifecycleFactory.create(messenger, flag);
                backupStateManager.start(context, lifecycle);
                // The delay is TIMEOUT_MILLIS, 3,600,000 ms, counted from when message 1 is
                // handled; it is never removed, but it only matters while the loop is still
                // running.
                handler.sendEmptyMessageDelayed(4, TIMEOUT_MILLIS);
                break;
            case 2:
                onMediaBackupFinished();
                break;
            case 3:
                onContactsBackupFinished();
                break;
            // The timeout quits the looper without calling clearSessionOnBackupCompleted, unlike
            // evaluateState.
            case 4:
                final Object[] objArr = {this};
                logger.info("f", "timeout, aborting sync, state==%s", objArr);
                handler.getLooper().quit();
                break;
            // Returning false for other codes lets the Handler fall back to its own handleMessage.
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public final int getFlags()
    {
        return flags;
    }

    @Override
    public final String toString() {
        // Used as the %s argument in every log line, so it reports the three state flags.
        final boolean startVal = started.get();
        final boolean contactVal = contactsBackupFinished;
        final boolean mediaVal = mediaBackupFinished;
        StringBuilder sb = new StringBuilder("{ started: ");
        sb.append(startVal);
        sb.append(", contactBackupFinished: ");
        sb.append(contactVal);
        sb.append(", mediaBackupFinished: ");
        sb.append(mediaVal);
        sb.append(" }");
        return sb.toString();
    }

    /**
     * Implemented by BackupSessionFactoryAdapter, which delegates to
     * BackupSessionFactoryComponent.createSession.
     */
    public interface Factory {
        /**
         * @param looper the Looper for thread specific events
         * @param flags  possible BackupFlags
         * @return a new BackupSessionRunner
         */
        BackupSessionRunner create(@NonNull final Looper looper, final int flags);
    }
}
