/*
 * Restores server-side messages into the device's local message stores with a bounded
 * producer/consumer pool that startRestore runs to completion on the calling thread. Producers
 * page through the server for their message types, newest first. Messages without attachments are
 * grouped into packages, and messages with attachments are queued one by one. Consumers write each
 * message through its type's store, link it to a client id and record the server/client pair,
 * saving package records in bulk. All workers share the cancelled/failed flags, the running
 * counters, the paused flag and the queueLock monitor, which producers signal after each put and
 * consumers wait on when idle or paused. The last consumer to finish normally updates conversation
 * timestamps, reports COMPLETE, closes the stores and broadcasts a provider change.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.Intent;
import android.os.Build;

import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.PauseableTransport;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.exception.NotDefaultSmsAppException;
import com.minonia.mobilecomponents.android.messageminder.exception.OSGDownloadException;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.GuiEndpoint;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.tasks.TaskEndpoint;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHandler;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as its own pause callback and is driven by the inherited transport's pause and resume hooks
 * (hasError and resume3). The setters must be called before startRestore, because producers read
 * the start date, the restored counts and the network flag once they are running.
 */
public final class MessageRestoreTask extends PauseableTransport implements PauseableTransport.PauseableTransportCallback
{
    public static final int defaultStatus = 0;

    /**
     * Set to true only by decrementProducersRunning, when the last producer leaves. It is reset to
     * false in startRestore and in every Producer constructor. Consumers leave their loop only
     * when this is true and both queues are empty.
     */
    protected volatile boolean doneAddingToQueues;
    /**
     * Written under this object's monitor in hasError and without a lock in resume3. Consumers
     * read it under queueLock to decide between taking work and waiting.
     */
    boolean paused;

    /**
     * Single-element arrays let the inner producer and consumer classes update shared flags and
     * counters. Writes to the flags are not synchronized; each counter is incremented under its
     * own array's monitor.
     */
    final boolean[] cancelled = {false};
    final boolean[] restoreFailed = {false};
    /**
     * Incremented for each processed message whose type ordinal is 0. It is passed as the retry
     * count in IN_PROGRESS progress reports.
     */
    final int[] smsCount = {0};
    /**
     * Incremented for type ordinals 1 to 3. A non-zero value at the end makes notifyRestoreStopped
     * update the SMS conversation timestamps.
     */
    final int[] nonSmsCount = {0};
    /**
     * Handed to the server iterator and to attachment downloads so that long operations can poll
     * for cancellation. Both producers and consumers also check it before restoreFailed.
     */
    final GuiEndpoint cancelCallback = new GuiEndpoint()
    {
        @Override
        public final boolean shouldCancel() {
            return MessageRestoreTask.this.cancelled[0];
        }
    };
    final Object outerRef = new Object()
    {
    };
    /**
     * Upper bound on a consumer's idle wait. With it, a consumer rechecks the queues and the exit
     * condition at least every 3 seconds, even if no notify arrives.
     */
    final long waitTimeoutMs;
    /**
     * Passed to every server iterator. Its lock is notified in unlockAll together with queueLock
     * when the restore resumes.
     */
    final TaskEndpoint taskEndpoint = new RestoreControl();
    private final RcsFeatureChecker rcsSettings;
    private final MessageManagerImpl dataSource;
    private final ArrayList messageTypes;
    private final MessageMinderApi mmApi;
    private final MessagesService messagesService;
    private final MmRestoreObserverStore observerStore;
    private final MessageSyncCondition restoreFilter;
    /**
     * Receives the restored date on dated progress reports and one addRestored call per processed
     * message. restoreMessage tolerates a null value here, but notifyProgress does not check it.
     */
    private final RestoreBucket restoreStateStore;
    /**
     * Looked up by type for configs and state stores. A type absent from the map yields null from
     * getMessageStore.
     */
    private final Map<MessageType, MessageManagerModule> messageStores;
    private final String restoreId;
    private BatteryState batteryState2;
    private boolean useAnyNetwork;
    private Date startDate;
    private Date lastProgressDate;
    /**
     * Together with smsRestoredCount, decides whether a producer sends its initial progress
     * report. If both are zero and "restoreNoMMCounters" is unsupported, no initial report is
     * sent.
     */
    private int mmsRestoredCount;
    private int smsRestoredCount;
    /**
     * Incremented in the Producer constructor, before invokeAll starts anything. Consumers
     * therefore cannot see zero producers and an empty queue before production begins.
     */
    private final AtomicInteger producersRunning;
    /**
     * Incremented at the start of Consumer2.call rather than at construction. Whichever decrement
     * brings it to zero marks the consumer that runs the completion steps.
     */
    private final AtomicInteger consumersRunning;
    /**
     * Counts consumer waits while paused. PAUSED is reported when it matches consumersRunning, and
     * unlockAll resets it.
     */
    private final AtomicInteger pausedCount;
    /**
     * Monitor shared by producers (notify after each put, notifyAll on finish) and consumers
     * (waits while paused or idle).
     */
    private final Object queueLock;
    public final int maxConsumers;
    /**
     * Number of consumers currently restoring a single message. It is guarded by this object's
     * monitor and read by both producers and consumers to balance singles against packages.
     */
    private int singlesOperations;
    /**
     * Capacity of each of the two queues. When a queue is full, put blocks the producer until a
     * consumer takes an item.
     */
    public final int queueCapacity;
    private final LocalBroadcastWrapper localBroadcastManager;

    /**
     * Keeps every collaborator and sizes the pool from the CPU count. With 1 processor,
     * maxConsumers is 2 so that packages and singles can progress side by side. With 4 processors
     * it is 4 consumers and a queue capacity of 8.
     */
    protected MessageRestoreTask(Logger2 logger, ReachabilityMonitor reachabilityMonitor, TelephonyState telephonyState, BatteryState batteryState, ArrayList arrayList, MessageManagerImpl messageManagerImpl, MessageMinderApi mmApi, MessagesService messagesService, RcsFeatureChecker rcsFeatureChecker, LocalBroadcastWrapper localBroadcastWrapper, MmRestoreObserverStore mmRestoreObserverStore, MessageSyncCondition messageSyncCondition, RestoreBucket restoreBucket, Map map, String str) {
        super(logger, reachabilityMonitor, telephonyState, batteryState);
        this.lastProgressDate = new Date();
        this.producersRunning = new AtomicInteger(0);
        this.consumersRunning = new AtomicInteger(0);
        this.pausedCount = new AtomicInteger(0);
        this.queueLock = new Object();
        this.messageTypes = arrayList;
        this.restoreId = str;
        this.batteryState2 = batteryState;
        this.mmApi = mmApi;
        this.messagesService = messagesService;
        this.rcsSettings = rcsFeatureChecker;
        this.localBroadcastManager = localBroadcastWrapper;
        this.dataSource = messageManagerImpl;
        this.observerStore = mmRestoreObserverStore;
        this.restoreFilter = messageSyncCondition;
        this.restoreStateStore = restoreBucket;
        this.messageStores = map;
        // Assigns this instance, which implements PauseableTransportCallback, to the inherited
        // pauseListener field.
        this.pauseListener = this;
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        this.maxConsumers = 1 == availableProcessors ? availableProcessors + 1 : availableProcessors;
        this.queueCapacity = this.maxConsumers * 2;
        this.waitTimeoutMs = 3000L;
    }

