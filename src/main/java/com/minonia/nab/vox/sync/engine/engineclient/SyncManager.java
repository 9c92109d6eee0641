/*
 * Runs one SyncML client session against a server. createEngines, or resumeSync from saved suspend
 * records, builds the per-database engines, and startSync then runs performSync, which sends a
 * first message built by prepareEngines and keeps exchanging messages until the outgoing message
 * is empty or errorCode is set. The public handler methods receive commands decoded from each
 * response (the parser is built with this manager), route them to engines and queue replies in
 * pendingStatuses, which sendStatuses writes into the next message. messageId, nextCmdId,
 * authenticated, errorCode and stopRequested are shared by the loop and those handlers. A run ends
 * through terminate, or through suspend, which can save engine state for a later resumeSync.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;
import android.text.TextUtils;

import com.minonia.android.network.NetworkManager;
import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.config.SyncConfig;
import com.minonia.nab.vox.sync.connector.ConnectorFactory;
import com.minonia.nab.vox.sync.engine.parser.ParsedRecord;
import com.minonia.nab.vox.sync.engine.parser.ScheduleRange;
import com.minonia.nab.vox.sync.engine.parser.CommandRecord;
import com.minonia.nab.vox.sync.engine.parser.DataStore;
import com.minonia.nab.vox.sync.engine.parser.DeviceInfo;
import com.minonia.nab.vox.sync.engine.parser.IncomingCommand;
import com.minonia.nab.vox.sync.engine.parser.SearchBlock;
import com.minonia.nab.vox.sync.engine.parser.SyncParserException;
import com.minonia.nab.vox.sync.engine.parser.SyncItem;
import com.minonia.nab.vox.sync.engine.parser.SyncMessageCodec;
import com.minonia.nab.vox.sync.engine.parser.SyncMlWbxmlParser;
import com.minonia.nab.vox.sync.engine.parser.ParseContext;
import com.minonia.nab.vox.sync.engine.parser.SyncState;
import com.minonia.nab.vox.sync.engine.parser.SyncSource;
import com.minonia.nab.vox.sync.engine.parser.TextPair;
import com.minonia.nab.vox.sync.http.BHttpException;
import com.minonia.nab.vox.sync.http.HttpRedirectException;
import com.minonia.nab.vox.sync.http.okHttp.OkHttpConnection;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * initSession resets the counters and most flags at the start of each run, but leaves
 * serverStopRequested, deviceInfoSent, pendingDeviceInfo and pendingStatuses untouched; terminate
 * and suspend drop the engines, the connection and the server URL when a run ends.
 */
public final class SyncManager {
    /**
     * Set only by a header status of 212 or 217 received before authentication, and cleared by
     * initSession and by a failing header status; it picks which header form sendHeader writes and
     * whether terminate(0) hands engines code 0 or 2.
     */
    protected boolean authenticated;
    /**
     * Compact mode: the server sends no StartSync status and the sync header carries no source;
     * the engines read it per session. Nothing turns it on, so sessions run in full mode.
     */
    protected boolean compactMode;
    protected BSyncInfos syncInfos;
    /**
     * Filled by the handlers while a response is parsed and emptied by sendStatuses; isTerminated
     * and the 407 check in handleStatus count what is left here, tolerating one entry in full mode
     * because startMessage queues a header status for every response there.
     */
    protected ArrayList<CommandRecord> pendingStatuses;
    protected SyncSession syncListener;
    /**
     * Non-null from initSession until terminate or suspend; startSync uses a null value to decide
     * that engines still have to be created.
     */
    protected OkHttpConnection httpConnection;
    /**
     * Engines for databases whose sync mode is not 2001, 2002 or 2003; createEngines leaves this
     * null when there are none.
     */
    private BSyncEngine[] engines;
    /**
     * Engines for databases whose sync mode is 2001, 2002 or 2003; null when there are none.
     */
    private CmdsEngine[] engineGroups;
    private final DeviceTools deviceTools;
    protected BSuspendInfos suspendInfos;
    /**
     * Set once in the constructor and read only by suspend, where it gates writing resumable
     * records.
     */
    protected boolean saveSuspendInfos;
    /**
     * Set once the suspend alert has been written, and passed to every engine's endMessage from
     * setSuspended.
     */
    protected boolean suspended;
    /**
     * Raised by requestStop and terminate, lowered by initSession and by setSuspended; performSync
     * checks it after each parsed response to decide between a suspend alert and a normal reply.
     */
    protected boolean stopRequested;
    private SyncMessageCodec messageCodec;
    private SyncMlWbxmlParser responseParser;
    /**
     * Shared with the OkHttpConnection as its receive buffer; the response parser reads the first
     * bytesRead bytes from it after each send.
     */
    protected byte[] buffer;
    /**
     * Restarts at 1 for every outgoing message; allocateCmdId hands the values out in the order
     * commands are written.
     */
    protected int nextCmdId;
    /**
     * Last MaxMsgSize announced in a compact header, so the long protocol repeats the size only
     * when it changes.
     */
    protected int lastMsgSize;
    /**
     * Starts at 1 and rises by one before each reply after the first; every queued status uses it
     * as its msgRef.
     */
    protected int messageId;
    /**
     * Set by initSession when the configured URL differs from the last stored one; only the
     * constructor sets it false, and while true it makes prepareEngines send device info and
     * createEngines convert sync modes.
     */
    protected boolean serverUrlChanged;
    /**
     * Starts as the configured URL, possibly with ;jsessionid appended, and is replaced by a
     * redirect target or by a RespURI from startMessage.
     */
    protected String serverUrl;
    /**
     * Taken from the syncMlLight setting; startMessage can only turn it off, so once a server
     * answers with another DTD version the rest of this manager's life uses full headers.
     */
    protected boolean longProtocol;
    protected Logger2 logger;
    /**
     * Engine selected by handleMap; handleCommand passes item commands to it until
     * clearCurrentEngine runs.
     */
    private BSyncEngine currentEngine;
    /**
     * True after resumeSync loads saved records; the first normal reply built in performSync
     * clears the saved records and this flag.
     */
    protected boolean suspendInfoPending;
    /**
     * Wall-clock milliseconds as text, used as the session id in full headers.
     */
    protected String startTimestamp;
    protected NetworkManager networkMonitor;
    protected ConnectorFactory syncConnector;
    /**
     * A device-info Get from the server, kept until sendDevInfoResult answers it in the next
     * message.
     */
    protected SyncSource pendingDeviceInfo;
    /**
     * Set when the server sends alert 224; from then on performSync sends no replies, and
     * initSession does not clear it.
     */
    protected boolean serverStopRequested;
    protected boolean deviceInfoSent;
    /**
     * Zero means the run is still healthy; any non-zero value ends the message loop and is what
     * startSync reports.
     */
    protected int errorCode;
    /**
     * HTTP status kept for the exception types 16, 23 and 30 in performSync.
     */
    protected int statusCode;
    /**
     * Result of the last pumpEngines call, passed to writeSyncEnd; a non-batch reply sets it to
     * true.
     */
    protected boolean allSent;
    /**
     * While true, each reply lets the engines add changes through pumpEngines; setSuspended
     * updates it.
     */
    protected boolean batchMode;
    protected int attemptCount;

    /**
     * Only the codec and parser are built here; the connection, the receive buffer and the engines
     * come from initSession and createEngines, so startSync or resumeSync must run before anything
     * is sent.
     */
    public SyncManager(NetworkManager networkManager, ConnectorFactory connectorFactory, SyncSession syncSession,
        BSyncInfos syncInfos, Logger2 logger, DeviceTools deviceTools) {
        this.logger = logger;
        this.networkMonitor = networkManager;
        this.deviceTools = deviceTools;
        this.syncConnector = connectorFactory;
        this.syncInfos = syncInfos;
        SyncSession tempSession = syncSession;
        this.syncListener = tempSession;
        // The codec's size limit starts at the largest allowed message size and is narrowed per
        // message by sendHeader.
        this.messageCodec = new SyncMessageCodec(logger, syncInfos.getMaxMaxMsgSize());
        this.responseParser = new SyncMlWbxmlParser(logger, this);
        this.pendingStatuses = new ArrayList<>();
        this.serverUrlChanged = false;
        final boolean longSync = syncInfos.getApplicationConfig().syncMlLight;
        this.longProtocol = longSync;
        syncInfos.getApplicationConfig();
        syncInfos.getApplicationConfig();
        Context context = syncInfos.getContext();
        // resumeSync replaces this instance with the records loaded from storage.
        this.suspendInfos = new BSuspendInfos(context, logger);
        this.saveSuspendInfos = true;
    }

