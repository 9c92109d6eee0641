/*
 * Runs a backup over a list of message types and reports each outcome through the manager's notify
 * methods. For each type it checks network, battery and the shared cancel flag, then calls
 * startBackUp and then deleteMessages. Any refusal ends the whole run with a failure code and
 * FALSE. The store of each type's handler is closed after that type, however it ended. Only when
 * every type passes does it notify the backup observer store and return TRUE; an empty type list
 * goes straight there.
 */
package com.minonia.mobilecomponents.android.messageminder;

import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.exception.NotEnoughSpaceException;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.GuiEndpoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

final class BackupCallable implements Callable<Boolean>
{
    final boolean allowCellular;
    /**
     * Must be a CancelFlag: the checks below cast it to read cancelled[0] directly, while the same
     * object is handed to startBackUp and deleteMessages.
     */
    final GuiEndpoint cancelFlag;
    final MessageManagerImpl manager;
    final ArrayList types;

    BackupCallable(MessageManagerImpl manager, ArrayList types, boolean allowCellular, GuiEndpoint cancelFlag)
    {
        this.manager = manager;
        this.types = types;
        this.allowCellular = allowCellular;
        this.cancelFlag = cancelFlag;
    }

    @Override
    public final Boolean call()
        throws MessageException
    {
        Iterator iterator = types.iterator();
        while (iterator.hasNext()) 
        {
            MessageType messageType = (MessageType)iterator.next();
            try
            {
                MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task started");
                // When cellular use is off and WiFi is not allowed, the run fails with 302; when
                // allowCellular is true, this check is skipped entirely.
                if (!allowCellular && !MessageManagerImpl.getReachability(manager).isNetworkAllowed("WiFi"))
                {
                    manager.notifyBackUpFailed(302);
                    return Boolean.FALSE;
                }
                if (!MessageManagerImpl.getBatteryState(manager).isBatteryLevelOk())
                {
                    manager.notifyBackUpFailed(306);
                    return Boolean.FALSE;
                }
                if (((CancelFlag)cancelFlag).cancelled[0])
                {
                    MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task cancelled");
                    manager.notifyBackUpFailed(320);
                    return Boolean.FALSE;
                }
                if (!manager.startBackUp(cancelFlag, messageType))
                {
                    MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task cancelled");
                    manager.notifyBackUpFailed(320);
                    return Boolean.FALSE;
                }
                // Checked again after the upload step, so a cancel that arrived during startBackUp
                // stops the run before deleteMessages.
                if (((CancelFlag)cancelFlag).cancelled[0])
                {
                    MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task cancelled");
                    manager.notifyBackUpFailed(320);
                    return Boolean.FALSE;
                }
                if (!manager.deleteMessages(cancelFlag, messageType))
                {
                    MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task cancelled");
                    manager.notifyBackUpFailed(320);
                    return Boolean.FALSE;
                }
                // The per-type notifyBackUpCompleted is sent only when the transfer status is
                // anything other than "COMPLETE"; a type whose status is "COMPLETE" gets no
                // per-type notice.
                if (!"COMPLETE".equals(manager.getDataClassTransfer(messageType).getStatus()))
                {
                    manager.notifyBackUpCompleted(0, messageType);
                }
            }
            catch (Exception exception)
            {
                MessageManagerImpl.getLogger(manager).error("MessageManagerImpl", "Backup task failed", exception);
                // Only NotEnoughSpaceException gets its own failure code, 304. Every Exception,
                // including that one, is rethrown after logging, so the future fails rather than
                // returning FALSE.
                if (exception instanceof NotEnoughSpaceException)
                {
                    manager.notifyBackUpFailed(304);
                }
                throw exception;
            }
            catch (Throwable throwable)
            {
                MessageManagerImpl.getLogger(manager).error("MessageManagerImpl", "Backup task failed", throwable);
                // Non-Exception throwables such as Errors are logged and rethrown wrapped in a
                // RuntimeException.
                throw new RuntimeException(throwable);
            }
            finally
            {
                // Runs for early FALSE returns and thrown failures too, so the current type's
                // store is closed on every exit from the try.
                manager.getHandler(messageType).getStore().close();
            }
        }
        MessageManagerImpl.getBackUpObserverStore(manager).onBackUpCompleted(MessageManagerImpl.getMessagesService(manager));
        MessageManagerImpl.getLogger(manager).info("MessageManagerImpl", "Backup task completed");
        return Boolean.TRUE;
    }
}
