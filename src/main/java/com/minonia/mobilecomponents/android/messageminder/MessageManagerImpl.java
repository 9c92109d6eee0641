/*
 * Backs up device messages of each MessageType to a messages server and supports restoring them,
 * delegating device access to a per-type handler taken from the handlers map. For backup,
 * submitTask wraps a BackupCallable in a BackupTask that shares a one-element cancel array; per
 * type, startBackUp runs addMessages for each subtype, which finds rows not yet in the state
 * store, validates them, checks quota and uploads them in batches through
 * uploadMessageAttachments. deleteMessages then removes server copies of messages no longer on the
 * device. Restore goes through submitPagedTask or createStore, which build task and iterator
 * objects that call back into this class for attachment downloads. The txId set by each submit or
 * createStore call is sent as the x-tx-id header by buildHeaders, so it describes whichever task
 * was started last.
 */
package com.minonia.mobilecomponents.android.messageminder;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.bridato.syncdrive.android.model.thumbnails.ThumbnailProviderFactory2;
import com.bridato.syncdrive.android.model.util.sync.SyncProviderFactory;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.networkmanager.transport.listeners.BatteryState;
import com.minonia.android.networkmanager.transport.listeners.TelephonyState;
import com.minonia.android.util.DateParser;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.dataclasses.DataClass2;
import com.minonia.mobilecomponents.android.messageminder.MessageType.Subtype;
import com.minonia.mobilecomponents.android.messageminder.exception.AuthNotReadyException;
import com.minonia.mobilecomponents.android.messageminder.exception.BatteryException;
import com.minonia.mobilecomponents.android.messageminder.exception.MessageException;
import com.minonia.mobilecomponents.android.messageminder.exception.NetworkNotAllowedException;
import com.minonia.mobilecomponents.android.messageminder.exception.NotEnoughSpaceException;
import com.minonia.mobilecomponents.android.messageminder.exception.OSGDownloadException;
import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;
import com.minonia.mobilecomponents.android.messageminder.model.Attachment;
import com.minonia.mobilecomponents.android.messageminder.model.AttachmentXml;
import com.minonia.mobilecomponents.android.messageminder.model.CountSummary;
import com.minonia.mobilecomponents.android.messageminder.model.ImportResponse;
import com.minonia.mobilecomponents.android.messageminder.model.ImportResult;
import com.minonia.mobilecomponents.android.messageminder.model.Message2;
import com.minonia.mobilecomponents.android.messageminder.model.MessageList;
import com.minonia.mobilecomponents.android.messageminder.model.UsageStatistics;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.GuiEndpoint;
import com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints.tasks.TaskEndpoint;
import com.minonia.mobilecomponents.android.messageminder.model.network.NetworkHeaders;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmBackUpObserverStore;
import com.minonia.mobilecomponents.android.messageminder.observerstore.MmRestoreObserverStore;
import com.minonia.mobilecomponents.android.messageminder.osgapi.OsgApi;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsFeatureChecker;
import com.minonia.mobilecomponents.android.messageminder.rcs.RcsMessageHelper;
import com.minonia.mobilecomponents.android.messageminder.restore.RestoreBucket;
import com.minonia.mockable.android.support.v4.content.LocalBroadcastWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.FutureTask;

import javax.inject.Provider;

import lombok.SneakyThrows;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds the injected collaborators for one manager. messagesService and restoreTask are set after
 * construction through setters, and txId is replaced whenever a task is created.
 */
public final class MessageManagerImpl implements MessageFactory {
    /**
     * Transfer id of the most recently created task; buildHeaders adds it as x-tx-id and
     * uploadBatch passes it on as the attachment correlation id.
     */
    private String txId;
    /**
     * Must be set through setMessagesService before a backup runs, because startBackUp,
     * getDataClassTransfer and notifyBackUpFailed read it without a null check.
     */
    private MessagesService messagesService;
    /**
     * Optional restore bucket; updateExtra checks it for null before adding to its total.
     */
    private RestoreBucket restoreTask;
    private final Logger2 logger;
    private final SyncProviderFactory apiProvider;
    /**
     * One module per MessageType; getHandler returns whatever the map holds, and every caller
     * dereferences the result, so each type that is processed needs an entry.
     */
    private final Map<MessageType, MessageManagerModule> handlers;
    private final Context context;
    private final ReachabilityMonitor reachability;
    private final TelephonyState telephonyState;
    private final BatteryState batteryState;
    private final MessageSyncCondition stateTracker;
    /**
     * Its get() result is cast to OsgApi in uploadAttachment and fetchAttachmentBody, so this
     * field supplies the attachment storage client.
     */
    private ThumbnailProviderFactory2 thumbnailsCache;
    private RcsFeatureChecker rcsHelper;
    private LocalBroadcastWrapper localBroadcastManager;
    private NetworkHeaders networkStore;
    private MessageMinderApi apiClient;
    private final MmBackUpObserverStore backUpObserverStore;
    private final MmRestoreObserverStore restoreObserverStore;
    private final RcsMessageHelper rcsStore;
    /**
     * Not read inside this class; other classes reach it through getSettingsStore.
     */
    private final DateParser settingsStore;
    /**
     * Serializes a MessageList into the JSON body that uploadMessageAttachments posts.
     */
    private final MessageJsonWriter messageFormatter;

    /**
     * Besides storing the collaborators, construction starts the battery and telephony listeners
     * and creates the folder for downloaded attachments, so building an instance has side effects
     * on the device.
     */
    public MessageManagerImpl(MessageMinderApi apiClient2, Logger2 logger2, SyncProviderFactory apiProvider2, Map<MessageType, MessageManagerModule> handlers2, Context context2, ReachabilityMonitor reachabilityMonitor, TelephonyState telephonyState2, BatteryState batteryState2, ThumbnailProviderFactory2 thumbnailsCache2, MessageSyncCondition stateTracker2, RcsFeatureChecker rcsHelper2, LocalBroadcastWrapper localBroadcastManager2, NetworkHeaders networkStore2, MmBackUpObserverStore backUpObserverStore2, MmRestoreObserverStore restoreObserverStore2, RcsMessageHelper rcsStore2, DateParser settingsStore2, MessageJsonWriter messageFormatter2) {
        this.logger = logger2;
        this.apiProvider = apiProvider2;
        this.handlers = handlers2;
        this.context = context2;
        this.reachability = reachabilityMonitor;
        this.telephonyState = telephonyState2;
        this.batteryState = batteryState2;
        this.stateTracker = stateTracker2;
        this.thumbnailsCache = thumbnailsCache2;
        this.rcsHelper = rcsHelper2;
        this.localBroadcastManager = localBroadcastManager2;
        this.networkStore = networkStore2;
        this.apiClient = apiClient2;
        this.backUpObserverStore = backUpObserverStore2;
        this.restoreObserverStore = restoreObserverStore2;
        // Listening begins here and is not stopped anywhere in this class.
        batteryState2.startListening();
        telephonyState2.startListening();
        this.rcsStore = rcsStore2;
        this.settingsStore = settingsStore2;
        this.messageFormatter = messageFormatter2;
        // downloadMessageAttachments writes files into this folder as server_<uuid>. The result of
        // mkdirs is ignored, so a folder that cannot be created only shows up later, when
        // FileOutputStream fails to open a file.
        new File(this.apiClient.getFilesDirPath() + "/mms/server").mkdirs();
    }