    /**
     * Closes the session without finishing engines normally: engines already waiting for the
     * server end with code 0, the others are either serialized for a later resumeSync or ended
     * with code 2. performSync passes endOfStream as forceClose, which stays true until a first
     * normal reply has been built, so a failure before that point never saves records.
     */
    private void suspend(boolean forceClose) {
        StringBuilder sb = new StringBuilder();
        sb.append("SYNC: suspend synchronization, close only=");
        sb.append(forceClose);
        sb.append(", _saveSuspendInfos=");
        sb.append(saveSuspendInfos);
        this.logger.debug("NabCoreServices", sb.toString(), new Object[0]);
        BSuspendInfos bSuspendInfos = null;
        // Records are kept only when closing is not forced, saving is enabled and at least one
        // engine exists; otherwise every unfinished engine falls through to code 2 or 0.
        if (!forceClose && saveSuspendInfos && engines != null && engines.length > 0) {
            bSuspendInfos = new BSuspendInfos(this.syncInfos.getContext(), engines.length);
        }
        try {
            if (engines != null) {
                for (int index = 0; index < engines.length; index++) {
                    if (!engines[index].isTerminated()) {
                        // An engine waiting for the server is ended with code 0 and no record, so
                        // only engines in the middle of an exchange are resumable.
                        if (engines[index].isWaitingForServer()) {
                            engines[index].terminate(0, null);
                        } else if (bSuspendInfos != null) {
                            // Each suspended engine is stored as one record: dbId as an int,
                            // syncMode as an int, the engine name as UTF, then whatever finish(0,
                            // stream) appends. resumeSync reads the fields back in this same
                            // order.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(100);
                            final DataOutputStream writeStream = new DataOutputStream(byteArrayOutputStream);
                            writeStream.writeInt(engines[index].getDatabaseState().dbId);
                            writeStream.writeInt(engines[index].getDatabaseState().syncMode);
                            writeStream.writeUTF(engines[index].getDatabaseUri());
                            engines[index].terminate(0, writeStream);
                            bSuspendInfos.add(byteArrayOutputStream.toByteArray());
                            writeStream.close();
                        } else {
                            engines[index].terminate(2, null);
                        }
                    }
                }
                // save is reached only if every record was written; an IOException from any engine
                // skips it, so none of the records from this call are stored.
                if (bSuspendInfos != null) {
                    bSuspendInfos.save();
                }
            }
        } catch (IOException e) {
            logger.error("NabCoreServices", "SYNC", e);
        } finally {
            if (httpConnection != null) {
                syncInfos.getLastSyncInfos().setLastSyncSize(httpConnection.getBytesReceived());
            }
            engines = null;
            engineGroups = null;
            httpConnection = null;
            serverUrl = null;
        }
    }

    /**
     * Drives the message loop: send the codec's bytes, parse the response into handler calls, then
     * build the next reply from queued statuses, maps and engine changes. It returns errorCode,
     * which every failure path sets before closing the session through suspend or terminate.
     */
    private int performSync() {
        boolean requestSuspend = false;
        long startTime = System.currentTimeMillis();
        this.logger.debug("NabCoreServices", "SYNC - sync, Start at : " + startTime, new Object[0]);
        // The same string serves as the session id in every full header of this run.
        this.startTimestamp = System.currentTimeMillis() + "";
        if (syncListener != null) {
            syncListener.onEvent(1, 0, null);
        }
        // Stays true until one normal reply has been completed, and is passed to suspend as
        // forceClose, so early failures close without saving resumable state.
        boolean endOfStream = true;
        int bytesRead = 0;
        try {
            // Only writes the first message into the codec; nothing goes on the wire until
            // takeBytes at the top of the loop.
            prepareEngines();
        } catch (SyncException syncException) {
            errorCode = 8194;
            logger.error("NabCoreServices", "SYNC", syncException);
            terminate(1);
            return errorCode;
        } catch (IOException ioException) {
            errorCode = 8194;
            logger.error("NabCoreServices", "SYNC", ioException);
            terminate(1);
            return errorCode;
        }

        do {
            // Takes what the previous step wrote; the loop condition reads bytesWritten after the
            // reply is built, so an empty reply ends the exchange.
            byte[] message = messageCodec.takeBytes();
            boolean keepAttempting = true;
            int redirectCount = 0;

            // The inner loop repeats only for redirects; every other failure returns from the
            // method.
            while (keepAttempting) {
                keepAttempting = false;
                try {
                    bytesRead = httpConnection.sendWithRetry(serverUrl, message);
                } catch (HttpRedirectException redirectException) {
                    // Redirect type 24 carries the new URL as its message. Five redirects are
                    // followed: on the sixth redirectCount is already 5 and the session ends with
                    // 8213. Any other redirect, or one with an empty URL, leaves the retry loop
                    // without resending and keeps bytesRead as it was.
                    if (redirectException.getExceptionType() == 24) {
                        serverUrl = redirectException.getMessage();
                        if (serverUrl != null && serverUrl.length() > 0) {
                            if (redirectCount >= 5) {
                                suspend(endOfStream);
                                errorCode = 8213;
                                return 8213;
                            }
                            redirectCount++;
                            keepAttempting = true;
                        }
                    }
                } catch (BHttpException httpException) {
                    // Every HTTP failure closes the session first; the exception type then alone
                    // picks the error code, and only types 16, 23 and 30 also record the HTTP
                    // status.
                    suspend(endOfStream);

                    if (httpException.getExceptionType() == 16
                        || httpException.getExceptionType() == 23) {
                        logger.error("NabCoreServices", "SYNC", httpException);
                        errorCode = 8196;
                        statusCode = httpException.getStatusCode();
                    } else if (httpException.getExceptionType() == 30) {
                        logger.error("NabCoreServices", "SYNC", httpException);
                        errorCode = 8243;
                        statusCode = httpException.getStatusCode();
                    } else if (httpException.getExceptionType() == 27) {
                        logger.debug("NabCoreServices", "SYNC - Status code = 500, 502, 503, 504 received, starting wifi authentication process");
                        errorCode = 8233;
                    } else if (httpException.getExceptionType() == 25) {
                        logger.debug("NabCoreServices", "SYNC - Status code = 401 received, starting wifi authentication process");
                        errorCode = 8230;
                    } else if (httpException.getExceptionType() == 26) {
                        if (httpException.getStatusCode() == 403) {
                            syncInfos.getApplicationConfig();
                        }
                        if (httpException.getStatusCode() == 401) {
                            syncInfos.getApplicationConfig();
                        }
                        logger.debug("NabCoreServices", "SYNC - Status code = 403 received, wifi authentication denied because cookie expired");
                        errorCode = 8232;
                    } else if (httpException.getExceptionType() == 28) {
                        logger.debug("NabCoreServices", "SYNC - SSL error : SSLPeerUnverifiedException");
                        errorCode = 8234;
                    } else if (httpException.getExceptionType() == 29) {
                        logger.debug("NabCoreServices", "SYNC - Status code = 412 received : PRECONFITION_FAILED");
                        errorCode = 8235;
                    } else {
                        logger.error("NabCoreServices", "SYNC", httpException);
                        errorCode = 8213;
                    }
                    return errorCode;
                } catch (IOException ioException) {
                    suspend(endOfStream);
                    logger.error("NabCoreServices", "SYNC", ioException);
                    errorCode = 8196;
                    return 8196;
                }
            }

            // An empty response is not an error by itself; the loop stops and the end-of-run
            // handling below decides between suspend and terminate.
            if (bytesRead <= 0) {
                logger.debug("NabCoreServices", "SYNC - BSyncManager.sync(): empty server response.");
                break;
            }

            // The handler methods run inside flushData, so after it returns pendingStatuses,
            // errorCode, authenticated and serverStopRequested reflect this response.
            responseParser.setPendingData(bytesRead, buffer);
            try {
                responseParser.flushData();
            } catch (IOException parseException) {
                logger.error("NabCoreServices", "SYNC", parseException);
                suspend(endOfStream);
                errorCode = 8194;
                return 8194;
            }

            // No reply is built when the server asked to stop or nothing is left to do; resetting
            // the codec makes bytesWritten zero, which ends the loop.
            if (!serverStopRequested && !isTerminated()) {
                // The previous reply carried the suspend alert; its response has now been parsed,
                // so the loop ends without another message.
                if (requestSuspend) {
                    logger.debug("NabCoreServices", "SYNC - BSyncManager.sync(): client asks for suspend.");
                    break;
                }

                // The first response did not authenticate the session; terminate(0) then hands the
                // engines code 2, and the returned errorCode can still be 0 if the header status
                // set none.
                if (!authenticated) {
                    if (attemptCount == 0) {
                        syncInfos.getApplicationConfig();
                    }
                    terminate(0);
                    return errorCode;
                }

                // Command ids start again at 1 in every message, and the header, statuses and maps
                // below take theirs in that order.
                messageId++;
                nextCmdId = 1;
                try {
                    sendHeader();
                    sendStatuses();
                    sendMaps();

                    // A stop is honoured only while work remains: the alert 224 is written and the
                    // message is closed with writeSyncEnd(true).
                    if (stopRequested && !isTerminated()) {
                        logger.debug("NabCoreServices", "SYNC - BSyncManager: suspend detected.");
                        sendSuspendAlert();
                        suspended = true;
                        messageCodec.writeSyncEnd(true);
                        requestSuspend = true;
                    } else {
                        // The session finished on its own, so the stop request is dropped and a
                        // normal reply is built.
                        if (stopRequested) {
                            logger.debug("NabCoreServices", "SYNC - BSyncManager: suspend detected, but sync terminated then don't suspend.");
                            stopRequested = false;
                        }

                        if (pendingDeviceInfo != null) {
                            sendDevInfoResult();
                        }

                        // The value passed to writeSyncEnd comes from pumpEngines in batch mode
                        // and is always false otherwise.
                        if (batchMode) {
                            allSent = pumpEngines();
                            messageCodec.writeSyncEnd(allSent);
                        } else {
                            messageCodec.writeSyncEnd(false);
                            allSent = true;
                        }

                        // The first normal reply after a resume discards the saved suspend
                        // records, so a later failure cannot resume from the same state.
                        if (suspendInfoPending) {
                            suspendInfoPending = false;
                            suspendInfos.clean();
                        }
                        endOfStream = false;
                    }
                } catch (SyncException syncException) {
                    errorCode = 8194;
                    // SyncException type 25 maps to 8239; every other type keeps 8194.
                    if (syncException.getExceptionType() == 25) {
                        errorCode = 8239;
                    }
                    logger.error("NabCoreServices", "SYNC", syncException);
                    terminate(1);
                    return errorCode;
                } catch (IOException ioException) {
                    errorCode = 8194;
                    logger.error("NabCoreServices", "SYNC", ioException);
                    terminate(1);
                    return errorCode;
                }
            } else {
                messageCodec.reset();
            }
        } while (errorCode == 0 && messageCodec.bytesWritten() > 0);

        long endTime = System.currentTimeMillis();
        logger.debug("NabCoreServices", "SYNC - sync, Duration : " + (endTime - startTime), new Object[0]);

        // The URL is stored as the last one only after an error-free run, so a failed run sets
        // serverUrlChanged again next time.
        if (serverUrlChanged && errorCode == 0) {
            syncInfos.setLastServerURL(syncInfos.getServerURL());
        }

        // A stop still pending with work left ends in suspend, which saves records when a normal
        // reply was completed earlier, and the run reports 8197.
        if (!isTerminated() && stopRequested) {
            logger.debug("NabCoreServices", "SYNC - BSyncManager.sync(): terminate the sync engine in suspended mode.");
            suspend(endOfStream);
            errorCode = 8197;
        } else {
            logger.debug("NabCoreServices", "SYNC - BSyncManager.sync(): terminate the sync engine without error.");
            terminate(0);
        }

        return errorCode;
    }