    /**
     * Decides from the store-specific message key whether a message may be written. A null key is
     * never restorable. For SMS, the keys "3", "4", "5" and "6" are rejected. For MMS, "3", "4"
     * and "5" are rejected, so MMS with "6" passes. For RCS, only "1" or "2" are accepted, so RCS
     * with "3" returns false. Any other type with a non-null key returns true. restoreMessage
     * skips this check for CALL messages.
     */
    static boolean isRestorable(MessageType messageType, String str) {
        if (str != null) {
            if (MessageType.SMS == messageType) {
                if (str.equals(String.valueOf(3)) || str.equals(String.valueOf(5)) || str.equals(String.valueOf(4)) || str.equals(String.valueOf(6))) {
                    return false;
                }
            } else if (MessageType.MMS == messageType) {
                if (str.equals(String.valueOf(3)) || str.equals(String.valueOf(5)) || str.equals(String.valueOf(4))) {
                    return false;
                }
            } else if (MessageType.RCS == messageType && !str.equals(String.valueOf(1)) && !str.equals(String.valueOf(2))) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Called after the caller has already decremented its own counter. FAILED with code 511 is
     * reported only when both counters are at or below zero, so it comes from the worker that
     * leaves last.
     */
    static void notifyFailureListeners(MessageRestoreTask messageRestoreTask) {
        messageRestoreTask.logger.info("u", "notifyFailureListeners consumersRunningCounter: %d; producersRunningCounter: %d", messageRestoreTask.consumersRunning.get(), messageRestoreTask.producersRunning.get());
        if (messageRestoreTask.consumersRunning.get() <= 0 && messageRestoreTask.producersRunning.get() <= 0) {
            messageRestoreTask.logger.info("u", "Restore task failed");
            messageRestoreTask.notifyRestoreStatus(511, "FAILED");
        }
    }

    /**
     * The count passed in is nonSmsCount. Only a positive value triggers the SMS store's config to
     * update conversation timestamps, and any MessageException from it is passed to the caller.
     */
    static void notifyRestoreStopped(MessageRestoreTask messageRestoreTask, int i) throws MessageException {
        if (i > 0) {
            MessageManagerModule store = messageRestoreTask.messageStores.get(MessageType.SMS);
            store.getConfig().updateConversationTimestamps();
        }
    }

    /**
     * Blocks until every producer and consumer returns, because invokeAll waits for all callables.
     * Exceptions thrown inside a callable are held in its Future, which is discarded here.
     */
    public final void startRestore() {
        this.logger.debug("u", "MAX_RESTORE_CONSUMER_THREADS: %d", Integer.valueOf(this.maxConsumers));
        // Chooses the network restriction for this transport from the flag set through
        // setUseAnyNetwork.
        if (this.useAnyNetwork) {
            setAllowedNetwork("Any");
        } else {
            setAllowedNetwork("WiFi");
        }

        // Paired with forgetServices in the finally block, so the listeners are released even when
        // invokeAll is interrupted.
        listenServices();

        this.doneAddingToQueues = false;

        List<Callable<Object>> callables = new ArrayList<>();
        // Sized so that every producer and every consumer gets its own thread at once. Producers
        // block on full queues and consumers loop until the producers finish, so each side must
        // run concurrently with the other.
        ExecutorService executorService = Executors.newFixedThreadPool(this.messageTypes.size() + this.maxConsumers);
        // Both queues are shared by all producers and consumers. Singles carry Message2 objects
        // with attachments, and packages carry lists of Message2 objects without attachments.
        ArrayBlockingQueue singlesQueue = new ArrayBlockingQueue(this.queueCapacity);
        ArrayBlockingQueue packagesQueue = new ArrayBlockingQueue(this.queueCapacity);
        int i = 0;

        // With "restoreNoMMCounters" supported, one producer iterates all requested types
        // together. Otherwise each type gets its own producer and its own server iterator.
        if (this.mmApi.isSupported("restoreNoMMCounters")) {
            this.logger.debug("u", "create one producer thread for all types");

            ArrayList producersMessageTypes = new ArrayList();
            while (i < this.messageTypes.size()) {
                producersMessageTypes.add((MessageType) this.messageTypes.get(i));
                i++;
            }
            callables.add(new Producer(singlesQueue, packagesQueue, producersMessageTypes));
        } else {
            this.logger.debug("u", "create seprate producer thread per type");

            while (i < this.messageTypes.size()) {
                ArrayList producersMessageTypes = new ArrayList();
                producersMessageTypes.add((MessageType) this.messageTypes.get(i));
                callables.add(new Producer(singlesQueue, packagesQueue, producersMessageTypes));
                i++;
            }
        }

        // Consumers are numbered from 1 for their log tags only.
        for (int consumer = 0; consumer < this.maxConsumers; consumer++) {
            callables.add(new Consumer2(consumer + 1, singlesQueue, packagesQueue));
        }

        try {
            executorService.invokeAll(callables);
        } catch (InterruptedException e) {
            this.logger.error("u", "InterruptedException from executor");
        } finally {
            // Runs after invokeAll has returned, so no callable is still working when the pool
            // shuts down.
            executorService.shutdown();
            forgetServices();
        }
    }

    /**
     * Read when startRestore picks the allowed network and again by each producer's iterator.
     */
    public final void setUseAnyNetwork(boolean useAnyNetwork) {
        this.useAnyNetwork = useAnyNetwork;
    }

    /**
     * Lower bound for isOutOfRange and passed to the iterator. A null value disables the range
     * stop.
     */
    public final void setStartDate(Date date) {
        this.startDate = date;
    }

    public final void setMmsRestoredCount(int mmsRestoredCount) {
        this.mmsRestoredCount = mmsRestoredCount;
    }

    public final void setSmsRestoredCount(int smsRestoredCount) {
        this.smsRestoredCount = smsRestoredCount;
    }

    /**
     * Synchronized on this object, the same monitor used by takeSingle, takePackage and the paused
     * write in hasError.
     */
    protected final synchronized void decrementSinglesOperations() {
        this.singlesOperations--;
    }

    /**
     * The producer whose decrement reaches zero sets doneAddingToQueues. Every producer must reach
     * this exactly once, either on normal finish or inside isCancelled, or consumers never leave.
     */
    protected final void decrementProducersRunning() {
        this.producersRunning.decrementAndGet();
        if (this.producersRunning.get() == 0) {
            this.doneAddingToQueues = true;
        }
    }

    protected final void decrementConsumersRunning() {
        this.consumersRunning.decrementAndGet();
    }

    protected final void incrementConsumersRunning() {
        this.consumersRunning.incrementAndGet();
    }

    protected final int getConsumersRunningCount() {
        return this.consumersRunning.get();
    }

    /**
     * Runs in the Producer constructor. It clears doneAddingToQueues again in case an earlier
     * producer has already finished.
     */
    protected final void onProducerStarted() {
        this.doneAddingToQueues = false;
        this.producersRunning.incrementAndGet();
    }

    protected final synchronized void incrementSinglesOperations() {
        this.singlesOperations++;
    }

    final synchronized int getSinglesOperations() {
        return this.singlesOperations;
    }

    /**
     * Returns null instead of blocking when the queue is empty. The emptiness check and take run
     * under this object's monitor, shared with takePackage, so consumers that take through these
     * methods cannot empty the queue between another consumer's check and its take.
     */
    protected final synchronized Message2 takeSingle(ArrayBlockingQueue queue) throws InterruptedException {
        if (!queue.isEmpty()) {
            return (Message2) queue.take();
        }
        return null;
    }

    /**
     * Same non-blocking check-then-take as takeSingle, applied to the package queue.
     */
    protected final synchronized ArrayList takePackage(ArrayBlockingQueue queue) throws InterruptedException {
        if (!queue.isEmpty()) {
            return (ArrayList) queue.take();
        }
        return null;
    }

    /**
     * Reports CANCELLED with code 511 only after both counters have dropped to zero or below, that
     * is, from the last worker to stop.
     */
    final void notifyCancelListeners() {
        this.logger.info("u", "notifyCancelListeners consumersRunningCounter: %d; producersRunningCounter: %d", this.consumersRunning.get(), this.producersRunning.get());
        if (this.consumersRunning.get() <= 0 && this.producersRunning.get() <= 0) {
            this.logger.info("u", "Restore task cancelled");
            notifyRestoreStatus(511, "CANCELLED");
        }
    }

    final void notifyRestoreComplete() {
        MmRestoreObserverStore mmRestoreObserverStore = this.observerStore;
        if (mmRestoreObserverStore != null) {
            MessagesService messagesService = this.messagesService;
            messagesService.getItem().setStatus("COMPLETE");
            mmRestoreObserverStore.onRestoreCompleted(messagesService);
        }
    }

    /**
     * Routes every status through onRestoreFailed with the given code. It is used for FAILED,
     * CANCELLED and PAUSED. It does nothing when no observer store was provided.
     */
    final void notifyRestoreStatus(int errorCode, String status) {
        MmRestoreObserverStore mmRestoreObserverStore = this.observerStore;
        if (mmRestoreObserverStore != null) {
            MessagesService messagesService = this.messagesService;
            messagesService.getItem().setStatus(status);
            mmRestoreObserverStore.onRestoreFailed(messagesService, errorCode);
        }
    }

    /**
     * A non-null date is stored as the restored date. Without a date, the count is stored as the
     * item's retry count. For example, notifyProgress(null, 12, "IN_PROGRESS") sets the retry
     * count to 12. The reported progress fraction is always 0.0.
     */
    final void notifyProgress(Date date, int retryCount, String status) {
        MmRestoreObserverStore mmRestoreObserverStore = this.observerStore;
        if (mmRestoreObserverStore != null) {
            MessagesService messagesService = this.messagesService;
            DataClass2 item = messagesService.getItem();
            if (date != null) {
                this.restoreStateStore.setRestoredDate(date);
            } else {
                item.setRetryCount(retryCount);
            }
            item.setStatus(status);
            mmRestoreObserverStore.onRestoreProgress(messagesService, 0.0f);
        }
    }

    /**
     * The API's page size becomes each producer's package size. A value of zero or less makes the
     * producer fall back to 40.
     */
    protected final int getPackageSizeLimit() {
      return this.mmApi.getMessageListPageSize();
    }

    @Override
    public final void onRoamingEnded() {
    }

    public final void onStart() {
    }

    /**
     * Only logs the pause state. Pausing takes effect through hasError and resume3.
     */
    @Override
    public final void onPauseChanged(int pauseState, boolean allCleared) {
        this.logger.debug("u", "onPauseReasonChange reason: 0x%x isResume: %b", Integer.valueOf(pauseState), Boolean.valueOf(allCleared));
    }

    public final void onStop() {
    }

    public final void onPause() {
    }

    @Override
    public final void cancel() {
    }

    /**
     * The superclass decides whether the flags pause the transport. A true result sets paused
     * under this object's monitor, and consumers then stop taking singles and wait on queueLock
     * once nothing else is available.
     */
    @Override
    public final boolean hasError(int flags) {
        this.logger.debug("u", "pause reason: 0x%x", Integer.valueOf(flags));
        boolean hasError = super.hasError(flags);
        Logger2 logger = this.logger;
        logger.debug("u", "pause result: %b", Boolean.valueOf(hasError));
        if (hasError) {
            synchronized (this) {
                this.paused = true;
            }
        }
        return hasError;
    }

    /**
     * Acts only when the superclass reports a resume and the task was paused. It then clears
     * paused and wakes every waiting consumer and every waiter on the endpoint lock.
     */
    @Override
    public final boolean resume3(int flags) {
        this.logger.debug("u", "resume reason: 0x%x", Integer.valueOf(flags));
        boolean resumed = super.resume3(flags);
        Logger2 logger = this.logger;
        logger.debug("u", "resume result: %b", Boolean.valueOf(resumed));
        if (resumed && this.paused) {
            this.paused = false;
            unlockAll();
        }
        return resumed;
    }

    /**
     * Resetting pausedCount first means the next pause counts its waiting consumers from zero
     * again. That lets PAUSED be reported once per pause.
     */
    final void unlockAll() {
        this.logger.debug("u", "unlockAll()");
        this.pausedCount.set(0);
        synchronized (this.queueLock) {
            this.queueLock.notifyAll();
        }
        synchronized (((RestoreControl) this.taskEndpoint).lock) {
            ((RestoreControl) this.taskEndpoint).lock.notifyAll();
        }
    }

    @Override
    public final boolean requiresNetwork() {
        return false;
    }

    /** Task endpoint that carries its own monitor object. */
    final class RestoreControl implements TaskEndpoint {
        final Object lock = new Object();

        /**
         * The monitor that paged fetches wait on while the restore is paused; unlockAll wakes it.
         */
        final Object lockObject() {
            return this.lock;
        }

        final boolean isTaskPaused() {
            return MessageRestoreTask.this.paused;
        }

        /**
         * Reports the PAUSED status with the current pause reason.
         */
        final void restoreStatusForPause() {
            MessageRestoreTask.this.notifyRestoreStatus(MessageRestoreTask.this.pauseReason, "PAUSED");
        }
    }

    /**
     * One producer per type, or one for all types, depending on the API. It reads server messages
     * through an iterator, filters them by type and date range, and feeds the two shared queues
     * until the iterator runs out, the range ends, or the restore is cancelled or failed.
     */
    final class Producer implements Callable<Object> {
        final ArrayBlockingQueue singlesQueue;
        final ArrayBlockingQueue packagesQueue;
        private final String logTag;
        private final ArrayList messageTypes;
        final int packageSize;

        Producer(ArrayBlockingQueue arrayBlockingQueue, ArrayBlockingQueue arrayBlockingQueue2, ArrayList arrayList) {
            this.singlesQueue = arrayBlockingQueue;
            this.packagesQueue = arrayBlockingQueue2;
            this.messageTypes = arrayList;
            // Builds the log tag from each type's string form followed by a space. For example,
            // types SMS and MMS give "u Producer SMS MMS ".
            String str = "";
            for (int i = 0; i < arrayList.size(); i++) {
                str = new StringBuilder().append(str).append(this.messageTypes.get(i)).append(" ").toString();
            }
            this.logTag = new StringBuilder().append("u").append(" Producer ").append(str).toString();
            int w2 = MessageRestoreTask.this.getPackageSizeLimit();
            if (w2 > 0) {
                this.packageSize = w2;
            } else {
                this.packageSize = 40;
            }
            // Registers the producer as running at construction time, before invokeAll runs
            // anything.
            MessageRestoreTask.this.onProducerStarted();
        }

        @Override // java.util.concurrent.Callable
        public final Object call() {
            // isCancelled has side effects. When it returns true it has already decremented
            // producersRunning, so the producer returns without reaching the normal decrement.
            if (!isCancelled()) {
                try {
                    MessageFactory.Observer createIterator = createIterator();
                    boolean z = true;

                    // The initial report is sent if either restored count is non-zero or if
                    // "restoreNoMMCounters" is supported.
                    if (MessageRestoreTask.this.mmsRestoredCount != 0 || MessageRestoreTask.this.smsRestoredCount != 0 || MessageRestoreTask.this.mmApi.isSupported("restoreNoMMCounters")) {
                        // A throwaway CALL-typed message tests whether this producer handles
                        // calls. With the feature supported and CALL not among its types, the
                        // report is UPDATING with lastProgressDate, which is the construction
                        // time. For example, types [SMS] give UPDATING, while types [SMS, CALL]
                        // give IN_PROGRESS with the current SMS count.
                        Message2 message = new Message2();
                        message.setType(MessageType.CALL.toString());

                        if (MessageRestoreTask.this.mmApi.isSupported("restoreNoMMCounters") && !isRequiredMessageType(message)) {
                            z = false;
                        }

                        if (z) {
                            notifyProgress(null, MessageRestoreTask.this.smsCount[0], "IN_PROGRESS");
                        } else {
                            notifyProgress(MessageRestoreTask.this.lastProgressDate, 0, "UPDATING");
                        }
                    }

                    // Collects messages without attachments until the list reaches packageSize or
                    // is flushed early.
                    ArrayList messagesList = new ArrayList();
                    while (createIterator.hasMore()) {
                        if (isCancelled()) {
                            return null;
                        }
                        Message2 message2 = null;
                        // Exceptions from the iterator are logged and swallowed. The null message
                        // is then logged as "message NULL" and the loop asks hasMore again.
                        try {
                             message2 = createIterator.next(MessageRestoreTask.this.cancelCallback);
                        } catch (Exception e) {
                            MessageRestoreTask.this.logger.exception(this.logTag, "exception in server message iterator", e);
                        }

                        // The iterator is created NEWEST_FIRST, so the first message older than
                        // startDate ends production with break. Anything after it would be older
                        // still.
                        if (!isOutOfRange(message2)) {
                            if (message2 != null && isRequiredMessageType(message2)) {
                                MessageRestoreTask.this.logger.debug(this.logTag, "message not null received: %s, sent: %s", message2.getReceived(), message2.getSent());

                                // Messages without attachments go into the package. A message with
                                // attachments is queued alone so that one consumer can spend the
                                // download time on it.
                                if (message2.getAttachments() == null || message2.getAttachments().size() <= 0) {
                                    MessageRestoreTask.this.logger.debug(this.logTag, "put item to package (size: %d)", messagesList.size());
                                    messagesList.add(message2);
                                } else {
                                    // Before queueing a single, a partial package is flushed if at
                                    // least maxConsumers - 1 consumers are already busy with
                                    // singles. For example, with 4 consumers and 3 busy on
                                    // singles, the free consumer then gets package work instead of
                                    // waiting for a full package.
                                    if (messagesList.size() > 0 && MessageRestoreTask.this.getSinglesOperations() >= MessageRestoreTask.this.maxConsumers - 1) {
                                        MessageRestoreTask.this.logger.debug(this.logTag, "put package to queue");
                                        // The package is copied because messagesList is reused and
                                        // cleared right after the put.
                                        ArrayList arrayList2 = new ArrayList();
                                        arrayList2.addAll(messagesList);
                                        // Blocks while the package queue is full, which holds the
                                        // producer back until consumers catch up.
                                        this.packagesQueue.put(arrayList2);
                                        messagesList.clear();
                                        // Wakes one consumer waiting on queueLock so it can pick
                                        // up the new package without waiting out its 3-second
                                        // timeout.
                                        synchronized (MessageRestoreTask.this.queueLock) {
                                            MessageRestoreTask.this.queueLock.notify();
                                        }
                                    }
                                    MessageRestoreTask.this.logger.debug(this.logTag, "put item to queue");
                                    this.singlesQueue.put(message2);
                                    synchronized (MessageRestoreTask.this.queueLock) {
                                        MessageRestoreTask.this.queueLock.notify();
                                    }
                                }
                            } else {
                                MessageRestoreTask.this.logger.debug(this.logTag, "message NULL");
                            }

                            MessageRestoreTask.this.logger.debug(this.logTag, "singlesQueueOperationsCounter: %d; messagesList.size(): %d", MessageRestoreTask.this.getSinglesOperations(), messagesList.size());

                            // The list grows by one at a time, so equality is enough to catch a
                            // full package. With packageSize 40, the 40th plain message triggers
                            // the put.
                            if (messagesList.size() == this.packageSize) {
                                MessageRestoreTask.this.logger.debug(this.logTag, "put package to queue");
                                ArrayList arrayList = new ArrayList();
                                arrayList.addAll(messagesList);
                                this.packagesQueue.put(arrayList);
                                messagesList.clear();
                                synchronized (MessageRestoreTask.this.queueLock) {
                                    MessageRestoreTask.this.queueLock.notify();
                                }
                            }
                            continue;
                        }
                        MessageRestoreTask.this.logger.debug(this.logTag, "stop getting messages - time range reached");
                        break;
                    }

                    // Flushes the remainder once the iterator is exhausted or the date range ends.
                    // A list of zero items is not queued.
                    if (messagesList.size() > 0) {
                        ArrayList arrayList3 = new ArrayList();
                        arrayList3.addAll(messagesList);
                        this.packagesQueue.put(arrayList3);
                        synchronized (MessageRestoreTask.this.queueLock) {
                            MessageRestoreTask.this.queueLock.notify();
                        }
                    }
                } catch (InterruptedException e2) {
                    MessageRestoreTask.this.logger.warn(this.logTag, "InterruptedException in producer", e2);
                    if (isCancelled()) {
                        return null;
                    }
                } catch (MessageException e3) {
                    MessageRestoreTask.this.logger.warn(this.logTag, "MessageException in producer", e3);
                    MessageRestoreTask.this.restoreFailed[0] = true;
                    if (isCancelled()) {
                        return null;
                    }
                }
                MessageRestoreTask.this.logger.debug(this.logTag, "restore finished");
                // Normal finish. The last producer's decrement sets doneAddingToQueues, and
                // notifyAll wakes every waiting consumer so each can see the exit condition.
                MessageRestoreTask.this.decrementProducersRunning();
                synchronized (MessageRestoreTask.this.queueLock) {
                    MessageRestoreTask.this.queueLock.notifyAll();
                }
            }
            return null;
        }

        /**
         * Asks the data source for a server iterator over this producer's types, newest first,
         * starting at startDate. The iterator also receives the task endpoint, network flag,
         * battery state, filter and restore id.
         */
        final MessageFactory.Observer createIterator() {
            MessageManagerImpl messageManagerImpl = MessageRestoreTask.this.dataSource;
            RestoreOrder restoreOrder = RestoreOrder.NEWEST_FIRST;
            Date date = MessageRestoreTask.this.startDate;
            TaskEndpoint taskEndpoint = MessageRestoreTask.this.taskEndpoint;
            boolean z = MessageRestoreTask.this.useAnyNetwork;
            BatteryState batteryState = MessageRestoreTask.this.batteryState2;
            MessageSyncCondition messageSyncCondition = MessageRestoreTask.this.restoreFilter;
            String str = MessageRestoreTask.this.restoreId;
            ArrayList arrayList = this.messageTypes;
            return messageManagerImpl.createStore(arrayList, restoreOrder, date, taskEndpoint, z, batteryState, messageSyncCondition, str);
        }

        /**
         * Applies only when "restoreNoMMCounters" is supported, the message is not null and
         * startDate is set. Incoming messages (direction IN, case-insensitive) are dated by
         * received time and all others by sent time. A message is out of range when startDate is
         * later than that date, so a message from the day before startDate returns true. A null
         * date returns false.
         */
        final boolean isOutOfRange(Message2 message) {
            boolean incoming;
            Date messageDate;
            boolean outOfRange = false;
            if (MessageRestoreTask.this.mmApi.isSupported("restoreNoMMCounters") && message != null && MessageRestoreTask.this.startDate != null) {
                if (message.getDirection().equalsIgnoreCase(MessageDirection.IN.toString())) {
                    incoming = true;
                } else {
                    incoming = false;
                }
                if (incoming) {
                    messageDate = message.getReceived();
                } else {
                    messageDate = message.getSent();
                }
                if (messageDate != null && MessageRestoreTask.this.startDate.compareTo(messageDate) > 0) {
                    outOfRange = true;
                }
            }
            return outOfRange;
        }

        /**
         * Not a pure query. On cancellation, checked first, or on failure, it decrements
         * producersRunning, clears both shared queues and notifies listeners. Callers must return
         * immediately after it returns true, so the decrement happens only once per producer.
         */
        final boolean isCancelled() {
            MessageRestoreTask messageRestoreTask = MessageRestoreTask.this;
            if (messageRestoreTask.cancelCallback.shouldCancel()) {
                messageRestoreTask.logger.debug(this.logTag, "restore task cancelled");
                messageRestoreTask.decrementProducersRunning();
                this.singlesQueue.clear();
                this.packagesQueue.clear();
                messageRestoreTask.notifyCancelListeners();
                return true;
            } else if (!messageRestoreTask.restoreFailed[0]) {
                return false;
            } else {
                messageRestoreTask.logger.debug(this.logTag, "restore task is failed");
                messageRestoreTask.decrementProducersRunning();
                this.singlesQueue.clear();
                this.packagesQueue.clear();
                MessageRestoreTask.notifyFailureListeners(messageRestoreTask);
                return true;
            }
        }

        /**
         * Compares the message's type string, ignoring case, with each of this producer's types in
         * string form. A message of a type this producer does not own returns false.
         */
        final boolean isRequiredMessageType(Message2 message) {
            Iterator it = this.messageTypes.iterator();
            while (it.hasNext()) {
                if (((MessageType) it.next()).toString().equalsIgnoreCase(message.getType())) {
                  MessageRestoreTask.this.logger.debug("u", "isRequiredMessageType: true; type:%s", message.getType());
                    return true;
                }
            }
            MessageRestoreTask.this.logger.debug("u", "isRequiredMessageType: false; type:%s", message.getType());
            return false;
        }
    }

    /**
     * Drains both queues until all producers have finished and the queues are empty. It restores
     * singles one at a time and packages in batches, and the last consumer to finish normally runs
     * the completion steps.
     */
    final class Consumer2 implements Callable<Object> {
        final ArrayBlockingQueue singlesQueue;
        final ArrayBlockingQueue packagesQueue;
        private final String logTag;

        Consumer2(int i, ArrayBlockingQueue arrayBlockingQueue, ArrayBlockingQueue arrayBlockingQueue2) {
            this.singlesQueue = arrayBlockingQueue;
            this.packagesQueue = arrayBlockingQueue2;
            this.logTag = "u Consumer " + i;
        }

        /**
         * Failure exit for a consumer. It leaves the running count, discards all queued work and
         * reports FAILED once no producer or consumer is still counted.
         */
        private void onRestoreFailed() {
            Object[] objArr = new Object[0];
            MessageRestoreTask messageRestoreTask = MessageRestoreTask.this;
            messageRestoreTask.logger.info(this.logTag, "Restore task is failed", objArr);
            messageRestoreTask.decrementConsumersRunning();
            this.singlesQueue.clear();
            this.packagesQueue.clear();
            MessageRestoreTask.notifyFailureListeners(messageRestoreTask);
        }

        /**
         * Same side-effecting check as the producer's isCancelled, applied to consumersRunning. A
         * true result means the count has already been decremented, and the caller must return.
         */
        protected final boolean checkCancelledOrFailed() {
            MessageRestoreTask messageRestoreTask = MessageRestoreTask.this;
            if (messageRestoreTask.cancelCallback.shouldCancel()) {
                messageRestoreTask.logger.info(this.logTag, "Restore task cancelled", new Object[0]);
                messageRestoreTask.decrementConsumersRunning();
                this.singlesQueue.clear();
                this.packagesQueue.clear();
                messageRestoreTask.notifyCancelListeners();
                return true;
            } else if (!messageRestoreTask.restoreFailed[0]) {
                return false;
            } else {
                onRestoreFailed();
                return true;
            }
        }

        @Override // java.util.concurrent.Callable
        public final Object call() {
            // These lists are reused across packages. bulkSaveLists empties each one after saving,
            // so records never carry over into the next package.
            ArrayList<MessageRecord> smsMessages = new ArrayList<>();
            ArrayList<MessageRecord> mmsMessages = new ArrayList<>();
            ArrayList<MessageRecord> rcsMessages = new ArrayList<>();
            ArrayList<MessageRecord> rcsFileTransferMessages = new ArrayList<>();
            ArrayList<MessageRecord> callMessages = new ArrayList<>();

            MessageRestoreTask.this.incrementConsumersRunning();
            MessageRestoreTask.this.logger.debug(this.logTag, "call doneAddingToQueues: %b queue.isEmpty(): %b", MessageRestoreTask.this.doneAddingToQueues, this.packagesQueue.isEmpty());

            // Cancellation or failure before any work undoes the increment just made and skips the
            // loop.
            if (!checkCancelledOrFailed()) {
                try {
                    while (true) {
                        // The exit condition needs both doneAddingToQueues and two empty queues.
                        // If producers are still running, the consumer keeps polling even when the
                        // queues are empty.
                        if (MessageRestoreTask.this.doneAddingToQueues) {
                            if (this.packagesQueue.isEmpty() && this.singlesQueue.isEmpty()) {
                                break;
                            }
                        }
                        MessageRestoreTask.this.logger.debug(this.logTag, "try to get item from queue; doneAddingToQueues: %s, packagesQueue: %d, singlesQueue: %d", MessageRestoreTask.this.doneAddingToQueues, this.packagesQueue.size(), this.singlesQueue.size());

                        if (checkCancelledOrFailed()) {
                            return null;
                        }

                        boolean isPaused = false;
                        if (MessageRestoreTask.this.taskEndpoint != null) {
                            synchronized (MessageRestoreTask.this.queueLock) {
                                isPaused = MessageRestoreTask.this.paused;
                            }
                        }

                        MessageRestoreTask.this.logger.debug(this.logTag, "consumeQueues singlesQueueOperationsCounter: %d; is paused: %b", MessageRestoreTask.this.getSinglesOperations(), isPaused);

                        // Prefers a single when not paused, a single is waiting, and either fewer
                        // than maxConsumers - 1 consumers are on singles or no package is waiting.
                        // For example, with 4 consumers, 3 busy on singles and a package queued,
                        // this consumer takes the package. While paused, singles are skipped, but
                        // a waiting package is still taken by the next branch.
                        if (!isPaused && !this.singlesQueue.isEmpty() && (MessageRestoreTask.this.getSinglesOperations() < MessageRestoreTask.this.maxConsumers - 1 || this.packagesQueue.isEmpty())) {
                            // Returns null when another consumer took the last single first. The
                            // loop then simply goes round again.
                            Message2 message = MessageRestoreTask.this.takeSingle(this.singlesQueue);
                            if (message != null) {
                                MessageRestoreTask.this.logger.debug(this.logTag, "item processing from singles queue");
                                // The counter brackets the restore so producers and consumers see
                                // how many consumers are tied up with singles. A single is
                                // restored with isPrimary false, so restoreMessage saves its state
                                // record itself.
                                MessageRestoreTask.this.incrementSinglesOperations();
                                restoreMessage(message, false);
                                MessageRestoreTask.this.decrementSinglesOperations();
                            } else {
                                MessageRestoreTask.this.logger.debug(this.logTag, "wait Q not empty, but no item");
                            }
                        } else if (!this.packagesQueue.isEmpty()) {
                            ArrayList messages2 = MessageRestoreTask.this.takePackage(this.packagesQueue);
                            if (messages2 != null) {
                                MessageRestoreTask.this.logger.debug(this.logTag, "package (size: %d) processing", messages2.size());

                                for (int i = 0; i < messages2.size(); i++) {
                                    // Checked before every message, so a cancellation or failure
                                    // stops a package part-way instead of after the whole batch.
                                    if (checkCancelledOrFailed()) {
                                        return null;
                                    }

                                    Message2 message = (Message2) messages2.get(i);
                                    if (message != null) {
                                        MessageRestoreTask.this.logger.debug(this.logTag, "item processing");
                                        // With isPrimary true, restoreMessage returns the new
                                        // record instead of saving it, and the records of the
                                        // whole package are then saved in one batch per store.
                                        RestoredItem itemRestored = restoreMessage(message, true);
                                        if (itemRestored != null) {
                                            sortIntoLists(smsMessages, mmsMessages, rcsMessages, rcsFileTransferMessages, callMessages, message, itemRestored);
                                        }
                                    }
                                }

                                // Saving happens once per package, after every message in it has
                                // been written.
                                messages2.clear();
                                bulkSaveLists(smsMessages, mmsMessages, rcsMessages, rcsFileTransferMessages, callMessages);
                            } else {
                                MessageRestoreTask.this.logger.debug(this.logTag, "wait Q not empty, but no item");
                            }
                        } else {
                            // Reached when paused with no package waiting, or when nothing is
                            // queued. While paused, the consumer blocks on queueLock and rechecks
                            // paused after every wakeup.
                            if (MessageRestoreTask.this.taskEndpoint != null) {
                                synchronized (MessageRestoreTask.this.queueLock) {
                                    while (MessageRestoreTask.this.paused) {
                                        try {
                                            MessageRestoreTask.this.logger.debug(this.logTag, "paused");
                                            MessageRestoreTask.this.pausedCount.incrementAndGet();
                                            // PAUSED is reported once, when the number of waiting
                                            // consumers equals the number still running.
                                            // unlockAll resets pausedCount so the next pause can
                                            // be reported again.
                                            if (MessageRestoreTask.this.pausedCount.get() == MessageRestoreTask.this.consumersRunning.get()) {
                                                MessageRestoreTask.this.notifyRestoreStatus(MessageRestoreTask.this.pauseReason, "PAUSED");
                                            }
                                            // Releases queueLock while waiting. A producer's
                                            // notify during the pause wakes the consumer, which
                                            // then counts itself in pausedCount again.
                                            MessageRestoreTask.this.queueLock.wait();
                                        } catch (InterruptedException e) {
                                            MessageRestoreTask.this.logger.debug(this.logTag, "interrupted");
                                            // An interrupt ends only the pause wait. The consumer
                                            // goes on to the timed wait and the next round.
                                            break;
                                        }
                                    }
                                }
                            }
                            MessageRestoreTask.this.logger.debug(this.logTag, "wait Q empty");
                            synchronized (MessageRestoreTask.this.queueLock) {
                                // Bounded by waitTimeoutMs. A producer notify or notifyAll ends
                                // the wait early, and otherwise the loop recheck happens after at
                                // most 3 seconds.
                                MessageRestoreTask.this.queueLock.wait(MessageRestoreTask.this.waitTimeoutMs);
                            }
                        }
                    }
                } catch (InterruptedException e2) {
                    MessageRestoreTask.this.logger.debug(this.logTag, "InterruptedException");
                    if (checkCancelledOrFailed()) {
                        return null;
                    }
                } catch (Exception e3) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception", e3);
                    MessageRestoreTask.this.restoreFailed[0] = true;
                    onRestoreFailed();
                    return null;
                }

                // A cancellation or failure noticed at this point takes that path's decrement
                // instead of the one below, so each consumer leaves the count exactly once.
                if (!checkCancelledOrFailed()) {
                    MessageRestoreTask.this.logger.debug(this.logTag, "finish");
                    // Only the consumer whose decrement brings the count to zero runs the
                    // completion steps. With 4 consumers, that is the fourth to finish.
                    int remainingConsumers = MessageRestoreTask.this.consumersRunning.decrementAndGet();
                    MessageRestoreTask.this.logger.debug(this.logTag, "consumersRunningCounter: %d", remainingConsumers);

                    if (remainingConsumers == 0) {
                        try {
                            // Passes the non-SMS counter, so conversation timestamps are updated
                            // only if at least one item with type ordinal 1 to 3 was processed.
                            MessageRestoreTask.notifyRestoreStopped(MessageRestoreTask.this, MessageRestoreTask.this.nonSmsCount[0]);
                        } catch (MessageException e4) {
                            MessageRestoreTask.this.logger.exception(this.logTag, "Exception in restoreStopped call after restore finished", e4);
                        }

                        // COMPLETE is reported even when updating the timestamps failed, because
                        // that failure is only logged.
                        MessageRestoreTask.this.notifyRestoreComplete();

                        ArrayList messages = MessageRestoreTask.this.messageTypes;
                        Iterator iterator3 = messages.iterator();
                        while (iterator3.hasNext()) {
                            // Closes the state store of every requested type once no consumer
                            // still writes to them.
                            getMessageStore((MessageType) iterator3.next()).getStore().close();
                        }

                        // The provider-change broadcast is sent only when SMS, MMS or RCS was
                        // requested. A restore of calls alone sends none.
                        if (MessageRestoreTask.this.messageTypes.contains(MessageType.SMS) || MessageRestoreTask.this.messageTypes.contains(MessageType.MMS) || MessageRestoreTask.this.messageTypes.contains(MessageType.RCS)) {
                            MessageRestoreTask.this.logger.debug("u", "syncing Messaging App");
                            MessageRestoreTask.this.localBroadcastManager.sendBroadcast(new Intent("android.provider.action.EXTERNAL_PROVIDER_CHANGE"));
                        }

                        MessageRestoreTask.this.logger.info(this.logTag, "Restore task completed");
                    }
                }
            }

            return null;
        }

        /**
         * Routes each restored record to the list of the store that must save it. With RCS
         * messaging disabled, IM records go to the MMS list for group messages and to the SMS list
         * otherwise, and FT records go to the MMS list. With it enabled, they go to the two RCS
         * lists. An RCS record with any other subtype is added to no list.
         */
        final void sortIntoLists(ArrayList<MessageRecord> sms, ArrayList<MessageRecord> mms, ArrayList<MessageRecord> rcsMessages, ArrayList<MessageRecord> rcsFileTransferMessages, ArrayList<MessageRecord> calls, Message2 message2, RestoredItem restoredItem) throws MessageException {
            if (MessageType.SMS == restoredItem.getType()) {
                sms.add(restoredItem.getRecord());
            } else if (MessageType.MMS == restoredItem.getType()) {
                mms.add(restoredItem.getRecord());
            } else if (MessageType.RCS == restoredItem.getType()) {
                if (MessageType.Subtype.IM == restoredItem.getSubtype()) {
                    if (!MessageRestoreTask.this.rcsSettings.isRcsMessagesEnabled()) {
                        if (RcsMessageHandler.isGroupMessage(message2)) {
                            mms.add(restoredItem.getRecord());
                        } else {
                            sms.add(restoredItem.getRecord());
                        }
                    } else {
                        rcsMessages.add(restoredItem.getRecord());
                    }
                } else if (MessageType.Subtype.FT == restoredItem.getSubtype()) {
                    if (!MessageRestoreTask.this.rcsSettings.isRcsMessagesEnabled()) {
                        mms.add(restoredItem.getRecord());
                    } else {
                        rcsFileTransferMessages.add(restoredItem.getRecord());
                    }
                }
            } else if (MessageType.CALL == restoredItem.getType()) {
                calls.add(restoredItem.getRecord());
            }
        }

        /**
         * Saves each non-empty list through its store's addAll. Both RCS lists go to the RCS
         * store. A failed insert is only logged, and the finally block clears the list anyway, so
         * those records are not retried with the next package.
         */
        final void bulkSaveLists(ArrayList<MessageRecord> sms, ArrayList<MessageRecord> mms, ArrayList<MessageRecord> rcsMessages, ArrayList<MessageRecord> rcsFileTransferMessages, ArrayList<MessageRecord> calls) {
            if (!sms.isEmpty()) {
                MessageRestoreTask.this.logger.debug(this.logTag, "bulk save SMS");
                try {
                    getMessageStore(MessageType.SMS).getStore().addAll(sms);
                } catch (MessageException e2) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception in SMS bulk insert to messages state database", e2);
                } finally {
                    sms.clear();
                }
            }

            if (!mms.isEmpty()) {
                MessageRestoreTask.this.logger.debug(this.logTag, "bulk save MMS");
                try {
                    getMessageStore(MessageType.MMS).getStore().addAll(mms);
                } catch (MessageException e3) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception in MMS bulk insert to messages state database", e3);
                } finally {
                    mms.clear();
                }
            }

            if (!rcsMessages.isEmpty()) {
                MessageRestoreTask.this.logger.debug(this.logTag, "bulk save RCS IM");
                try {
                    getMessageStore(MessageType.RCS).getStore().addAll(rcsMessages);
                } catch (MessageException e4) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception in RCS IM bulk insert to messages state database", e4);
                } finally {
                    rcsMessages.clear();
                }
            }

