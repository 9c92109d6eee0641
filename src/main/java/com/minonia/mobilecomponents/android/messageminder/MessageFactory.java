/*
 * Declares the factory for message tasks: it reports which message types it supports and at which
 * version, builds usage statistics and count summaries, and submits tasks flagged as restore or
 * not. createStore yields an Observer that hands out Message2 items one at a time.
 * ProgressListener receives start, progress, status, date, cancel and success callbacks.
 */
package com.minonia.mobilecomponents.android.messageminder;

import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.GuiEndpoint;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.tasks.TaskEndpoint;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.FutureTask;

public interface MessageFactory {

    /**
     * Walks the messages of a store one at a time.
     */
    interface Observer {
        boolean hasMore() throws MessageException;

        Message2 next(GuiEndpoint guiendpoint) throws MessageException;
    }

    public interface ProgressListener {
        void onCanceled();

        void onDates(Date firstDate, Date secondDate, Date thirdDate);

        void onProgress(long completed, long total, long elapsed);

        void onStart();

        void onStatus(int status);

        void onSuccess();
    }

    UsageStatistics buildPayload(ArrayList types);

    CountSummary createMessageModel();

    boolean supportsType(MessageType messageType);

    int getVersionFor(MessageType messageType);

    /**
     * Results come back as FutureTask<Boolean>, so the caller waits on or cancels the work through
     * the standard Future methods.
     */
    FutureTask<Boolean> submitTask(boolean isRestore, ArrayList types, String reference);

    Observer createStore(ArrayList restoreTypeList, RestoreOrder restoreOrder, Date newestMessage, TaskEndpoint taskEndpoint, boolean enabled, BatteryState batteryState, MessageSyncCondition messageSyncCondition, String reference);

    /**
     * Paged variant of submitTask that also takes a messageIndex within totalMessages and the
     * newest message date.
     */
    FutureTask<Boolean> submitPagedTask(boolean isRestore, ArrayList restoreTypes, String xreference, int messageIndex, int totalMessages, Date newestMessage);
}