    /**
     * Returns the first engine that acknowledges the given pair; handleStatus passes a status's
     * cmdRef and msgRef, and null means no engine claims it.
     */
    private BSyncEngine findEngine(final int target, final int source) {
        if (engines == null) {
            return null;
        }
        for (int index = 0; index < engines.length; index++) {
            final boolean matches = engines[index].acknowledgeMessage(target, source);
            if (matches) {
                return engines[index];
            }
        }
        return null;
    }

    /**
     * Matches the database URI without regard to case and expects engines to be non-null.
     */
    private BSyncEngine findEngineByName(String engineName) {
        String name;
        for (int index = 0; index < engines.length; index++) {
            name = engines[index].getDatabaseUri();
            if (name != null && name.equalsIgnoreCase(engineName)) {
                return engines[index];
            }
        }
        return null;
    }

    /**
     * Resets per-run state, allocates the receive buffer and connection, and builds the server
     * URL. With a largest message size of 10000 the buffer holds 11000 bytes.
     */
    private void initSession() {
        this.statusCode = 0;
        this.attemptCount = 0;
        this.messageId = 1;
        this.nextCmdId = 1;
        this.authenticated = false;

        this.buffer = new byte[this.syncInfos.getMaxMaxMsgSize() + 1000];
        this.httpConnection = new OkHttpConnection(this.networkMonitor, this.syncInfos, this.syncListener, this.buffer, this.deviceTools);
        this.serverUrl = this.syncInfos.getServerURL();
        // A stored session id older than SyncConfig.defaultTimeoutMs is discarded; a newer one is
        // put into the path, before any query, so "path?q=1" with id ABC becomes
        // "path;jsessionid=ABC?q=1".
        String jsessionId = this.syncInfos.getJSessionId();
        if (jsessionId != null && jsessionId.length() > 0) {
            long jsessionDate = this.syncInfos.getJSessionIdDate();
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - jsessionDate;
            this.syncInfos.getApplicationConfig();
            if (diff > SyncConfig.defaultTimeoutMs) {
                this.syncInfos.resetJSessionId();
            } else {
                int pos = this.serverUrl.indexOf("?");
                if (pos == -1) {
                    this.serverUrl += ";jsessionid=" + jsessionId;
                } else {
                    this.serverUrl = this.serverUrl.substring(0, pos) + ";jsessionid=" + jsessionId + this.serverUrl.substring(pos);
                }
            }
        }

        this.allSent = true;
        this.batchMode = true;
        this.errorCode = 0;
        this.stopRequested = false;
        this.suspended = false;

        // Only sets the flag; it is never cleared here, so a change seen once stays in effect for
        // later runs of this manager.
        if (!this.syncInfos.getServerURL().equals(this.syncInfos.getLastServerURL())) {
            this.serverUrlChanged = true;
        }

        // Each run starts from the largest size; sendHeader narrows it per message from the first
        // unfinished engine.
        this.messageCodec.setMaxLength(this.syncInfos.getMaxMaxMsgSize());
        this.syncInfos.getLastSyncInfos().setLastSyncDate(System.currentTimeMillis());
    }