    /**
     * These static getters let the task and callable classes in this package read the manager's
     * private fields.
     */
    static BatteryState getBatteryState(MessageManagerImpl manager) {
        return manager.batteryState;
    }

    static Logger2 getLogger(MessageManagerImpl manager) {
        return manager.logger;
    }

    /**
     * The factory is returned as a raw Provider; inside this class its get() result is always cast
     * to MessageApi.
     */
    static Provider getApiProvider(MessageManagerImpl manager) {
        return manager.apiProvider;
    }

    /**
     * Returns null until setMessagesService has been called.
     */
    static MessagesService getMessagesService(MessageManagerImpl manager) {
        return manager.messagesService;
    }

    static MmBackUpObserverStore getBackUpObserverStore(MessageManagerImpl manager) {
        return manager.backUpObserverStore;
    }

    static MessageMinderApi getApiClient(MessageManagerImpl manager) {
        return manager.apiClient;
    }

    static RcsFeatureChecker getRcsHelper(MessageManagerImpl manager) {
        return manager.rcsHelper;
    }

    static ReachabilityMonitor getReachability(MessageManagerImpl manager) {
        return manager.reachability;
    }

    static DateParser getSettingsStore(MessageManagerImpl manager) {
        return manager.settingsStore;
    }

    public final void setMessagesService(MessagesService messagesService2) {
        this.messagesService = messagesService2;
    }

    public final void setRestoreTask(RestoreBucket restoreTask2) {
        this.restoreTask = restoreTask2;
    }

    /**
     * The task receives the current values of messagesService and restoreTask. If those fields are
     * reassigned later through the setters, a task that was already built keeps the earlier
     * objects.
     */
    final MessageRestoreTask buildRestoreTask(boolean useAnyNetwork, ArrayList restoreBoxes, String transferId, int messagesSmsRestored, int messagesMmsRestored, Date restoreStartDate) {
        String str = transferId;
        MessageRestoreTask task = new MessageRestoreTask(this.logger, this.reachability, this.telephonyState, this.batteryState, restoreBoxes, this, this.apiClient, this.messagesService, this.rcsHelper, this.localBroadcastManager, this.restoreObserverStore, this.stateTracker, this.restoreTask, this.handlers, str);
        // Starts the task's SMS and MMS counters and its start date from the caller's values
        // rather than from zero.
        task.setUseAnyNetwork(useAnyNetwork);
        task.setSmsRestoredCount(messagesSmsRestored);
        task.setMmsRestoredCount(messagesMmsRestored);
        task.setStartDate(restoreStartDate);
        return task;
    }

    @Override
    public final synchronized FutureTask submitTask(boolean useAnyNetwork, ArrayList destination, String transferId) {
        this.logger.info("MessageManagerImpl", "Backup task created");
        this.txId = transferId;
        // The same flag array is shared by the cancel flag and the task so that cancelling stops the backup loop
        boolean[] cancelled = {false};
        CancelFlag cancelFlag = new CancelFlag(cancelled);
        // The BackupTask receives the same array as the CancelFlag, so setting its first element
        // is what makes the loops in addMessages and uploadMessageAttachments stop.
        return new BackupTask(this, new BackupCallable(this, destination, useAnyNetwork, cancelFlag), cancelled);
    }

    @Override
    public final Observer createStore(ArrayList availableTransactions, RestoreOrder restoreOrder, Date restoreStartDate, TaskEndpoint taskEndpoint, boolean useAnyNetwork, BatteryState batteryState2, MessageSyncCondition localBroadcastManager2, String transferId) {
        ArrayList arrayList;
        Date date;
        this.txId = transferId;
        if (!this.apiClient.isSupported("restoreNoMMCounters")) {
            // A shallow copy, so later changes the caller makes to its own list do not reach the
            // iterator.
            arrayList = new ArrayList<>(availableTransactions);
            date = restoreStartDate;
        } else {
            arrayList = null;
            date = null;
        }
        return new MessageIterator(this, arrayList, date, restoreOrder, batteryState2, taskEndpoint, useAnyNetwork, localBroadcastManager2);
    }

    @Override
    @SneakyThrows
    public final UsageStatistics buildPayload(ArrayList statistics) {
        this.apiClient.isRegistered();
        String url = buildUrl("/stats");
        Response<UsageStatistics> response = ((MessageApi) this.apiProvider.get()).getStatistics(url, buildHeaders("keep-alive"), "day", statistics).execute();
        // Retrofit's body() is null for a non-2xx response, so a server error comes back here as
        // null rather than as an exception, unlike the upload paths that use throwOnErrorResponse.
        if (response != null) {
            return response.body();
        }
        return null;
    }

    @Override
    @SneakyThrows
    public final CountSummary createMessageModel() {
        this.apiClient.isRegistered();
        String url = buildUrl("/counts");
        Response<CountSummary> response = ((MessageApi) this.apiProvider.get()).getUsage(url, buildHeaders("keep-alive")).execute();
        if (response != null) {
            return response.body();
        }
        return null;
    }

    @Override
    public final synchronized boolean supportsType(MessageType messageType) {
        Subtype[] subTypes = messageType.getSubtypes();
        boolean supported = true;
        int subtypeLevel = 0;
        if (subTypes == null || subTypes.length == 0) {
            subtypeLevel = this.handlers.get(messageType).getConfig().getSubtypeLevel(null);
        } else {
            for (Subtype subType : subTypes) {
                subtypeLevel += this.handlers.get(messageType).getConfig().getSubtypeLevel(subType);
            }
        }
        if (subtypeLevel <= 0) {
            supported = false;
        }
        return supported;
    }

