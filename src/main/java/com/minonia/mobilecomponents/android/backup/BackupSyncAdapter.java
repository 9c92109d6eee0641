package com.minonia.mobilecomponents.android.backup;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;

import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;

/**
 * SyncAdapter that runs a backup session when the sync was requested by the app.
 */
public final class BackupSyncAdapter extends AbstractThreadedSyncAdapter
{
    private final Logger2 logger;
    /**
     * Guards the looper field, which the sync thread writes and onSyncCanceled reads from another
     * thread.
     */
    private final Object lock = new Object();
    private final BackupSessionRunner.Factory sessionFactory;
    private final MessageWrapper looperWrapper;
    /**
     * Holds the looper of the session in progress, or null when none runs. Cancellation quits it.
     */
    private Looper looper;

    public BackupSyncAdapter(final Context context, final Logger2 logger, final MessageWrapper looperWrapper,
                             final BackupSessionRunner.Factory sessionFactory)
    {
     // auto initialisation is set to true
     // parallel synchronisation is not allowed
        super(context, true, false);
        this.logger = logger;
        this.looperWrapper = looperWrapper;
        this.sessionFactory = sessionFactory;
    }

      /**
       * Reuses the calling thread's looper, or prepares one if the thread has none, then publishes
       * it under the lock so a cancel can reach it.
       */
      Looper prepareLooper()
      {
          Looper looper;
          synchronized (lock) {
              looper = looperWrapper.myLooper();
              if (looper == null) {
                  looperWrapper.prepare();
                  looper = looperWrapper.myLooper();
              }
              this.looper = looper;
          }
          return looper;
      }

    /**
     * Runs a backup session on the calling thread if the sync was started by the app.
     *
     * @param account    the account that should be synced
     * @param extras     SyncAdapter-specific parameters
     * @param authority  the authority of this sync request
     * @param provider   a ContentProviderClient that points to the ContentProvider for this
     *                   authority
     * @param syncResult the result of the sync
     */
    @Override
    public final void onPerformSync(final Account account, final Bundle extras, final String authority,
                                    final ContentProviderClient provider, final SyncResult syncResult)
    {
        // Only syncs flagged as started by the app run a backup. Syncs scheduled by the system are
        // logged and skipped.
        final boolean appInitiatedSync = extras.getBoolean("com.bridato.syncdrive.android.model.util.sync.extra.FLAG_SYNC_FROM_APP");
        logger.info("BackupAdapter","onPerformSync, appInitiatedSync==%b", appInitiatedSync);
        if(appInitiatedSync)
        {
            try {
                logger.info("BackupAdapter","backup session started: %d", System.currentTimeMillis());
                // Adds 0x40 to the caller's flags. A missing flags extra counts as 0, so flags
                // become 0x40.
                final int flags = extras.getInt("com.bridato.syncdrive.android.model.util.sync.extra.FLAGS") | 0x40;
                final BackupSessionRunner session =
                        sessionFactory.create(prepareLooper(), flags);
                // Blocks this sync thread until the session's looper quits, whether on completion,
                // timeout or cancel.
                session.start();
            } finally {
                logger.info("BackupAdapter","backup session finished: %d", System.currentTimeMillis());
                // The field is cleared only if no other looper was published in the meantime.
                final Looper previous = looper;
                synchronized (lock) {
                    if (looper == previous) {
                        looper = null;
                    }
                }
            }
        }
        else
        {
            logger.info("BackupAdapter","sync not requested, not doing background content sync");
        }
    }

    /**
     * Quits the looper of a running backup session, if any.
     */
    @Override
    public final void onSyncCanceled()
    {
        logger.info("BackupAdapter", "onSyncCanceled called");
        synchronized (lock) {
            // A cancel with no session running does nothing. Quitting ends the blocking loop in
            // onPerformSync.
            if (looper != null) {
                looper.quit();
            }
        }

    }

}