            if (!rcsFileTransferMessages.isEmpty()) {
                MessageRestoreTask.this.logger.debug(this.logTag, "bulk save RCS FT");
                try {
                    getMessageStore(MessageType.RCS).getStore().addAll(rcsFileTransferMessages);
                } catch (MessageException e5) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception in RCS FT bulk insert to messages state database", e5);
                } finally {
                    rcsFileTransferMessages.clear();
                }
            }

            if (!calls.isEmpty()) {
                MessageRestoreTask.this.logger.debug(this.logTag, "bulk save CALL");
                try {
                    getMessageStore(MessageType.CALL).getStore().addAll(calls);
                } catch (MessageException e6) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception in calls bulk insert to messages state database", e6);
                } finally {
                    calls.clear();
                }
            }
        }

        /**
         * Resolves the message type, checks that it is requested and restorable, and prepares one
         * or two store-specific copies. For each copy, it either finds an existing state record,
         * links an untracked local message, or downloads attachments and writes a new one. It then
         * updates counters and progress. The result is non-null only for package messages
         * (isPrimary true) that got a client id.
         */
        protected final RestoredItem restoreMessage(Message2 message2, boolean isPrimary) throws NotDefaultSmsAppException {
            try {
                MessageType type = null;
                for (MessageType messageType : MessageType.values()) {
                    if (messageType.toString().equalsIgnoreCase(message2.getType())) {
                        type = messageType;
                        break;
                    }
                }

                // A type string that matches no MessageType leaves type null, which the list never
                // contains. Such messages are dropped here, before type.ordinal() is reached.
                if (!MessageRestoreTask.this.messageTypes.contains(type)) {
                    MessageRestoreTask.this.logger.debug(this.logTag, "Message not added: message without message type");
                    return null;
                }

                String clientIdentifier;
                try {
                    // The key comes from the type's own store config and feeds isRestorable. A
                    // failure to get it skips the message without counting it.
                    clientIdentifier = getMessageStore(type).getConfig().getMessageKey(message2);
                } catch (MessageException e) {
                    MessageRestoreTask.this.logger.exception(this.logTag, "Exception while getting native message type - ignore message and restore next", e);
                    return null;
                }

                MessageType.Subtype subType = null;
                // The subtype stays null when the message has none or its string matches no
                // Subtype.
                for (MessageType.Subtype subType2 : MessageType.Subtype.values()) {
                    if (subType2.toString().equalsIgnoreCase(message2.getSubType())) {
                        subType = subType2;
                        break;
                    }
                }

                MessageRestoreTask.this.logger.debug(this.logTag, "Restoring type: %s - subtype: %s", type, subType);

                RestoredItem restoredItem = null;
                // CALL messages skip the key check. Every other type must pass isRestorable.
                if ((MessageType.CALL == type || MessageRestoreTask.isRestorable(type, clientIdentifier))) {

                    /**
                     * With RCS enabled on Android 11 and later, an RCS message is also restored
                     * through its equivalent store as a secondary copy.
                     */
                    List<TranslatedMessage> messagesList = new ArrayList();
                    try {
                        MessageStoreApi config = getMessageStore(type).getConfig();

                        // When RCS messaging is disabled and the message has a subtype, the config
                        // is replaced by its equivalent store. translateMessage throws unless that
                        // config is an RcsMessageHandler, and the message is then skipped with
                        // null.
                        if (subType != null && !MessageRestoreTask.this.rcsSettings.isRcsMessagesEnabled()) {
                            config = translateMessage(message2, subType, config);
                        }

                        // In this case the secondary copy is added first and the primary native
                        // copy last, so the loop below processes the secondary copy before the
                        // primary one.
                        if (MessageRestoreTask.this.rcsSettings.isRcsMessagesEnabled() && MessageType.RCS == type && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            MessageStoreApi translatedClientMessageStore = translateMessage(message2, subType, config);
                            messagesList.add(new TranslatedMessage(translatedClientMessageStore, translatedClientMessageStore.refreshMessage(message2), false));
                        }
                        messagesList.add(new TranslatedMessage(config, config.refreshMessage(message2), true));

                    } catch (MessageException e2) {
                        MessageRestoreTask.this.logger.exception(this.logTag, "The message couldn't be translated: ", e2);
                        return null;
                    }

                    for (TranslatedMessage translatedMessage : messagesList) {
                        MessageStoreApi clientMessageStore = translatedMessage.getStore();
                        Message2 message3 = translatedMessage.getMessage();
                        boolean isPrimaryMessage = translatedMessage.isPrimary();
                        MessageManagerModule messageStore = null;

                        // The state store is the subtype's equivalent type only when RCS messaging
                        // is disabled. Otherwise both copies are looked up and recorded in the
                        // store of the message's own type.
                        if (subType != null && !MessageRestoreTask.this.rcsSettings.isRcsMessagesEnabled()) {
                            messageStore = getMessageStore(subType.getEquivalentMessageType());
                        } else {
                            messageStore = getMessageStore(type);
                        }
                        MessageStateStore clientStateStore = messageStore.getStore();

                        Object[] objArr = new Object[3];
                        String text = message3.getSent() != null ? message3.getSent().toString() : "";
                        String text2 = message3.getReceived() != null ? message3.getReceived().toString() : "";
                        objArr[0] = message3.getId();
                        objArr[1] = text;
                        objArr[2] = text2;
                        MessageRestoreTask.this.logger.debug(this.logTag, "Looking for server id: %s; sent: %s; received: %s", objArr);

                        MessageRecord messageRecord = null;
                        try {
                            /** searches for a {@link MessageRecord} by Server ID and subtype */
                            messageRecord = clientStateStore.findByServerId(message3.getId(), subType);

                        } catch (MessageException e3) {
                            MessageRestoreTask.this.logger.exception(this.logTag, "Exception while searching for message in messages state database - ignore message and restore next", e3);
                            return null;
                        }

                        // No state record exists for this server id, so the next step searches the
                        // device for local messages that match it.
                        if (messageRecord == null) {
                            MessageRestoreTask.this.logger.debug(this.logTag, "Didn't find server id: %s", message3.getId());

                            try {
                                MessageRestoreTask.this.logger.debug(this.logTag, "Looking for client ids matching server id: %s", message3.getId());
                                // Asks the copy's store for local client ids that could be this
                                // server message, matched by type, subtype and the API's date
                                // tolerance.
                                ArrayList collectMessages = clientMessageStore.collectMessages(message3, type, subType, MessageRestoreTask.this.mmApi.getMessageDateDelta());
                                boolean isEmpty = collectMessages.isEmpty();
                                String clientMessageId = null;

                                if (!isEmpty) {
                                    MessageRestoreTask.this.logger.debug(this.logTag, "Client ids matching server id: %s (%s)", message3.getId(), collectMessages);
                                    Iterator<String> it = collectMessages.iterator();
                                    while (true) {
                                        // Picks the first candidate that no state record yet
                                        // claims. That message already exists locally, so it is
                                        // linked to the server id instead of being written a
                                        // second time.
                                        if (!it.hasNext()) {
                                            break;
                                        }
                                        String currentClientMessageId = it.next();
                                        MessageRestoreTask.this.logger.debug(this.logTag, "Looking for entry for matching client id: %s", currentClientMessageId);

                                        MessageRecord currentMessageRecord = clientStateStore.findByClientId(currentClientMessageId);

                                        if (currentMessageRecord == null) {
                                            /**
                                             * No match was found for the current item, so it must
                                             * be a new one.
                                             */
                                            MessageRestoreTask.this.logger.debug(this.logTag, "Found no entry for matching client id: %s", currentClientMessageId);
                                            clientMessageId = currentClientMessageId;
                                            break;
                                        }
                                        MessageRestoreTask.this.logger.debug(this.logTag, "Found entry for matching client id: %s (%s, %s)", currentClientMessageId, currentMessageRecord.getClientId(), currentMessageRecord.getServerId());
                                    }

                                    // Every candidate is already linked to another server id, so
                                    // this message is treated as new: its attachments are fetched
                                    // and it is written.
                                    if (clientMessageId == null) {
                                        MessageRestoreTask.this
                                            .logger.debug(this.logTag, "clientMessageId == null");

                                        try {
                                            downloadAttachments(message3, subType, clientMessageStore);
                                        } catch (OSGDownloadException e4) {
                                            MessageRestoreTask.this.logger.exception(this.logTag,
                                                "exception in attachment download - ignore message and restore next", e4);
                                            return null;
                                        }

                                        // Rechecked after the download, which may take long, so
                                        // that nothing is written once the restore is cancelled or
                                        // failed.
                                        if (MessageRestoreTask.this.cancelCallback.shouldCancel() || MessageRestoreTask.this.restoreFailed[0]) {
                                            return null;
                                        }

                                        Object[] objArr2 = new Object[1];
                                        clientMessageId = clientMessageStore.writeMessage(message3, subType);
                                        objArr2[0] = clientMessageId;
                                        MessageRestoreTask.this.logger.debug(this.logTag, "Added message: %s", objArr2);
                                    } else {
                                        MessageRestoreTask.this.logger.debug(this.logTag, "Message not added: clientMessageId != null");
                                    }
                                } else {
                                    // No local candidate exists, so the message is downloaded and
                                    // written as new, the same way as when every candidate is
                                    // already claimed.
                                    Object[] objArr3 = new Object[1];
                                    objArr3[0] = message3.getId();
                                    MessageRestoreTask.this.logger.debug(this.logTag, "Found no client ids matching server id: %s", objArr3);

                                    try {
                                        downloadAttachments(message3, subType, clientMessageStore);
                                    } catch (OSGDownloadException e5) {
                                        MessageRestoreTask.this.logger.exception(this.logTag, "exception in attachment download - ignore message and restore next", e5);
                                        return null;
                                    }
                                    if (MessageRestoreTask.this.cancelCallback.shouldCancel() || MessageRestoreTask.this.restoreFailed[0]) {
                                        return null;
                                    }

                                    Object[] objArr4 = new Object[1];
                                    clientMessageId = clientMessageStore.writeMessage(message3, subType);
                                    objArr4[0] = clientMessageId;
                                    MessageRestoreTask.this.logger.debug(this.logTag, "Added message: %s", objArr4);
                                }

                                // A written or linked message gets a client/server state record,
                                // enriched by the state store from the message.
                                if (clientMessageId != null) {
                                    MessageRecord messageItemToBeAdded = new MessageRecord(clientMessageId, message3.getId());
                                    clientStateStore.addExtraInfo(message3, messageItemToBeAdded);
                                    // For a package, the record is returned for bulk saving. If
                                    // both copies of an RCS message get ids, the primary copy,
                                    // processed last, overwrites the secondary copy's record here.
                                    if (isPrimary) {
                                        restoredItem = new RestoredItem(type, subType, messageItemToBeAdded);
                                    } else if (isPrimaryMessage) {
                                        clientStateStore.add(messageItemToBeAdded);
                                    }

                                    MessageRestoreTask.this.logger.debug(this.logTag, "Added message state: (%s, %s)", clientMessageId, message3.getId());
                                }

                            } catch (NotDefaultSmsAppException e6) {
                                MessageRestoreTask.this.logger.exception(this.logTag, "Cloud is not set as default message client during restore", e6);
                                throw e6;
                            } catch (MessageException e7) {
                                Object[] objArr5 = new Object[2];
                                objArr5[0] = e7.getMessage();
                                objArr5[1] = e7;
                                MessageRestoreTask.this.logger.error(this.logTag, "Message exception - ignore message and restore next. Ignored message: %s", objArr5);
                            }
                        } else {
                            Object[] objArr6 = new Object[2];
                            objArr6[0] = messageRecord.getServerId();
                            objArr6[1] = messageRecord.getClientId();
                            MessageRestoreTask.this.logger.debug(this.logTag, "Found server id: %s (client id: %s) - so skipping", objArr6);
                        }
                    }

                } else {
                    try {
                        MessageRestoreTask.this.logger.debug(this.logTag, "Message not added: unwanted message type: %s", getMessageStore(type).getConfig().getMessageKey(message2));
                    } catch (SecurityException e8) {
                        Logger2 logger = MessageRestoreTask.this.logger;
                        String str = this.logTag;
                        Object[] objArr7 = new Object[1];
                        objArr7[0] = e8.getMessage();
                        logger.debug(str, "securityException message: %s", objArr7);
                        MessageRestoreTask.this.notifyRestoreStatus(511, "FAILED");
                    } catch (MessageException e9) {
                        MessageRestoreTask.this.logger.debug(this.logTag, "Message not added: unwanted message type");
                    }
                }

                // Every message that gets this far is counted, including ones already restored,
                // not restorable or failed to write. Messages dropped by an early return are not
                // counted.
                int ordinal = type.ordinal();


                if (MessageRestoreTask.this.restoreStateStore != null) {
                    MessageRestoreTask.this.restoreStateStore.addRestored();
                }
                // Ordinal 0 counts towards smsCount and ordinals 1 to 3 towards nonSmsCount. Any
                // other ordinal is in neither counter. Each counter is locked on its own array.
                if (0 == ordinal) {
                  int[] iArr = MessageRestoreTask.this.smsCount;
                  synchronized (iArr) {
                    iArr[0] = iArr[0] + 1;
                  }

                } else if (1 == ordinal || 2 == ordinal || 3 == ordinal) {
                  MessageRestoreTask messageRestoreTask = MessageRestoreTask.this;
                  int[] iArr2 = messageRestoreTask.nonSmsCount;
                  synchronized (iArr2) {
                    iArr2[0] = iArr2[0] + 1;
                  }
                }

                // Without "restoreNoMMCounters", or for calls, progress is IN_PROGRESS with the
                // SMS count. Otherwise it is UPDATING with the message's own date, received for
                // incoming and sent for others, and nothing is reported when that date is null.
                if (!MessageRestoreTask.this.mmApi.isSupported("restoreNoMMCounters") || MessageType.CALL == type) {
                    MessageRestoreTask.this.notifyProgress(null, MessageRestoreTask.this.smsCount[0], "IN_PROGRESS");

                } else {
                    Date date;
                  if (message2.getDirection().equalsIgnoreCase(MessageDirection.IN.toString())) {
                    date = message2.getReceived();
                    MessageRestoreTask.this.logger.debug(this.logTag, "Restored date progress received: %s", String.valueOf(date));
                  } else {
                    date = message2.getSent();
                    MessageRestoreTask.this.logger.debug(this.logTag, "Restored date progress sent: %s", String.valueOf(date));
                  }
                  if (date != null) {
                    MessageRestoreTask.this.notifyProgress(date, 0, "UPDATING");
                  }
                }
                return restoredItem;
            } catch (Exception e) {
                MessageRestoreTask.this.logger.exception(this.logTag, "Exception in message restoring", e);
                throw e;
            }
        }

        /**
         * Group messages always map to the FT equivalent, and other messages to the equivalent of
         * the given subtype. Every failure, including a config that is not an RcsMessageHandler,
         * reaches the caller wrapped in one MessageException.
         */
        private MessageStoreApi translateMessage(Message2 message, MessageType.Subtype requiredSubtype, MessageStoreApi config) throws MessageException {
            try {
                if (config instanceof RcsMessageHandler) {
                    return RcsMessageHandler.isGroupMessage(message) ? ((RcsMessageHandler) config).getEquivalence(MessageType.Subtype.FT) : ((RcsMessageHandler) config).getEquivalence(requiredSubtype);
                }
                throw new MessageException(RcsMessageHandler.class.getCanonicalName() + " was expected.");
            } catch (Exception e) {
                throw new MessageException("The equivalent ClientMessageStore couldn't be retrieved.", e);
            }
        }

        /**
         * Does nothing once the restore is cancelled or failed. The caller's recheck right
         * afterwards then returns null without writing.
         */
        protected final void downloadAttachments(Message2 message2, MessageType.Subtype requiredSubtype, MessageStoreApi config) throws MessageException {
            if (!MessageRestoreTask.this.cancelCallback.shouldCancel() && !MessageRestoreTask.this.restoreFailed[0]) {
                /** {@code DataSource} is in charge of downloading the attachments. */
                MessageRestoreTask.this.dataSource.downloadMessageAttachments(message2, requiredSubtype, config, MessageRestoreTask.this.cancelCallback, MessageRestoreTask.this.restoreId);

            }
        }

        /**
         * Returns null for a type missing from the map, and callers then fail on the first method
         * call.
         */
        protected final MessageManagerModule getMessageStore(MessageType messageType) {
            return MessageRestoreTask.this.messageStores.get(messageType);
        }

        /**
         * Carries a package message's type, subtype and new state record from restoreMessage to
         * sortIntoLists.
         */
        protected final class RestoredItem {
            private MessageRecord message;
            private MessageType type;
            private MessageType.Subtype subtype;

            public RestoredItem(MessageType messageType, MessageType.Subtype subType, MessageRecord messageRecord) {
                this.type = messageType;
                this.subtype = subType;
                this.message = messageRecord;
            }

            public final MessageType getType() {
                return this.type;
            }

            public final MessageType.Subtype getSubtype() {
                return this.subtype;
            }

            public final MessageRecord getRecord() {
                return this.message;
            }
        }

        /**
         * Pairs one store with the copy of the message prepared for it. Only the primary copy's
         * record is saved when a single is restored.
         */
        protected final class TranslatedMessage {
            private final MessageStoreApi store;
            private final Message2 message;
            private final boolean isPrimary;

            public TranslatedMessage(MessageStoreApi clientMessageStore, Message2 message2, boolean isPrimary) {
                this.store = clientMessageStore;
                this.message = message2;
                this.isPrimary = isPrimary;
            }

            public final MessageStoreApi getStore() {
                return this.store;
            }

            public final Message2 getMessage() {
                return this.message;
            }

            public final boolean isPrimary() {
                return isPrimary;
            }
        }
    }
}