    @Override
    public final synchronized int getVersionFor(MessageType type) {
        String permission;
        // Call entries need the call log permission; every other type is read under the SMS
        // permission.
        if (MessageType.CALL == type) {
            permission = "android.permission.READ_CALL_LOG";
        } else {
            permission = "android.permission.READ_SMS";
        }
        if (!this.apiClient.checkPermission(this.context, permission)) {
            return 0;
        }
        Subtype[] subTypes = type.getSubtypes();
        int i = 0;
        if (subTypes == null || subTypes.length == 0) {
            return countMessages(type, null);
        }
        int result2 = subTypes.length;
        int allMessages = 0;
        while (i < result2) {
            allMessages += countMessages(type, subTypes[i]);
            i++;
        }
        return allMessages;
    }

    /**
     * Counts changes for one type and subtype in three passes. Pass 1 collects the prefixed client
     * ids held in the state store. Pass 2 treats device rows from queryMessages(true) whose ids
     * are not in that set as additions. Pass 3 removes from the stored set every id still found by
     * queryMessages(false), so what remains is ids that are no longer on the device. For example,
     * stored {a,b,c}, pass 2 {c,d} and pass 3 {a,c,d} give additions {d} and deletions {b}, so the
     * result is 2.
     */
    final int countMessages(MessageType type, Subtype subtype) {
        ArrayList deletedMessages = new ArrayList();
        Cursor messageCursor = getHandler(type).getStore().query(1, subtype);
        try {
            if (messageCursor != null) {
                int columnIndex = messageCursor.getColumnIndex("client_id");
                while (messageCursor.moveToNext()) {
                    String message = messageCursor.getString(columnIndex);
                    // Skips ids with another type's or subtype's prefix, and skips duplicates, so
                    // each stored id is counted once.
                    if (type.containsPrefix(message, subtype) && !deletedMessages.contains(message)) {
                        deletedMessages.add(message);
                    }
                }
            }
        } finally {
            if (messageCursor != null) {
                messageCursor.close();
            }
        }
        ArrayList<String> additionalMessages = new ArrayList<>();
        Cursor cursor2 = getHandler(type).getConfig().queryMessages(true, subtype);
        try {
            if (cursor2 != null) {
                int index = cursor2.getColumnIndex("_id");
                while (cursor2.moveToNext()) {
                    // Device ids are raw, so they are prefixed into the same form as the stored
                    // client ids before being compared.
                    String type2 = type.addPrefix(cursor2.getString(index), subtype);
                    if (!deletedMessages.contains(type2)) {
                        additionalMessages.add(type2);
                    }
                }
            }
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        Cursor cursor = null;
        try {
            cursor = getHandler(type).getConfig().queryMessages(false, subtype);
            if (cursor != null) {
                int index2 = cursor.getColumnIndex("_id");
                while (cursor.moveToNext()) {
                    String type3 = type.addPrefix(cursor.getString(index2), subtype);
                    if (deletedMessages.contains(type3)) {
                        deletedMessages.remove(type3);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Hidden RCS messages are dropped from the additions only; the deletions are not filtered.
        this.rcsStore.removeHiddenMessages(type, additionalMessages, subtype);
        this.logger.debug("MessageManagerImpl", "MMBackupCount[%s,%s]:Added:%s and Deleted:%d", type, subtype, Integer.valueOf(additionalMessages.size()), Integer.valueOf(deletedMessages.size()));
        return additionalMessages.size() + deletedMessages.size();
    }

    final MessageManagerModule getHandler(MessageType messageType) {
        return this.handlers.get(messageType);
    }

    /**
     * Notifies the backup observers, then backs up each subtype in order. It returns false as soon
     * as one subtype's addMessages returns false, which only happens on cancellation; failures
     * arrive as exceptions instead.
     */
    final boolean startBackUp(GuiEndpoint cancelFlag, MessageType messageType) throws MessageException {
        this.backUpObserverStore.onBackUpStarted(this.messagesService);
        Subtype[] subtypes = messageType.getSubtypes();
        if (subtypes == null || subtypes.length == 0) {
            return addMessages(cancelFlag, messageType, null);
        }
        for (Subtype addMessages : subtypes) {
            if (!addMessages(cancelFlag, messageType, addMessages)) {
                return false;
            }
        }
        return true;
    }

    @SneakyThrows
    final boolean addMessages(GuiEndpoint cancelFlag, MessageType messageType, Subtype subtype) throws MessageException {
        Object[] objArr = new Object[0];
        Logger2 logger2 = this.logger;
        logger2.info("MessageManagerImpl", "Backup task addMessages", objArr);
        MessageStateStore messageStateStore = getHandler(messageType).getStore();
        StringBuilder deleteListBuilder = new StringBuilder();
        boolean queryOverLimit = false;
        HashSet<String> existingIds = null;
        Cursor messageStoreCursor = null;
        try {
            // Ids are read from column 0 of this cursor.
            messageStoreCursor = messageStateStore.query(2, subtype);
            if (messageStoreCursor == null) {
                logger2.debug("MessageManagerImpl", "Backup task addMessages no message in message states db found");
            } else {
                logger2.debug("MessageManagerImpl", "Backup task addMessages messages in state store count: %d", Integer.valueOf(messageStoreCursor.getCount()));
                // Known ids go into an SQL list; once the list reaches the length limit, the rest is kept in a set
                while (messageStoreCursor.moveToNext()) {
                    // Cancellation is checked once per row, and the cursor is closed before
                    // returning. The finally block checks isClosed, so it does not close the
                    // cursor a second time.
                    if (((CancelFlag) cancelFlag).cancelled[0]) {
                        logger2.info("MessageManagerImpl", "Backup task addMessages cancelled");
                        if (!messageStoreCursor.isClosed()) {
                            messageStoreCursor.close();
                        }
                        return false;
                    }
                    String id = messageStoreCursor.getString(0);
                    if (id != null) {
                        // Stored ids carry the type prefix; trimming it gives the raw device id
                        // that the device query compares against.
                        id = messageType.trimPrefix(id, subtype);
                        if (queryOverLimit) {
                            if (existingIds == null) {
                                existingIds = new HashSet<>();
                            }
                            existingIds.add(id);
                        } else if (deleteListBuilder.length() > 0) {
                            deleteListBuilder.append(",");
                            deleteListBuilder.append(DatabaseUtils.sqlEscapeString(id));
                        } else {
                            deleteListBuilder.append("(");
                            deleteListBuilder.append(DatabaseUtils.sqlEscapeString(id));
                        }
                    }
                    // The limit is tested after each append, so the id that crosses 999000
                    // characters is still in the SQL list. Only the ids after it go to
                    // existingIds, which is checked in Java further on.
                    if (!queryOverLimit && 999000 <= deleteListBuilder.length()) {
                        logger2.info("MessageManagerImpl", "Backup task addMessages query limit reached %d", Integer.valueOf(deleteListBuilder.length()));
                        queryOverLimit = true;
                    }
                }
                // When the store gave no ids, the builder stays empty and the empty string is what
                // queryByCorrelationId receives.
                if (deleteListBuilder.length() > 0) {
                    deleteListBuilder.append(")");
                }
            }
        } finally {
            if (messageStoreCursor != null && !messageStoreCursor.isClosed()) {
                messageStoreCursor.close();
            }
        }
        ArrayList<Message2> messages = new ArrayList<>();
        // Batch size for uploads, taken from the handler's count provider each time this method
        // runs.
        int messagesPerRequest = ((Integer) getHandler(messageType).getCountProvider().get()).intValue();
        Cursor messageStoreCursor3 = null;
        try {
            // The id list is handed to the handler config, which returns the device rows this
            // backup still has to send.
            messageStoreCursor3 = getHandler(messageType).getConfig().queryByCorrelationId(deleteListBuilder.toString(), subtype);
            if (messageStoreCursor3 != null) {
                logger2.debug("MessageManagerImpl", "Backup task addMessages new messages count: %d", Integer.valueOf(messageStoreCursor3.getCount()));
                int addedCount = 0;
                long pendingQuota = 0;
                while (messageStoreCursor3.moveToNext()) {
                    if (((CancelFlag) cancelFlag).cancelled[0]) {
                        logger2.info("MessageManagerImpl", "Backup task addMessages cancelled");
                        if (!messageStoreCursor3.isClosed()) {
                            messageStoreCursor3.close();
                        }
                        return false;
                    }
                    // Rows that readMessage cannot turn into a message come back as null and are
                    // skipped without being recorded.
                    Message2 message = getHandler(messageType).getConfig().readMessage(messageStoreCursor3, subtype);
                    if (message == null) {
                        continue;
                    }
                    String id2 = message.getId();
                    // Filters the ids that overflowed the SQL list, since the device query could
                    // not exclude them.
                    if (existingIds != null && existingIds.contains(id2)) {
                        continue;
                    }
                    // From here on, the message id is the prefixed client id;
                    // uploadMessageAttachments stores that same value in the MessageRecord.
                    String type = messageType.addPrefix(id2, subtype);
                    message.setId(type);
                    // Invalid or hidden RCS messages are not uploaded; instead they are added to
                    // the state store with a null server id.
                    if (!isValidMessage(message) || (this.rcsHelper.isRcsMessagesEnabled() && this.rcsStore.isHiddenMessage(messageType, messageStoreCursor3))) {
                        logger2.debug("MessageManagerImpl", "Marking message as invalid for backing up");
                        this.handlers.get(messageType).getStore().add(new MessageRecord(type, null));
                    } else {
                        if (message.getAttachments().size() > 0) {
                            // Usage is refreshed at most once per message with attachments, and
                            // only when none is loaded yet, so that hasSpaceFor has data to check
                            // against.
                            if (!this.apiClient.hasUsage()) {
                                logger2.debug("MessageManagerImpl", "addMessage - usage null, requesting usage");
                                this.apiClient.refreshUsage();
                                logger2.debug("MessageManagerImpl", "addMessage - usage received");
                            }
                            long messageQuota = 0;
                            // Sums the on-disk size of each attachment file at its content token,
                            // which is still a local path at this point; missing files add
                            // nothing.
                            Iterator<Attachment> it = message.getAttachments().iterator();
                            while (it.hasNext()) {
                                String path = it.next().getContentToken();
                                if (path != null) {
                                    File file2 = new File(path);
                                    if (file2.exists()) {
                                        messageQuota += file2.length();
                                    }
                                }
                            }
                            // pendingQuota grows across the current batch because the used-bytes
                            // value is only raised in uploadBatch. Messages of 300 and 500 bytes
                            // therefore check hasSpaceFor(300) and then hasSpaceFor(800).
                            pendingQuota += messageQuota;
                            if (!this.apiClient.hasSpaceFor(pendingQuota)) {
                                logger2.debug("MessageManagerImpl", "add message - Not enough space");
                                // Ends this type's backup. Batches already uploaded stay recorded,
                                // while the messages collected in the current batch are not sent.
                                throw new NotEnoughSpaceException();
                            }
                            // The local id field holds this message's attachment byte total. The
                            // upload step adds these totals to the api client's used-bytes value. For
                            // example, 2 messages with 300 and 500 bytes add 800.
                            message.setLocalId(messageQuota);
                        }
                        messages.add(message);
                    }
                    // Upload when a batch is full; the rest is uploaded after the last row
                    if (messages.size() == messagesPerRequest) {
                        // The batch's bytes are now part of the used-bytes value, so the pending
                        // amount starts again from 0.
                        addedCount = uploadBatch(cancelFlag, messageType, subtype, messages, addedCount);
                        pendingQuota = 0;
                    }
                }
                // A batch still pending after the last row, also when that row was skipped, is
                // uploaded here.
                if (messages.size() > 0) {
                    addedCount = uploadBatch(cancelFlag, messageType, subtype, messages, addedCount);
                }
            } else {
                logger2.debug("MessageManagerImpl", "Backup task addMessages no new messages found");
            }
        } finally {
            if (messageStoreCursor3 != null && !messageStoreCursor3.isClosed()) {
                messageStoreCursor3.close();
            }
        }
        logger2.info("MessageManagerImpl", "Backup task addMessages completed");
        return true;
    }

    /**
     * Uploads one batch, adds its attachment byte totals to the api client's used-bytes value,
     * clears the batch and notifies the new total. addedCount keeps growing across batches, so
     * each notification reports the running total for this type and subtype, not the size of the
     * last batch.
     */
    private int uploadBatch(GuiEndpoint cancelFlag, MessageType messageType, Subtype subtype, ArrayList<Message2> messages, int addedCount) {
        addedCount += uploadMessageAttachments(messages, messageType, subtype, this.txId, cancelFlag);
        if (this.apiClient.hasUsage()) {
            long totalDataSize = 0;
            // Only messages still in the list are summed; a message dropped after a failed
            // attachment upload does not add its bytes.
            Iterator<Message2> it2 = messages.iterator();
            while (it2.hasNext()) {
                totalDataSize += it2.next().getLocalId();
            }
            this.apiClient.setUsedBytes(this.apiClient.getUsedBytes() + totalDataSize);
        }
        // The caller reuses this list for its next batch and tests its size, so clearing it here
        // is required.
        messages.clear();
        // Precondition: messagesService must hold a data class matching this type (id 1 for CALL,
        // 8 for SMS, MMS and RCS), because notifyBackUpCompleted uses the lookup result directly.
        notifyBackUpCompleted(addedCount, messageType);
        this.logger.info("MessageManagerImpl", "Backup task addMessages %d added", Integer.valueOf(addedCount));
        return addedCount;
    }

    @SneakyThrows
    final int uploadMessageAttachments(ArrayList messages, MessageType messageType, Subtype subtype, String transferId, GuiEndpoint cancelFlag) {
        // An empty batch sends no request and reports 0.
        if (1 > messages.size()) {
            return 0;
        }
        Object[] objArr = {messageType.toString()};
        Logger2 logger2 = this.logger;
        logger2.debug("MessageManagerImpl", "Uploading %s attachments started", objArr);
        Iterator it = messages.iterator();
        messagesLoop:
        while (true) {
            if (!it.hasNext()) {
                logger2.debug("MessageManagerImpl", "Uploading %s attachments finished", messageType.toString());
                break;
            }
            // The flag is read before each message and before each attachment, so a cancel stops
            // at the next attachment boundary.
            boolean[] cancelled = ((CancelFlag) cancelFlag).cancelled;
            if (cancelled[0]) {
                logger2.info("MessageManagerImpl", "Backup task uploadMessageAttachments cancelled [1]");
                break;
            }
            Message2 message = (Message2) it.next();
            for (Attachment attachment : message.getAttachments()) {
                if (cancelled[0]) {
                    logger2.info("MessageManagerImpl", "Backup task uploadMessageAttachments cancelled [2]");
                    break messagesLoop;
                }
                // Attachments the handler does not report as present are left as they are and not
                // uploaded.
                if (getHandler(messageType).getConfig().isContentPresent(attachment, message, subtype)) {
                    String attachmentPath = attachment.getContentToken();
                    try {
                        logger2.debug("MessageManagerImpl", "OSG Retrofit Upload - starting upload");
                        // The server's content token becomes both the attachment id and the
                        // content token, replacing the local file path in the JSON that is posted
                        // later.
                        AttachmentXml xmlresponse = uploadAttachment(attachmentPath, attachment.getContentType(), transferId);
                        attachment.setAttachmentId(xmlresponse.getContentToken());
                        attachment.setContentToken(xmlresponse.getContentToken());
                        attachment.setChecksum(xmlresponse.getChecksum());
                        attachment.setSize(xmlresponse.getSize());
                        logger2.debug("MessageManagerImpl", "OSG Retrofit Upload - upload finished");
                    } catch (Throwable e) {
                        try {
                            logger2.error("MessageManagerImpl", "OSG - Exception uploading the MMS attachment", e);
                            // These exception types abort the whole batch, wrapped in
                            // MessageException, with the local file still deleted by the finally
                            // block. Any other failure only drops the current message.
                            if ((e instanceof NotEnoughSpaceException) || (e instanceof NetworkNotAllowedException) || (e instanceof BatteryException) || (e instanceof IllegalStateException) || (e instanceof AuthNotReadyException)) {
                                throw new MessageException(e);
                            }
                            // A message whose attachment failed to upload is left out of this batch
                            it.remove();
                        } finally {
                            new File(attachmentPath).delete();
                        }
                        // Leaves the rest of the dropped message's attachments untouched; their
                        // local files are not deleted on this path.
                        break;
                    }
                    // The local file is deleted once its upload succeeds, as it also is after a
                    // failed upload.
                    new File(attachmentPath).delete();
                }
            }
        }
        // A cancel during the attachment phase returns 0 without posting the JSON or writing any
        // records.
        if (((CancelFlag) cancelFlag).cancelled[0]) {
            logger2.info("MessageManagerImpl", "Backup task uploadMessages cancelled");
            return 0;
        }
        // Sized to the batch after removals, so index i lines up with messages.get(i).
        String[] response = new String[messages.size()];
        try {
            // Registration is checked before the post. A MessageException from it is rethrown as
            // AuthNotReadyException, and any other exception passes through unchanged.
            this.apiClient.isRegistered();
        } catch (Exception e5) {
            // isRegistered() may throw MessageException without declaring it
            if (!(e5 instanceof MessageException)) {
                throw e5;
            }
            this.logger.error("MessageManagerImpl", "ERROR in auth", e5);
            throw new AuthNotReadyException((MessageException) e5);
        }
        MessageList list = new MessageList();
        for (int i = 0; i < messages.size(); i++) {
            list.getMessages().add((Message2) messages.get(i));
        }
        ImportResponse importResponse;
        try {
            String json = this.messageFormatter.toJson(list);
            Object[] objArr2 = {json};
            logger2.verbose("MessageManagerImpl", "Messages to be backed up: %s", objArr2);
            // When the formatter yields an empty JSON object, no request is made and
            // importResponse stays null, so the method returns 0.
            if (!json.equals("{}")) {
                byte[] bytes = json.getBytes("UTF-8");
                RequestBody create = RequestBody.create(MediaType.Companion.parse("application/json"), bytes);
                HashMap headers = buildHeaders("keep-alive");
                Response<ImportResponse> execute = ((MessageApi) this.apiProvider.get()).updateMessages(buildUrl(null), create, headers).execute();
                if (!execute.isSuccessful()) {
                    // throwOnErrorResponse always throws, so the following throw statement is
                    // never reached.
                    throwOnErrorResponse(execute);
                    throw null;
                }
                importResponse = execute.body();
            } else {
                importResponse = null;
            }
        } catch (JSONException e2) {
            logger2.error("MessageManagerImpl", "ERROR in parse", e2);
            importResponse = null;
        } catch (UnsupportedEncodingException e3) {
            logger2.error("MessageManagerImpl", "ERROR in encoding", e3);
            importResponse = null;
        } catch (IOException e4) {
            logger2.error("MessageManagerImpl", "ERROR in io", e4);
            importResponse = null;
        }
        if (importResponse == null) {
            return 0;
        }
        int n = messages.size();
        if (1 > n) {
            response = null;
        } else {
            List<ImportResult> importResults = importResponse.getImportResults();
            // Ids are mapped by position only when the server returns exactly one result per
            // message. For example, a batch of 3 with 2 results records nothing but still returns
            // 3.
            if (importResults != null && importResults.size() == n) {
                for (int i = 0; i < n; i++) {
                    response[i] = importResults.get(i).getId();
                }
            }
        }
        int added = 0;
        for (int i = 0; i < messages.size(); i++) {
            added++;
            if (response[i] != null) {
                Message2 message2 = (Message2) messages.get(i);
                // Pairs the prefixed client id with the server id. addExtraInfo lets the type's
                // store attach message-specific data before the record is added.
                MessageRecord record = new MessageRecord(message2.getId(), response[i]);
                MessageStateStore store = this.handlers.get(messageType).getStore();
                store.addExtraInfo(message2, record);
                store.add(record);
            }
        }
        return added;
    }

    @SneakyThrows
    final boolean deleteMessages(GuiEndpoint cancelFlag, MessageType messageType) {
        HashSet<String> storedIds = new HashSet<>();
        ArrayList<MessageRecord> deletedList = new ArrayList<>();
        Subtype[] subtypes = messageType.getSubtypes();
        StringBuilder deleteListBuilder = new StringBuilder();
        if (subtypes == null || subtypes.length == 0) {
            if (appendMessageIds(cancelFlag, messageType, storedIds, deleteListBuilder, null)) {
                return true;
            }
        } else {
            for (Subtype appendMessageIds : subtypes) {
                if (appendMessageIds(cancelFlag, messageType, storedIds, deleteListBuilder, appendMessageIds)) {
                    return true;
                }
            }
        }
        if (deleteListBuilder.length() > 0) {
            // The ids from all subtypes end up in a single parenthesized list, for example
            // "('p1','p2')".
            deleteListBuilder.insert(0, "(");
            deleteListBuilder.append(")");
        }
        String deviceIds = deleteListBuilder.toString();
        MessageStateStore messageStateStore = getHandler(messageType).getStore();
        // Records whose client id is not in the device list are candidates for deletion; an empty
        // device list is passed as the empty string.
        deletedList.addAll(new ArrayList(messageStateStore.findAllExcept(deviceIds)));
        ArrayList<MessageRecord> removedRecords = new ArrayList<>();
        ArrayList<String> messagesToDelete = new ArrayList<>();
        this.logger.debug("MessageManagerImpl", "Backup task deleteMessages messages states to delete found count: %d", Integer.valueOf(deletedList.size()));
        int deletePageCount = 0;
        if (deletedList.size() > 0) {
            int messagesPerRequest = ((Integer) getHandler(messageType).getLimitProvider().get()).intValue();
            for (MessageRecord message : deletedList) {
                if (((CancelFlag) cancelFlag).cancelled[0]) {
                    this.logger.info("MessageManagerImpl", "Backup task deleteMessages cancelled");
                    return false;
                }
                // Ids that overflowed the SQL list are still on the device, so their records are
                // skipped here.
                if (!storedIds.contains(message.getClientId())) {
                    // Records without a server id are neither sent nor added to removedRecords, so
                    // they stay in the state store.
                    if (message.getServerId() != null && !message.getServerId().isEmpty()) {
                        messagesToDelete.add(message.getServerId());
                        removedRecords.add(message);
                    }
                    // A page is sent as soon as it reaches the limit. deletePageCount then grows
                    // by the page size and is reported as a running total, for example 50 and then
                    // 100 with a limit of 50.
                    if (messagesToDelete.size() == messagesPerRequest) {
                        this.apiClient.isRegistered();
                        String url = buildUrl(null);
                        HashMap headers = buildHeaders("keep-alive");
                        Response deleteResponse = ((MessageApi) this.apiProvider.get()).deleteMessages(url, headers, messagesToDelete).execute();
                        if (!deleteResponse.isSuccessful()) {
                            throwOnErrorResponse(deleteResponse);
                        }
                        messagesToDelete.clear();
                        deletePageCount += messagesPerRequest;
                        notifyBackUpCompleted(deletePageCount, messageType);
                        this.logger.info("MessageManagerImpl", "Backup task deleteMessages %d deleted", Integer.valueOf(deletePageCount));
                    }
                }
            }
        }
        // Sends the last, partial page; the count reported is the full pages plus this remainder,
        // for example 100 + 7 = 107.
        if (messagesToDelete.size() > 0) {
            this.apiClient.isRegistered();
            String url2 = buildUrl(null);
            HashMap headers2 = buildHeaders("keep-alive");
            Response deleteResponse2 = ((MessageApi) this.apiProvider.get()).deleteMessages(url2, headers2, messagesToDelete).execute();
            if (!deleteResponse2.isSuccessful()) {
                throwOnErrorResponse(deleteResponse2);
            }
            int deletedCount = messagesToDelete.size() + deletePageCount;
            notifyBackUpCompleted(deletedCount, messageType);
            this.logger.info("MessageManagerImpl", "Backup task deleteMessages %d deleted", Integer.valueOf(deletedCount));
        }
        // Local records are removed only after every delete request has succeeded. A failed
        // response throws from throwOnErrorResponse before this point, so no record is removed.
        for (MessageRecord record : removedRecords) {
            getHandler(messageType).getStore().remove(record);
        }
        this.logger.info("MessageManagerImpl", "Backup task deleteMessages completed");
        return true;
    }

    /**
     * Appends escaped, prefixed device ids to the shared builder until it reaches 999000
     * characters. Later ids go to messagesToSkip. Returns true only when cancelled.
     */
    private boolean appendMessageIds(GuiEndpoint cancelFlag, MessageType messageType, HashSet<String> messagesToSkip, StringBuilder deleteListBuilder, Subtype subtype) {
        boolean exceeded = false;
        Cursor messageStoreCursor = getHandler(messageType).getConfig().queryMessages(false, subtype);
        if (messageStoreCursor != null) {
            try {
                this.logger.debug("MessageManagerImpl", "Backup task deleteMessages messages on device count: %d", Integer.valueOf(messageStoreCursor.getCount()));
                while (messageStoreCursor.moveToNext()) {
                    if (((CancelFlag) cancelFlag).cancelled[0]) {
                        this.logger.info("MessageManagerImpl", "Backup task deleteMessages cancelled");
                        return true;
                    }
                    // Device ids are prefixed so that they compare equal to the client ids held in
                    // the state store.
                    String id = messageType.addPrefix(messageStoreCursor.getString(0), subtype);
                    if (exceeded) {
                        messagesToSkip.add(id);
                    } else {
                        if (deleteListBuilder.length() > 0) {
                            deleteListBuilder.append(",");
                        }
                        deleteListBuilder.append(DatabaseUtils.sqlEscapeString(id));
                    }
                    // exceeded starts false on each call while the builder is shared, so once the
                    // limit has been reached, the next subtype's first id is still appended before
                    // the check trips again.
                    if (!exceeded && 999000 <= deleteListBuilder.length()) {
                        this.logger.info("MessageManagerImpl", "Backup task deleteMessages query limit reached %d", Integer.valueOf(deleteListBuilder.length()));
                        exceeded = true;
                    }
                }
            } finally {
                messageStoreCursor.close();
            }
        } else {
            this.logger.debug("MessageManagerImpl", "Backup task deleteMessages no message on device found");
        }
        return false;
    }

    @Override
    public final synchronized FutureTask submitPagedTask(boolean useAnyNetwork, ArrayList checksums, String transferId, int messagesSmsRestored, int messagesMmsRestored, Date restoreStartDate) {
        this.logger.info("MessageManagerImpl", "Restore task created");
        this.txId = transferId;
        MessageRestoreTask restoreTask2 = buildRestoreTask(useAnyNetwork, checksums, transferId, messagesSmsRestored, messagesMmsRestored, restoreStartDate);
        return new RestoreTask2(this, new RestoreCallable(restoreTask2), restoreTask2);
    }

    /**
     * Takes one page of server messages for the restore: the page is added to the total of the
     * restore bucket set with setRestoreTask (when there is one) and handed back unchanged, so the
     * iterator still sees the full page size.
     */
    final List<Message2> updateExtra(List<Message2> messages) {
        RestoreBucket bucket = this.restoreTask;
        if (bucket != null) {
            bucket.addToTotal(messages.size());
        }
        return messages;
    }

    final boolean isValidMessage(Message2 message) {
        // An incoming message, with its direction matched to IN case-insensitively, needs a
        // non-empty sender. Any other direction needs at least one recipient, and every recipient
        // must be non-empty.
        if (message.getDirection().equalsIgnoreCase(MessageDirection.IN.toString())) {
            if (message.getSender() == null || message.getSender().length() == 0) {
                this.logger.debug("MessageManagerImpl", "Incoming message has empty sender");
                return false;
            }
        } else if (1 > message.getRecipients().size()) {
            this.logger.debug("MessageManagerImpl", "Outgoing message has no recipients");
            return false;
        } else {
            Iterator<String> it = message.getRecipients().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String recipient = it.next();
                if (recipient == null || recipient.length() == 0) {
                    this.logger.debug("MessageManagerImpl", "Outgoing message has an empty recipient");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Maps CALL to the data class with id 1 and SMS, MMS and RCS to id 8. The loop does not stop
     * at a match, so the last matching item wins; the result is null when no item matches.
     */
    final DataClass2 getDataClassTransfer(MessageType type) {
        this.logger.debug("MessageManagerImpl", "getDataClassTransfer , message type = %s", type);
        DataClass2 selectedDataClass = null;
        for (DataClass2 dataClassTransfer : this.messagesService.getItems()) {
            if (MessageType.CALL == type && 1L == dataClassTransfer.getDataClassId()) {
                selectedDataClass = dataClassTransfer;
            } else if ((MessageType.SMS == type || MessageType.MMS == type || MessageType.RCS == type) && 8L == dataClassTransfer.getDataClassId()) {
                selectedDataClass = dataClassTransfer;
            }
        }
        return selectedDataClass;
    }

    /**
     * Called after each batch or delete page, so the status reads COMPLETE while the backup is
     * still running, and the retry count field holds the running item count.
     */
    final void notifyBackUpCompleted(int count, MessageType messageType) {
        DataClass2 dataClassTransfer = getDataClassTransfer(messageType);
        dataClassTransfer.setRetryCount(count);
        dataClassTransfer.setStatus("COMPLETE");
        this.logger.debug("MessageManagerImpl", "onBackUpCompleted , message type = %s , count = %s, dataClassTransfer = %s", messageType, Integer.valueOf(count), dataClassTransfer.getDataClassId());
    }

    /**
     * Marks every data class FAILED and notifies the observers. Nothing at all happens when the
     * observer store is null.
     */
    final void notifyBackUpFailed(int count) {
        MmBackUpObserverStore mmBackUpObserverStore = this.backUpObserverStore;
        if (mmBackUpObserverStore != null) {
            for (DataClass2 dataClassTransfer : this.messagesService.getItems()) {
                dataClassTransfer.setStatus("FAILED");
            }
            mmBackUpObserverStore.onBackUpFailed(this.messagesService, count);
        }
    }

    protected final HashMap buildHeaders(String connection) {
        // For example, txId "t1" gives x-tx-id "t1" and Connection "keep-alive", plus whatever
        // addMessageHeaders puts into the same map. A null or empty txId omits the x-tx-id header.
        HashMap extra = new HashMap();
        if (this.txId != null && !this.txId.isEmpty()) {
            extra.put("x-tx-id", this.txId);
        }
        extra.put("Connection", connection);
        this.networkStore.addMessageHeaders(extra);
        return extra;
    }

    /**
     * The URL is base URL, user path, user uid and "/messages" joined with no separators, followed
     * by the optional path.
     */
    final String buildUrl(String path) {
        MessageMinderApi messageMinderApi = this.apiClient;
        StringBuilder base = new StringBuilder(messageMinderApi.getBaseUrl());
        base.append(messageMinderApi.getUserPath());
        base.append(messageMinderApi.getUserUid());
        base.append("/messages");
        // A null path addresses the messages collection itself, which is used for the batch post
        // and the delete requests.
        if (path != null) {
            base.append(path);
        }
        return base.toString();
    }

    @SneakyThrows
    protected final AttachmentXml uploadAttachment(String filePath, String mimeType, String correlationId) {
        MessageMinderApi apiClient2 = this.apiClient;
        apiClient2.isRegistered();
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.Companion.parse(mimeType), file);
        HashMap headers = this.networkStore.createObjectHeaders(mimeType, file.length(), correlationId);
        OsgApi api = (OsgApi) this.thumbnailsCache.get();
        Response<AttachmentXml> response = api.postMessage(apiClient2.getOsgUrl().concat(String.format("user/%1$s/objects", new Object[]{apiClient2.getUserUid()})), headers, requestBody).execute();
        if (response.isSuccessful()) {
            return response.body();
        }
        throwOnErrorResponse(response);
        throw null;
    }

    @SneakyThrows
    protected final void throwOnErrorResponse(Response response) {
        Logger2 logger2 = this.logger;
        if (response.code() == 403) {
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    // string() reads the whole error body, so it can be read only once here.
                    JSONObject error = new JSONObject(errorBody.string()).getJSONArray("errors").getJSONObject(0);
                    if (error.optInt("code") == 2903) {
                        throw new NotEnoughSpaceException(error.optString("message"));
                    }
                } catch (JSONException e) {
                    JSONException jSONException = e;
                    logger2.error("MessageManagerImpl", "Exception parsing JSON for 403 response", jSONException);
                } catch (IOException e2) {
                    IOException iOException = e2;
                    logger2.error("MessageManagerImpl", "IO Exception reading JSON for 403 response", iOException);
                }
            }
        }
        throw new MessageException("response code: " + response.code());
    }

    @SneakyThrows
    protected final ResponseBody fetchAttachmentBody(Attachment attachment, String correlationId) {
        MessageMinderApi apiClient2 = this.apiClient;
        apiClient2.isRegistered();
        HashMap headers = this.networkStore.createGetHeaders(correlationId);
        OsgApi api = (OsgApi) this.thumbnailsCache.get();
        String attachment2 = attachment.getContentToken();
        Response<ResponseBody> response = api.getStream(apiClient2.getOsgUrl().concat(String.format("user/%1$s/objects/ct/%2$s/content", new Object[]{apiClient2.getUserUid(), attachment2})), headers).execute();
        if (response.isSuccessful()) {
            return response.body();
        }
        throwOnErrorResponse(response);
        throw null;
    }

    /**
     * Downloads each available attachment into its own file, then swaps the fields the reverse way
     * from the upload: the attachment id takes the server token and the content token takes the
     * local path. It returns false when a non-null cancel flag asks to stop. Any download error is
     * rethrown, so one failed attachment aborts the message.
     */
    protected final boolean downloadMessageAttachments(Message2 list, Subtype subType, MessageStoreApi store, GuiEndpoint cancelFlag, String correlationId) throws MessageException {
        for (Attachment attachment : list.getAttachments()) {
            if (cancelFlag != null && cancelFlag.shouldCancel()) {
                return false;
            }
            if (store.isContentAvailable(attachment, list, subType)) {
                try {
                    // A random UUID gives each downloaded file a distinct name within mms/server.
                    String uuid = UUID.randomUUID().toString();
                    String fileName2 = this.apiClient.getFilesDirPath() + "/mms/server" + "/server_" + uuid;
                    downloadAttachment(fetchAttachmentBody(attachment, correlationId), fileName2);
                    attachment.setAttachmentId(attachment.getContentToken());
                    attachment.setContentToken(fileName2);
                } catch (Throwable th) {
                    Throwable e = th;
                    Logger2 logger2 = this.logger;
                    logger2.error("MessageManagerImpl", "OSG - Exception downloading the MMS attachment", e, new Object[0]);
                    // The same exception types as in the upload path are wrapped in
                    // MessageException; anything else becomes OSGDownloadException.
                    if ((e instanceof NotEnoughSpaceException) || (e instanceof NetworkNotAllowedException) || (e instanceof BatteryException) || (e instanceof IllegalStateException) || (e instanceof AuthNotReadyException)) {
                        throw new MessageException(e);
                    }
                    throw new OSGDownloadException(e);
                }
            }
        }
        return true;
    }

    /**
     * Copies the body to the file one buffer at a time. The input stream, output file and response
     * body are closed in finally even after a failure; errors on close are only logged, while read
     * and write errors propagate to the caller.
     */
    protected final void downloadAttachment(ResponseBody response, String fileName) throws IOException {
        Object[] objArr = new Object[0];
        InputStream stream = null;
        OutputStream fileStream = null;
        Logger2 logger2 = this.logger;
        logger2.debug("MessageManagerImpl", "OSG Retrofit Download - downloading MMS attachment", objArr);
        File outputFile = new File(fileName);
        try {
            // The copy buffer size comes from getMaxChunkSizeBytes, narrowed to int.
            byte[] buffer = new byte[((int) this.apiClient.getMaxChunkSizeBytes())];
            // OkHttp reports -1 here when the length is unknown; the value is used only in log
            // lines.
            long contentLength = response.contentLength();
            stream = response.byteStream();
            fileStream = new FileOutputStream(outputFile);
            logger2.debug("MessageManagerImpl", "OSG Retrofit Download - start downloading - content-length: " + contentLength);
            long downloadedBytes = 0;
            while (true) {
                // read returns -1 at end of stream, which ends the loop after a final flush; any
                // other count is written out and added to the running total.
                int read = stream.read(buffer);
                if (read != -1) {
                    fileStream.write(buffer, 0, read);
                    downloadedBytes += read;
                    logger2.debug("MessageManagerImpl", "OSG Retrofit download: " + downloadedBytes + " of " + contentLength);
                } else {
                    fileStream.flush();
                    break;
                }
            }
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    IOException e2 = e;
                    logger2.error("MessageManagerImpl", "IOException closing the inputStream: " + e2.getMessage(), e2);
                }
            }
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e3) {
                    IOException e4 = e3;
                    logger2.error("MessageManagerImpl", "IOException closing the outputStream: " + e4.getMessage(), e4);
                }
            }
            if (response != null) {
                logger2.debug("MessageManagerImpl", "OSG Retrofit Download - Closing the response body");
                response.close();
            }
        }
        logger2.debug("MessageManagerImpl", "OSG Retrofit Download - download finished");
    }
}