    /**
     * True when an error is set, or when no statuses remain beyond the tolerated one and every
     * engine and engine group reports itself terminated. In full mode one queued status still
     * counts as done, two do not; in long mode any queued status keeps the session going.
     */
    private boolean isTerminated() {
        if (!authenticated) {
            syncInfos.getApplicationConfig();
        }
        if (errorCode != 0) {
            logger.verbose("NabCoreServices", "SYNC - BSyncManager.isTerminated(): true because error code is " + errorCode);
            return true;
        }
        if (!longProtocol && pendingStatuses.size() > 1) {
            logger.verbose("NabCoreServices", "SYNC - BSyncManager.isTerminated(): false because some statuses are not sent: " + pendingStatuses.size());
            return false;
        }
        if (longProtocol && pendingStatuses.size() > 0) {
            logger.verbose("NabCoreServices", "SYNC - BSyncManager.isTerminated(): false because some statuses are not sent: " + pendingStatuses.size());
            return false;
        }
        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                if (!engines[i].isTerminated()) {
                    logger.verbose("NabCoreServices", "SYNC - BSyncManager.isTerminated(): false because sync engine " + engines[i].getDatabaseState().dbId + " not terminated");
                    return false;
                }
            }
        }
        if (engineGroups != null) {
            for (int i = 0; i < engineGroups.length; i++) {
                if (!engineGroups[i].isTerminated()) {
                    logger.verbose("NabCoreServices", "SYNC - BSyncManager.isTerminated(): false because get engine " + engineGroups[i].getDatabase().dbId + " not terminated");
                    return false;
                }
            }
        }
        logger.verbose("NabCoreServices", "SYNC - BSyncManager.isTerminated(): true because all is terminated.");
        return true;
    }

    /**
     * Stores duration and error, lets the last-sync record derive its result and saves it; the
     * error read back afterwards is what startSync returns.
     */
    private int saveLastSyncResult(int errorCode, long startTime) {
        logger.debug("NabCoreServices", "BSyncManager - =====> saveLastSyncInfos", new Object[0]);
        syncInfos.getLastSyncInfos().setLastSyncDuration(System.currentTimeMillis() - startTime);
        syncInfos.getLastSyncInfos().setLastSyncError(errorCode);
        syncInfos.getLastSyncInfos().determineSyncResult();
        syncInfos.getLastSyncInfos().save(true);
        return syncInfos.getLastSyncInfos().getLastSyncError();
    }

    /**
     * Writes two commands when engines exist: a state command describing this device with one data
     * store per engine, then a source command aimed at the same ./devinf12 URI with the
     * device-info content type. Each takes its own command id. deviceInfoSent becomes true even
     * with no engines, which stops prepareEngines from adding device info again.
     */
    private void sendDeviceInfo() {
        SyncSource source = new SyncSource();
        SyncState syncState = new SyncState();

        if (engines != null) {
            logger.debug("NabCoreServices", "BSyncManager - =====> send DeviceInf ", new Object[0]);
            syncState.header = new DeviceInfo();
            syncState.depth = allocateCmdId();
            syncState.anchor = new TextPair();
            syncState.anchor.first = "./devinf12";
            syncState.header.model = syncInfos.getDeviceInfo().model;
            syncState.header.softwareVersion = syncInfos.getDeviceInfo().version;
            syncState.header.firmwareVersion = syncInfos.getDeviceInfo().version;
            syncState.header.oem = syncInfos.getDeviceInfo().oem;
            syncState.header.manufacturer = syncInfos.getDeviceInfo().manufacturer;
            syncState.header.hardwareVersion = syncInfos.getDeviceInfo().hardwareVersion;
            syncState.header.utc = true;
            syncState.header.deviceId = syncInfos.getDeviceId();
            syncState.header.deviceType = "Phone";
            syncState.lastTag = "application/vnd.syncml-devinf+wbxml";
            syncState.header.dataStores = new com.minonia.nab.vox.sync.engine.parser.SyncMessage[engines.length];
            syncState.header.supportLargeObjects = true;
            syncState.header.supportNumberOfChanges = true;

            for (int i = 0; i < engines.length; i++) {
                syncState.header.dataStores[i] = engines[i].getDataStore();
            }

            messageCodec.writeStateCommand(syncState);
            source.cmdId = allocateCmdId();
            source.sourceUri = "application/vnd.syncml-devinf+wbxml";
            source.items = new SyncItem[1];
            source.items[0] = new SyncItem();
            source.items[0].sourceParent = new TextPair();
            source.items[0].sourceParent.first = "./devinf12";
            messageCodec.writeSource(source);
        }
        deviceInfoSent = true;
    }

    /**
     * Builds the first message: header, device info when the URL changed, one alert per engine,
     * device info when an engine needs it, then each group's request. All alerts are created
     * before any is written so that failing engines can be dropped and device info placed ahead of
     * the alerts.
     */
    private void prepareEngines() throws SyncException {
        sendHeader();
        if (serverUrlChanged) {
            sendDeviceInfo();
        }

        boolean isDeviceInfoNeeded = false;
        if (engines != null) {
            int failedEngines = 0;
            ParseContext[] contexts = new ParseContext[engines.length];

            for (int i = 0; i < engines.length; i++) {
                try {
                    contexts[i] = engines[i].createAlert();
                    // Device info is added at most once: when the database has never been synced
                    // or the engine asks for it, and only if it was not already sent.
                    if (!deviceInfoSent && !isDeviceInfoNeeded &&
                        (syncInfos.isDatabaseFirstSync(engines[i].getDatabaseState().dbId) || engines[i].isDeviceInfoRequired())) {
                        isDeviceInfoNeeded = true;
                    }
                } catch (SyncException syncException) {
                    logger.error("NabCoreServices", "SYNC", syncException, new Object[0]);
                    engines[i].release();
                    engines[i] = null;
                    failedEngines++;
                }
            }

            // Drop the engines whose alert could not be created
            if (failedEngines > 0) {
                // Order is kept while null slots are removed: four engines with one failure give a
                // three-slot array. If every engine fails the result is an empty array, not null.
                BSyncEngine[] activeEngines = new BSyncEngine[engines.length - failedEngines];
                int iterator = 0;
                for (int i = 0; i < engines.length; i++) {
                    if (engines[i] != null) {
                        activeEngines[iterator] = engines[i];
                        iterator++;
                    }
                }
                engines = activeEngines;
            }

            if (isDeviceInfoNeeded) {
                sendDeviceInfo();
            }

            // contexts keeps its original length, so the slots of dropped engines are null and
            // skipped here.
            for (int i = 0; i < contexts.length; i++) {
                if (contexts[i] != null) {
                    messageCodec.writeStatus(contexts[i]);
                }
            }
        }

        if (engineGroups != null) {
            for (int i = 0; i < engineGroups.length; i++) {
                engineGroups[i].sendRequest(messageCodec);
            }
        }

        // allSent is still true from initSession at this point.
        messageCodec.writeSyncEnd(allSent);
    }

    /**
     * Only engines holding pending maps write their statuses and then their map; every engine
     * group writes its changes each time.
     */
    private void sendMaps() {
        logger.debug("NabCoreServices", "SYNC - BSyncManager: send Map", new Object[0]);

        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                if (engines[i].hasPendingMaps()) {
                    engines[i].sendStatuses(messageCodec);
                    engines[i].sendMap(messageCodec);
                }
            }
        }

        if (engineGroups != null) {
            for (int i = 0; i < engineGroups.length; i++) {
                engineGroups[i].sendChanges(messageCodec);
            }
        }
    }

    /**
     * Answers the server's earlier Get for this device's info. The reply points at the Get's
     * command id (stored in cmdId) and message id (stored in syncType by handleDevInfo). It
     * needs pendingDeviceInfo with at least one item, and non-null engines.
     */
    private void sendDevInfoResult() {
        ParsedRecord parsedRecord = new ParsedRecord();
        parsedRecord.cmdId = allocateCmdId();
        parsedRecord.cmdRef = pendingDeviceInfo.cmdId;
        parsedRecord.msgRef = pendingDeviceInfo.syncType;
        parsedRecord.format = pendingDeviceInfo.sourceUri;
        parsedRecord.items = new SyncItem[1];
        parsedRecord.items[0] = new SyncItem();
        // The reply is addressed at the URI the request named as its source.
        parsedRecord.items[0].targetParent = pendingDeviceInfo.items[0].sourceParent;
        parsedRecord.items[0].anchor = new DeviceInfo();
        parsedRecord.items[0].anchor.model = syncInfos.getDeviceInfo().model;
        parsedRecord.items[0].anchor.softwareVersion = syncInfos.getDeviceInfo().version;
        parsedRecord.items[0].anchor.firmwareVersion = syncInfos.getDeviceInfo().version;
        parsedRecord.items[0].anchor.oem = syncInfos.getDeviceInfo().oem;
        parsedRecord.items[0].anchor.manufacturer = syncInfos.getDeviceInfo().manufacturer;
        parsedRecord.items[0].anchor.hardwareVersion = syncInfos.getDeviceInfo().hardwareVersion;
        parsedRecord.items[0].anchor.utc = true;
        parsedRecord.items[0].anchor.deviceId = syncInfos.getDeviceId();
        parsedRecord.items[0].anchor.deviceType = "Phone";
        parsedRecord.items[0].anchor.supportLargeObjects = true;
        parsedRecord.items[0].anchor.supportNumberOfChanges = true;
        parsedRecord.items[0].anchor.dataStores = new com.minonia.nab.vox.sync.engine.parser.SyncMessage[engines.length];
        parsedRecord.noResponse = true;

        for (int i = 0; i < engines.length; i++) {
            parsedRecord.items[0].anchor.dataStores[i] = engines[i].getDataStore();
        }

        try {
            // A writer failure is only logged; the request is cleared below either way, so it is
            // not answered again.
            messageCodec.writeRange(parsedRecord);
        } catch (SyncParserException syncParserException) {
            logger.error("NabCoreServices", "SYNC", syncParserException, new Object[0]);
        }
        pendingDeviceInfo = null;
    }

    /**
     * Writes the message header in one of three forms: compact for an authenticated long-protocol
     * session, full with the device key before authentication, or full for the short protocol. The
     * size limit comes from the first unfinished engine, for example 20000 when the first engine
     * is terminated and the second is configured with 20000; with no such engine the largest size
     * is used.
     */
    private void sendHeader() {
        int requestedMaxMsgSize = 0;
        String syncInfoText = "";

        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                if (!engines[i].isTerminated()) {
                    requestedMaxMsgSize = syncInfos.getMaxMsgSize(engines[i].getDatabaseState().dbId);
                    break;
                }
            }
        }

        if (requestedMaxMsgSize == 0) {
            requestedMaxMsgSize = syncInfos.getMaxMaxMsgSize();
        }

        messageCodec.setMaxLength(requestedMaxMsgSize);
        boolean originalAuthenticatedState = false;
        SearchBlock searchBlock = new SearchBlock();
        searchBlock.source = new TextPair();
        searchBlock.source.first = syncInfos.getDeviceId();
        searchBlock.msgId = messageId;

        // In compact mode MaxMsgSize is written only when it differs from the last one announced:
        // 20000 after 20000 is left out, 30000 is sent and remembered.
        if (longProtocol) {
            if (authenticated) {
                searchBlock.verDtd = "1.2L";
                originalAuthenticatedState = true;
                if (requestedMaxMsgSize != lastMsgSize) {
                    searchBlock.maxMsgSize = requestedMaxMsgSize;
                    lastMsgSize = requestedMaxMsgSize;
                }
            }
        } else {
            // Short protocol always sends the full header with target and size, adding the device
            // key only until authenticated.
            searchBlock.verDtd = "1.2";
            searchBlock.verProto = "SyncML/1.2";
            searchBlock.sessionId = startTimestamp;
            searchBlock.target = new TextPair();
            if (serverUrl != null && serverUrl.length() > 0) {
                searchBlock.target.first = serverUrl;
            } else {
                searchBlock.target.first = syncInfos.getServerURL();
            }
            // The key itself is never logged; only a masked marker is appended.
            syncInfoText = "DeviceId : " + searchBlock.source.first + " Url :" + searchBlock.target.first;
            if (!authenticated) {
                searchBlock.target.second = DeviceTools.getXVoxKey(syncInfos.getContext(), logger);
                syncInfoText += " XVoxKey = ***";
            }
            searchBlock.maxMsgSize = requestedMaxMsgSize;
        }

        // Long protocol before authentication takes no branch above, so the full header with the
        // device key is built here and the announced size recorded.
        if (!authenticated && longProtocol) {
            searchBlock.verDtd = "1.2L";
            searchBlock.verProto = "SyncML/1.2";
            searchBlock.sessionId = startTimestamp;
            searchBlock.target = new TextPair();
            searchBlock.target.first = syncInfos.getServerURL();
            searchBlock.target.second = DeviceTools.getXVoxKey(syncInfos.getContext(), logger);
            syncInfoText = "DeviceId : " + searchBlock.source.first + " Serverurl :" + searchBlock.target.first + " XVoxKey = ***";
            searchBlock.maxMsgSize = requestedMaxMsgSize;
            lastMsgSize = requestedMaxMsgSize;
        }

        if (!TextUtils.isEmpty(syncInfoText)) {
            logger.debug("NabCoreServices", "SYNC - " + syncInfoText);
        }

        messageCodec.writeSearchBlock(searchBlock, originalAuthenticatedState);
    }

    /**
     * Queued statuses get fresh command ids in queue order; a status the writer rejects is logged
     * and lost, because the queue is cleared regardless.
     */
    private void sendStatuses() {
        for (CommandRecord commandRecord : pendingStatuses) {
            try {
                commandRecord.cmdId = allocateCmdId();
                messageCodec.writeCommand(commandRecord);
            } catch (SyncParserException syncParserException) {
                logger.error("NabCoreServices", "SYNC - sendStatus", syncParserException, new Object[0]);
            }
        }
        pendingStatuses.clear();
    }

    /**
     * Writes alert code 224 from this device to the server; handleAlert treats the same code
     * coming from the server as a stop request.
     */
    private void sendSuspendAlert() {
        ParseContext parseContext = new ParseContext(logger);
        parseContext.index = allocateCmdId();
        parseContext.primaryBuffer = new TextPair();
        parseContext.primaryBuffer.first = syncInfos.getDeviceId();
        parseContext.secondaryBuffer = new TextPair();
        parseContext.secondaryBuffer.first = syncInfos.getServerURL();
        parseContext.count = 224;
        messageCodec.writeStatus(parseContext);
    }

    /**
     * Walks the engines in order while no stop is requested and the last call returned true:
     * sending engines write changes, waiting engines write a next-message alert. In sequential
     * mode the first engine that writes and returns true ends the walk, so one engine fills each
     * message. With no engines the result is true.
     */
    private boolean pumpEngines() throws IOException {
        boolean continueSync = true;
        if (engines != null) {
            int index = 0;
            while (index < engines.length && !stopRequested && continueSync) {
                if (!engines[index].isTerminated()) {
                    if (engines[index].isSendingItems()) {
                        continueSync = engines[index].sendChanges(messageCodec);
                        if (continueSync && syncInfos.isSequential()) {
                            return continueSync;
                        }
                    } else if (engines[index].isWaitingForServer()) {
                        continueSync = engines[index].sendNextMessageAlert(messageCodec);
                        if (continueSync && syncInfos.isSequential()) {
                            return continueSync;
                        }
                    }
                }
                index++;
            }
        }
        return continueSync;
    }

    /**
     * Handles the header of each response. A DTD other than 1.2L turns the long protocol off; a
     * null DTD leaves it on.
     */
    public final void startMessage(SearchBlock msg) {
        if (longProtocol) {
            if (msg.verDtd != null && !msg.verDtd.equals("1.2L")) {
                longProtocol = false;
            }
        }

        // A RespURI becomes the address for every later send; everything after ";jsessionid=" is
        // stored as the session id, so "u;jsessionid=ABC" stores ABC.
        if (msg.respUri != null && msg.respUri.length() > 0) {
            serverUrl = msg.respUri;
            logger.debug("NabCoreServices", "SYNC - startMessage: ServerUrl = " + serverUrl, new Object[0]);

            int pos = -1;
            if (msg.respUri != null && (pos = msg.respUri.indexOf(";jsessionid=")) != -1) {
                String sessionId = msg.respUri.substring(pos + 12);
                if (sessionId != null && sessionId.length() > 0) {
                    syncInfos.setJSessionId(sessionId);
                }
            }
        }

        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                if (!engines[i].isTerminated()) {
                    engines[i].startMessage();
                }
            }
        }

        if (engineGroups != null) {
            for (int i = 0; i < engineGroups.length; i++) {
                if (!engineGroups[i].isTerminated()) {
                    engineGroups[i].getClass();
                }
            }
        }

        // In full mode each response header is answered with status 200, cmdRef 0; isTerminated
        // and handleStatus allow for this one queued status.
        if (!longProtocol) {
            CommandRecord commandRecord = new CommandRecord();
            commandRecord.command = 10;
            commandRecord.msgRef = messageId;
            commandRecord.cmdRef = 0;
            commandRecord.statusCode = 200;

            if (msg.target != null) {
                commandRecord.targetRef = msg.target.first;
            }
            if (msg.source != null) {
                commandRecord.sourceRef = msg.source.first;
            }
            pendingStatuses.add(commandRecord);
        }
    }

    /**
     * Picks the engine whose URI matches the command's target without regard to case and starts it
     * on this command, so the item commands that follow reach it through handleCommand. An unknown
     * target gives status 12295 and leaves currentEngine null, so those item commands are answered
     * with 500.
     */
    public final void handleMap(ScheduleRange scheduleRange) {
        int streamParseErrorCode = 200;
        currentEngine = findEngineByName(scheduleRange.target.first);
        if (currentEngine == null) {
            streamParseErrorCode = 12295;
        } else {
            currentEngine.startSync(scheduleRange);
        }

        if (!scheduleRange.noResponse) {
            CommandRecord commandRecord = new CommandRecord();
            commandRecord.command = 2;
            // The server's source becomes the status target and its target the status source.
            commandRecord.targetRef = scheduleRange.source.first;
            commandRecord.sourceRef = scheduleRange.target.first;
            commandRecord.msgRef = messageId;
            commandRecord.cmdRef = scheduleRange.cmdId;
            commandRecord.statusCode = streamParseErrorCode;
            pendingStatuses.add(commandRecord);
        }
    }

    /**
     * Routes a server status to the engine that issued the referenced command; command 10, the
     * header status, instead drives authentication and session errors.
     */
    public final void handleStatus(CommandRecord task) throws SyncException {
        BSyncEngine engine;

        switch (task.command) {
            case 1: {
                engine = findEngine(task.cmdRef, task.msgRef);
                if (engine != null) {
                    engine.handleStatus(task);
                }
                int statusCode = task.statusCode;
                // Any status of 400 or above except 508 for an alert raises event 25 with the
                // engine's database id; the engine itself has already handled the status.
                if (statusCode != 508 && statusCode >= 400) {
                    logger.verbose("NabCoreServices", "SYNC - Handling status for cmd Alert - RetCode =" + task.statusCode);
                    if (engine != null && engine.getDatabaseState() != null) {
                        logger.verbose("NabCoreServices", "SYNC - Handling status for cmd Alert - send event ALERT_ERROR");
                        syncListener.onEvent(25, engine.getDatabaseState().dbId, null);
                    }
                }
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
                engine = findEngine(task.cmdRef, task.msgRef);
                if (engine != null) {
                    engine.handleStatus(task);
                }
                break;
            case 10: {
                logger.debug("NabCoreServices", "SYNC - Handling status for cmd : StartMessage - cmdId :\t" + task.cmdId + " - retcode : " + task.statusCode);
                // Before authentication, 212 or 217 accepts the session unless an item flags a
                // critical update, which sets 8215 and leaves the session unauthenticated.
                if (!authenticated && (task.statusCode == 212 || task.statusCode == 217)) {
                    boolean updateAvailable = false;
                    boolean criticalUpdate = false;

                    // The first item announcing an application update decides its kind
                    if (task.items != null && task.items.length > 0) {
                        for (SyncItem syncItem : task.items) {
                            if (syncItem != null && syncItem.meta != null && syncItem.meta.name != null && syncItem.meta.name.equals("x-update-app")
                                && syncItem.meta.value != null) {
                                // An item named x-update-app with any other value does not stop
                                // the scan; the first one saying available or critical decides.
                                if (syncItem.meta.value.equals("available")) {
                                    updateAvailable = true;
                                    break;
                                }
                                if (syncItem.meta.value.equals("critical")) {
                                    criticalUpdate = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (criticalUpdate) {
                        errorCode = 8215;
                        return;
                    }

                    // An available update raises event 22; otherwise a 217 raises event 23; event
                    // 21 then reports authentication.
                    if (updateAvailable) {
                        syncListener.onEvent(22, -1, null);
                    } else if (task.statusCode == 217) {
                        syncListener.onEvent(23, -1, null);
                    }

                    authenticated = true;
                    if (syncListener != null) {
                        syncListener.onEvent(21, 0, null);
                    }
                    return;
                }

                if (authenticated && task.statusCode != 212 && task.statusCode != 200) {
                    // A 407 is ignored when an error is already set or nothing is left to do
                    boolean canIgnore = task.statusCode == 407;
                    // A 407 is dropped only when no error is set, no statuses remain beyond the
                    // tolerated one, every engine is finished and every group terminated; any
                    // other status, or a 407 with work left, de-authenticates.
                    if (canIgnore && errorCode == 0) {
                        if (!longProtocol && pendingStatuses.size() > 1 || longProtocol && pendingStatuses.size() > 0) {
                            canIgnore = false;
                        }
                        if (canIgnore && engines != null) {
                            for (BSyncEngine bSyncEngine : engines) {
                                if (!bSyncEngine.isFinished()) {
                                    canIgnore = false;
                                    break;
                                }
                            }
                        }
                        if (canIgnore && engineGroups != null) {
                            for (CmdsEngine cmdsEngine : engineGroups) {
                                if (!cmdsEngine.isTerminated()) {
                                    canIgnore = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (canIgnore) {
                        logger.debug("NabCoreServices", "SYNC - internal error: SyncHdr response code = " + task.statusCode);
                        return;
                    }

                    authenticated = false;
                    if (task.statusCode == 406) {
                        errorCode = 8210;
                    } else if (task.statusCode == 407) {
                        errorCode = 8194;
                    } else {
                        errorCode = 8194;
                    }

                    logger.warn("NabCoreServices", "SYNC - internal error: SyncHdr response code = " + task.statusCode + " (was authenticated)");
                    return;
                }

                // Reached before authentication with any status other than 212 or 217, or after it
                // with 200 or 212, which change nothing. Each listed status maps to its own code,
                // for example 401 before authentication gives 8209; unlisted ones give 8194.
                if (task.statusCode == 401) {
                    if (attemptCount <= 0) {
                        syncInfos.getApplicationConfig();
                    }
                    errorCode = 8209;
                } else if (task.statusCode == 406) {
                    errorCode = 8210;
                } else if (task.statusCode == 403) {
                    errorCode = 8206;
                } else if (task.statusCode == 405) {
                    errorCode = 8223;
                } else if (task.statusCode == 503) {
                    errorCode = 8226;
                } else if (task.statusCode == 601) {
                    errorCode = 8220;
                } else if (task.statusCode == 425) {
                    errorCode = 8208;
                } else if (task.statusCode == 602) {
                    errorCode = 8221;
                } else if (task.statusCode == 603) {
                    errorCode = 8229;
                } else if (task.statusCode == 504) {
                    errorCode = 8231;
                } else if (task.statusCode != 200 && task.statusCode != 212) {
                    errorCode = 8194;
                    logger.debug("NabCoreServices", "SYNC - internal error: SyncHdr response code = " + task.statusCode);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only the first call acts. isError alone decides whether the connection's executeSync is
     * called, while forceClose is passed to each engine's suspend; the loop sees the request after
     * the current response has been parsed.
     */
    public final void requestStop(boolean isError, boolean forceClose) {
        if (stopRequested) {
            return;
        }

        logger.info("NabCoreServices", "SYNC - stop requested from client, error code: 8197 forceCloseConnection=" + isError, new Object[0]);

        stopRequested = true;
        if (httpConnection != null && isError) {
            httpConnection.executeSync();
        }

        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                if (engines[i] != null) {
                    engines[i].suspend(forceClose);
                }
            }
        }

        syncListener.onEvent(6, 8197, null);
    }

    /**
     * Creates engines only when no connection exists, since resumeSync builds its own; a non-zero
     * code from createEngines returns at once without the last-sync save. Because terminate leaves
     * stopRequested true, a second call on this manager after a run ended through terminate
     * returns 8197 straight away.
     */
    public final int startSync() {
        long syncStartTime = System.currentTimeMillis();
        if (stopRequested) {
            return 8197;
        }

        int errorCode = 0;

        if (httpConnection == null) {
            errorCode = createEngines();
        }

        if (errorCode == 0) {
            try {
                errorCode = performSync();
            } catch (OutOfMemoryError e) {
                errorCode = 8195;
                logger.error("NabCoreServices", "SYNC - Error returned 8195", e);
            } catch (Exception e) {
                errorCode = 8194;
                logger.error("NabCoreServices", "SYNC - Error returned 8194", e);
            } finally {
                // Runs for every outcome of performSync, including thrown errors, so the stored
                // last-sync result always reflects this run.
                errorCode = saveLastSyncResult(errorCode, syncStartTime);
                if (errorCode == 0 || errorCode == 8225 || errorCode == 8212 ||
                    errorCode == 8224 || errorCode == 8200 || errorCode == 8222) {
                    syncInfos.unsetFirstSync();
                }
                syncInfos.save();
            }
        }

        return errorCode;
    }

    /**
     * Ends every engine with a code derived from the argument: 1 stays 1, 0 becomes 0 when
     * authenticated and 2 otherwise, anything else becomes 2. terminate(0) before authentication
     * therefore hands engines 2.
     */
    public final void terminate(int errorCode) {
        stopRequested = true;

        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                int suspendCode;
                switch (errorCode) {
                    case 1:
                        suspendCode = 1;
                        break;
                    case 0:
                        suspendCode = authenticated ? 0 : 2;
                        break;
                    default:
                        suspendCode = 2;
                        break;
                }
                engines[i].terminate(suspendCode, null);
            }
        }

        if (engineGroups != null) {
            for (int i = 0; i < engineGroups.length; i++) {
                engineGroups[i].getClass();
            }
        }

        // The received size is recorded unless the argument is 2.
        if (httpConnection != null && errorCode != 2) {
            syncInfos.getLastSyncInfos().setLastSyncSize(httpConnection.getBytesReceived());
        }

        engines = null;
        engineGroups = null;
        httpConnection = null;
        serverUrl = null;
        buffer = null;
    }

    public final void handleAlert(ParseContext parseContext) {
        // Code 224 from the server stops the session: serverStopRequested blocks further replies
        // and requestStop suspends the engines.
        if (parseContext.count == 224) {
            logger.debug("NabCoreServices", "SYNC - alert, server ask to stop the sync", new Object[0]);
            serverStopRequested = true;
            requestStop(true, true);
        } else {
            // Every other alert is acknowledged with 200, its refs taken from the first item;
            // items with a null sourceParent or targetParent are not checked here.
            CommandRecord alertCommand = new CommandRecord();
            alertCommand.command = 1;
            alertCommand.msgRef = messageId;
            alertCommand.cmdRef = parseContext.index;
            alertCommand.statusCode = 200;

            if (parseContext.tokens != null && parseContext.tokens.length > 0) {
                alertCommand.targetRef = parseContext.tokens[0].sourceParent.first;
                alertCommand.sourceRef = parseContext.tokens[0].targetParent.first;

                if (parseContext.tokens[0].meta != null &&
                    parseContext.tokens[0].meta.nextAnchor != null) {
                    String nextAnchor = parseContext.tokens[0].meta.nextAnchor;
                    if (syncListener != null) {
                        SyncEventData eventData = new SyncEventData();
                        // Long.parseLong throws NumberFormatException for a non-numeric anchor,
                        // leaving this method before the status is queued.
                        eventData.nextAnchor = Long.parseLong(nextAnchor);
                        syncListener.onEvent(24, 0, eventData);
                    }
                }
            }

            pendingStatuses.add(alertCommand);
        }
    }

    /**
     * Runs at the end of a response with the parameter naming batch mode. For each unfinished
     * engine, without batch mode and with a following engine, both endMessage flags take that
     * engine's isPaused; otherwise the first flag is the parameter and the second false. When the
     * last engine's endMessage returns true the stop request is lifted, and a finished engine with
     * the first flag set activates every engine after it.
     */
    public final void setSuspended(boolean batchMode) {
        if (engines != null) {
            for (int i = 0; i < engines.length; i++) {
                if (!engines[i].isTerminated()) {
                    boolean lastInBatch;
                    boolean nextPending;

                    if (!batchMode && i + 1 < engines.length) {
                        lastInBatch = engines[i + 1].isPaused();
                        nextPending = lastInBatch;
                    } else {
                        lastInBatch = batchMode;
                        nextPending = false;
                    }

                    if (engines[i].endMessage(lastInBatch, nextPending, suspended) &&
                        i + 1 >= engines.length) {
                        stopRequested = false;
                    }

                    if (lastInBatch && engines[i].isFinished()) {
                        for (int j = i + 1; j < engines.length; j++) {
                            engines[j].activate();
                        }
                    }
                }
            }
        }

        if (engineGroups != null) {
            for (int i = 0; i < engineGroups.length; i++) {
                if (!engineGroups[i].isTerminated()) {
                    engineGroups[i].endMessage(batchMode);
                }
            }
        }

        // The field changes only when the last reply sent everything or batch mode is requested;
        // with allSent false and a false argument it keeps its value.
        if (allSent || batchMode) {
            this.batchMode = batchMode;
        }
    }

    /**
     * Ends the engine picked by handleMap and forgets it, so later item commands get status 500
     * until the next handleMap.
     */
    public final void clearCurrentEngine() {
        if (currentEngine != null) {
            currentEngine.endSync();
        }
        currentEngine = null;
    }

    /**
     * A Get for device info is remembered, with the current messageId stamped into syncType so
     * sendDevInfoResult can reference it. Any other Get splits its first item's URI at the last
     * '/': "contacts/abc" goes to engine "contacts" with value "abc". A null URI, no slash or an
     * unknown engine gives 12295. The second path, and the status reply, need a non-empty items
     * array.
     */
    public final void handleDevInfo(SyncSource syncSource) {
        int statusCode = 200;
        if (syncSource.sourceUri != null && syncSource.sourceUri.equalsIgnoreCase("application/vnd.syncml-devinf+wbxml")) {
            pendingDeviceInfo = syncSource;
            syncSource.syncType = messageId;
        } else {
            if (syncSource.items[0].sourceParent.first == null) {
                statusCode = 12295;
            } else {
                int sepIndex = syncSource.items[0].sourceParent.first.lastIndexOf('/');
                if (sepIndex == -1) {
                    statusCode = 12295;
                } else {
                    String engineName = syncSource.items[0].sourceParent.first.substring(0, sepIndex);
                    String devInfoPart = syncSource.items[0].sourceParent.first.substring(sepIndex + 1);

                    BSyncEngine engine = findEngineByName(engineName);
                    if (engine != null) {
                        SyncMessage syncMessage = new SyncMessage();
                        syncMessage.name = syncSource.items[0].sourceParent.first;
                        syncMessage.kind = messageId;
                        syncMessage.depth = syncSource.cmdId;
                        syncMessage.value = devInfoPart;
                        engine.handleGet(syncMessage);
                    } else {
                        statusCode = 12295;
                    }
                }
            }
        }

        if (!syncSource.noResponse) {
            CommandRecord command = new CommandRecord();
            command.command = 7;
            command.msgRef = messageId;
            command.cmdRef = syncSource.cmdId;
            command.statusCode = statusCode;
            if (syncSource.items[0].sourceParent != null) {
                command.targetRef = syncSource.items[0].sourceParent.first;
            }
            pendingStatuses.add(command);
        }
    }

    /**
     * Post-increment: the first call after a reset returns 1 and leaves 2 for the next.
     */
    public final int allocateCmdId() {
        return nextCmdId++;
    }

    /**
     * One slot per engine in engine order; a null engine leaves 0 in its slot, and the result is
     * null when there are no engines.
     */
    public final int[] getDatabaseIds() {
        if (engines != null) {
            int[] result = new int[engines.length];
            for (int i = 0; i < engines.length; i++) {
                if (engines[i] != null) {
                    result[i] = engines[i].getDatabaseState().dbId;
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Returns the change count of the engine with that database id, or -1 when none matches or the
     * engine throws.
     */
    public final int getEngineProgress(int number) {
        try {
            if (engines != null) {
                for (int i = 0; i < engines.length; i++) {
                    if (engines[i].getDatabaseState().dbId == number) {
                        return engines[i].getNumberOfChanges();
                    }
                }
            }
        } catch (SyncException syncException) {
            logger.error("NabCoreServices", "SYNC", syncException, new Object[0]);
        }
        return -1;
    }

    /**
     * Clears saved suspend records, starts a new session through initSession and builds one engine
     * per stored database. With no databases it returns 0 and leaves both engine arrays untouched.
     * A database whose engine fails is skipped, and only the last failure's code is returned:
     * failures of type 23 and then of another type give 8194. Any non-zero result makes startSync
     * skip the message loop.
     */
    public final int createEngines() {
        ArrayList<BSyncEngine> engineList = new ArrayList<>();
        ArrayList<CmdsEngine> engineGroupList = new ArrayList<>();
        Iterator<ClientState> clientIterator;

        try {
            suspendInfoPending = false;
            suspendInfos.clean();
            initSession();
            clientIterator = syncInfos.getLastSyncInfos().getDatabases();
            if (clientIterator == null || !clientIterator.hasNext()) {
                return 0;
            }
        } catch (OutOfMemoryError e) {
            logger.error("NabCoreServices", "SYNC - Error returned 8195", e);
            return 8195;
        } catch (Exception e) {
            logger.error("NabCoreServices", "SYNC - Error returned 8194", e);
            return 8194;
        }

        int resultCode = 0;
        try {
            while (clientIterator.hasNext()) {
                ClientState clientState = clientIterator.next();
                try {
                    int syncType = clientState.syncMode;
                    // Modes 2001 to 2003 go to a CmdsEngine; every other mode gets a BSyncEngine,
                    // its mode first converted when the server URL changed.
                    if (syncType != 2001 && syncType != 2002 && syncType != 2003) {
                        if (serverUrlChanged) {
                            clientState.syncMode = CursorUtils.convertSyncType(syncType);
                        }
                        syncInfos.getDeviceId();
                        engineList.add(new BSyncEngine(logger, this, clientState, syncListener, null));
                    } else {
                        syncInfos.getDeviceId();
                        engineGroupList.add(new CmdsEngine(logger, this, clientState, syncListener));
                    }
                } catch (SyncException e) {
                    logger.error("NabCoreServices", "SYNC - Error creating engine for database: " + clientState.dbId, e);
                    int exceptionType = e.getExceptionType();

                    if (exceptionType == 23) {
                        resultCode = 8236;
                    } else if (exceptionType == 24) {
                        resultCode = 8237;
                    } else {
                        resultCode = 8194;
                    }
                }
            }

            if (engineGroupList.size() > 0) {
                engineGroups = new CmdsEngine[engineGroupList.size()];
                engineGroupList.toArray(engineGroups);
            }
            if (engineList.size() > 0) {
                engines = new BSyncEngine[engineList.size()];
                engineList.toArray(engines);
            }
            return resultCode;
        } catch (OutOfMemoryError e) {
            logger.error("NabCoreServices", "SYNC - Error returned 8195", e);
            return 8195;
        } catch (Exception e) {
            logger.error("NabCoreServices", "SYNC - Error returned 8194", e);
            return 8194;
        }
    }

    /**
     * With a current engine, ids 3, 4 or 8, and 14 go to its add, replace and delete handlers,
     * which queue their own statuses; anything else, or any command without a current engine, is
     * answered with status 500 using the first item's refs.
     */
    public final void handleCommand(IncomingCommand task) {
        if (currentEngine != null) {
            switch (task.id) {
                case 3:
                    currentEngine.handleAdd(task);
                    return;
                case 4:
                case 8:
                    currentEngine.handleReplace(task);
                    return;
                case 14:
                    currentEngine.handleDelete(task);
                    return;
                default:
                    break;
            }
        }

        CommandRecord commandRecord = new CommandRecord();
        commandRecord.command = task.id;
        if (task.items != null && task.items.length > 0) {
            if (task.items[0].sourceParent != null) {
                commandRecord.targetRef = task.items[0].sourceParent.first;
            }
            if (task.items[0].targetParent != null) {
                commandRecord.sourceRef = task.items[0].targetParent.first;
            }
        }
        commandRecord.msgRef = messageId;
        commandRecord.cmdRef = task.cmdId;
        commandRecord.statusCode = 500;
        pendingStatuses.add(commandRecord);
    }

    /**
     * Gives each announced data store to the engine whose URI equals its msgId exactly, case
     * sensitive unlike findEngineByName. One unmatched store makes the whole status 12295, yet
     * matched stores are still applied. engines must be non-null when stores are present.
     */
    public final void handleDevInfoPut(SyncState syncState) {
        int statusCode = 200;
        if (syncState.header != null && syncState.header.dataStores != null && syncState.header.dataStores.length > 0) {
            for (int i = 0; i < syncState.header.dataStores.length; i++) {
                boolean matched = false;

                for (int j = 0; j < engines.length; j++) {
                    String engineName = engines[j].getDatabaseUri();
                    if (engineName == null || syncState.header.dataStores[i] == null ||
                        !engineName.equals(syncState.header.dataStores[i].msgId)) {
                        continue;
                    }

                    engines[j].setServerDataStore(syncState.header.dataStores[i]);
                    matched = true;
                    break;
                }

                if (!matched) {
                    statusCode = 12295;
                }
            }
        }

        if (!syncState.noResponse) {
            CommandRecord command = new CommandRecord();
            command.command = 6;
            command.msgRef = messageId;
            // The status references the command id kept in depth.
            command.cmdRef = syncState.depth;
            command.statusCode = statusCode;
            if (syncState.anchor != null) {
                command.sourceRef = syncState.anchor.first;
            }
            pendingStatuses.add(command);
        }
    }

    /**
     * False both when no engine has that database id and when the matching engine is not ready.
     */
    public final boolean isEngineReady(final int id) {
        if (engines != null) {
            for (int index = 0; index < engines.length; index++) {
                if (engines[index].getDatabaseState().dbId == id) {
                    return engines[index].isReady();
                }
            }
        }
        return false;
    }

    /**
     * A response matching an engine group's request goes to that group, which queues no status
     * here. Otherwise the first item carrying data stores is spread over the engines, each taking
     * the first store whose msgId equals its URI, and status 200 is queued; a record without items
     * is ignored entirely.
     */
    public final void handleSync(ParsedRecord parsed) {
        CmdsEngine engineGroup;

        if (parsed == null) {
            return;
        }

        engineGroup = null;
        if (engineGroups != null) {
            for (int index = 0; index < engineGroups.length; index++) {
                if (engineGroups[index].matches(parsed.cmdRef, parsed.msgRef)) {
                    engineGroup = engineGroups[index];
                    break;
                }
            }
        }

        if (parsed.items != null && parsed.items.length > 0) {
            if (engineGroup == null) {
                // Only the first item carrying data stores is applied to the engines
                for (int i = 0; i < parsed.items.length; i++) {
                    if (parsed.items[i] != null && parsed.items[i].anchor != null &&
                        parsed.items[i].anchor.dataStores != null && parsed.items[i].anchor.dataStores.length > 0) {

                        for (int j = 0; j < engines.length; j++) {
                            String engineName = engines[j].getDatabaseUri();
                            if (engineName != null) {
                                for (int k = 0; k < parsed.items[i].anchor.dataStores.length; k++) {
                                    if (parsed.items[i].anchor.dataStores[k] != null &&
                                        engineName.equals(parsed.items[i].anchor.dataStores[k].msgId)) {
                                        engines[j].setServerDataStore(parsed.items[i].anchor.dataStores[k]);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }

                if (!parsed.noResponse) {
                    CommandRecord command = new CommandRecord();
                    command.command = 9;
                    command.msgRef = messageId;
                    command.cmdRef = parsed.cmdId;
                    command.statusCode = 200;
                    if (parsed.items[0].sourceParent != null) {
                        command.targetRef = parsed.items[0].sourceParent.first;
                    }
                    if (parsed.items[0].targetParent != null) {
                        command.sourceRef = parsed.items[0].targetParent.first;
                    }
                    pendingStatuses.add(command);
                }
                return;
            }

            engineGroup.onResponse(parsed);
        }
    }

    /**
     * Rebuilds engines from saved suspend records. A missing record set, or one that yields no
     * engine, falls back to createEngines with a fresh session and returns 8201. An exception
     * stops reading, but engines already rebuilt are still installed and the error code returned
     * with them; only BSyncEngine instances are rebuilt. startSync then finds a connection and
     * skips createEngines.
     */
    public final int resumeSync(Hashtable<Integer, Object> table) {
        int resultCode;
        ArrayList<BSyncEngine> engineList = new ArrayList<>();

        logger.debug("NabCoreServices", "SYNC: BSyncManager: resume sync.", new Object[0]);

        if (stopRequested) {
            logger.debug("NabCoreServices", "SYNC: BSyncManager: resume sync is suspended.");
            return 8197;
        }

        initSession();
        try {
            // Set before loading so the first normal reply of the resumed run discards the records
            // used here.
            suspendInfoPending = true;
            suspendInfos = BSuspendInfos.load(syncInfos.getContext(), logger);
            ArrayList<byte[]> suspendData = suspendInfos.getByteArrays();

            if (suspendData == null) {
                logger.debug("NabCoreServices", "SYNC: BSyncManager: resume sync, but no suspended info found.");
                createEngines();
                return 8201;
            }

            Iterator<byte[]> iterator = suspendData.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                byte[] engineData = iterator.next();
                ByteArrayInputStream byteStream = new ByteArrayInputStream(engineData);
                DataInputStream dataStream = new DataInputStream(byteStream);

                // The read order must match what suspend() writes for each engine: dbId, syncMode,
                // the name, then the engine's own state. The name is read and discarded, and the
                // stream is left positioned at the engine state that BSyncEngine reads.
                int clientId = dataStream.readInt();
                int targetId = dataStream.readInt();
                dataStream.readUTF();

                // The caller's table maps a database id to the value handed to addDatabase; an id
                // missing from it passes null.
                Object objectMapKey = table.get(clientId);
                ClientState clientState = syncInfos.getLastSyncInfos().addDatabase(clientId, targetId, objectMapKey, null);
                syncInfos.getDeviceId();
                // The engine reads its own saved state from where the stream now stands, so the
                // stream is closed only after construction.
                engineList.add(new BSyncEngine(logger, this, clientState, syncListener, dataStream));
                dataStream.close();
            }
            resultCode = 0;
        } catch (SyncException e) {
            if (e.getExceptionType() == 23) {
                resultCode = 8236;
            } else if (e.getExceptionType() == 24) {
                resultCode = 8237;
            } else {
                resultCode = 8194;
            }
            logger.error("NabCoreServices", "SYNC - Error returned " + resultCode, e);
        } catch (Exception e) {
            logger.error("NabCoreServices", "SYNC - Error returned 8194", e);
            resultCode = 8194;
        } catch (OutOfMemoryError e) {
            logger.error("NabCoreServices", "SYNC - Error returned 8195", e);
            resultCode = 8195;
        }

        if (engineList.size() > 0) {
            // The connection is told it continues an earlier session before the engines are
            // installed.
            httpConnection.enableResume();
            engines = new BSyncEngine[engineList.size()];
            engineList.toArray(engines);
            return resultCode;
        }

        logger.debug("NabCoreServices", "SYNC: BSyncManager: resume sync, but no sync engine found.");
        createEngines();
        return 8201;
    }
}
