package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.Context;

import com.minonia.android.network.NetworkManager;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.sync.connector.ConnectorFactory;
import com.minonia.nab.vox.sync.connector.ConnectorParameters;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

/*
 * This class is responsible to manage an instance of a sync engine.
 * It can execute both synchronous (that is, the sync is executed within the caller thread) or asynchronous way.
 */
public final class SyncLauncher implements Runnable
{
    protected Logger2 logger;
    /* Local information about the sync */
    protected BSyncInfos syncInfos;

    /* connectorFactory allowing to create an item connectorFactory used by the engine */
    protected ConnectorFactory connector;

    protected SyncSession listener;

    protected NetworkManager networkService;

    /* SyncEngine instance currently running (or null). */
    protected SyncManager syncEngine;

    /* Thread in which the sync is run asynchronously (or null). */
    protected Thread thread;

    /* True while a sync is running */
    protected boolean running;

    /* Sync options */
    protected int flags;
    /* Number of active syncs */
    protected int activeCount;

    /* determine if one of the database has pending changes waiting to be uploaded */
    protected boolean hasChanges;
    /* total number of changes (or -1 if unknown) */
    protected int changeCount;

    /**
     * Passed unchanged to every SyncManager this launcher creates, including the throwaway one
     * built by needsSync.
     */
    private final DeviceTools deviceInfo;

    /**
     * Class constructor
     */
    public SyncLauncher(NetworkManager networkService, BSyncInfos syncInfos, Logger2 logger, DeviceTools deviceInfo)
    {
        this.logger = logger;
        this.networkService = networkService;
        this.deviceInfo = deviceInfo;
        this.syncInfos = syncInfos;
        this.thread = null;
        // mark the change count as undefined
        this.changeCount = -1;
    }

    /* Run a preview of database 2 and return its processed count (or -1 on error). */
    public static int runSync(Context context, Logger2 logger, ConnectorFactory connectorFactory, ConnectorParameters cnxParameters)
    {
        // Stays 0 if the preview finds nothing to process; it becomes -1 only when an exception is
        // caught.
        int ctcSize = 0;

        HashMap parameters = new HashMap();
        parameters.put("SYNC", Boolean.FALSE);
        parameters.put("UI", cnxParameters);

        SyncDataManager ctcSyncClient = null;
        try
        {
            // Uses database id 2 with "SYNC" set to false, so this client only previews changes
            // and does not start a session.
            ctcSyncClient = new SyncDataManager(logger, connectorFactory, null, 2, parameters, null, context, false);
            ctcSyncClient.open(200, false);
            // run the preview
            ctcSyncClient.checkModifications(false);
            // get result from the preview
            ctcSize = ctcSyncClient.processedCount;
        }
        catch (Exception e)
        {
            logger.error("NabCoreServices", "SYNC", e);
            ctcSize = -1;
        }

        // The client is null here only when its constructor threw, so close runs whenever
        // construction succeeded, even if open or the preview failed.
        if (ctcSyncClient != null)
        {
            // close the client
            ctcSyncClient.close(2, null, null, null);
        }

        return (ctcSize);

    }

    public final boolean needsSync(Logger2 logger)
    {
        boolean needSync = false;

        // While running, syncEngine was set by doSync, but there is a short window right after
        // start sets running where it may still be null.
        if (running)
        {
            // a synchronization is currently active
            // the sync needs to be re-executed if the sync
            // has been stopped before to be completed
            needSync = syncEngine.stopRequested;
        }
        else
        {
            // check if synchronization infos from the previous
            // sync run are still available and they can be used to resume a previous sync session
            SyncManager syncClient = new SyncManager(null, null, null, syncInfos, logger, deviceInfo);
            // Creating a SyncManager with no network or connector is enough to read the suspend
            // info saved by an earlier interrupted run.
            needSync = syncClient.suspendInfos.alreadyExist();
        }

        return (needSync);
    }

    /**
     * Start the sync. With option 4 the sync is executed by the caller itself and its result code is
     * returned; otherwise the sync is run in a dedicated thread.
     *
     * @return the result code of the sync, 8219 if a sync is already active, or 0 once the thread is started
     */
    public final int start(ConnectorFactory connector, SyncSession listener, int flags)
    {
        // Bit 4 selects a synchronous run; the activeCount guard below is skipped, so a blocking
        // call can overlap a threaded one.
        if ((flags & 4) > 0)
        {
            // execute this sync within this caller thread

            // remember listener, connectorFactory and options
            this.listener = listener;
            this.connector = connector;
            this.flags = flags;

            // set the running flag: this is used by the application to know when it is OK re-execute the sync
            this.running = true;
            // increment the number of active syncs: this flag is mostly about concurrency handling
            this.activeCount++;

            // launch the sync
            int status = doSync();

            // When this returns, doSync has already reset running and activeCount.
            return (status);
        }
        else if (this.activeCount > 1)
        {
            // asynchronous sync is already active
            return (8219);
        }

        // this sync is now active
        this.activeCount++;
        // join previous thread - this is to ensure complete thread completion before starting a new one
        if (this.thread != null)
        {
            // Waiting here means two threads never run doSync on this launcher at once, because
            // the new thread is not created until the old one has ended.
            try
            {
                this.thread.join();
            }
            catch (Exception e)
            {
                logger.error("NabCoreServices", "SYNC", e, new Object[0]);
            }
            // Dropping the reference after the join lets the thread check above skip the wait on
            // later calls until a new thread starts.
            this.thread = null;
        }

        // remember listener, connectorFactory and options
        this.listener = listener;
        this.connector = connector;
        this.flags = flags;

        // set the running flag: this is used by the application to know when it is OK to execute an other sync
        this.running = true;

        // the sync will be run asynchronously - in its dedicated thread
        this.thread = new Thread(this);
        // run the new thread with the lowest priority
        this.thread.setPriority(Thread.MIN_PRIORITY);
        // run service in this new thread
        this.thread.start();

        // 0 only means the thread was started; the real result reaches the listener through event
        // 8 or 7.
        return (0);
    }

    /* Run the sync in an asynchronous way. */
    @Override
    public final void run()
    {
        this.doSync();

        return;
    }

    /* Run the sync and return its result code. */
    private int doSync()
    {
        int status = 0;

        // when a server-side stop message is received, the sync is
        // automatically resumed, so need to loop this until this is OK
        do
        {
            // changeCount is -1 on the first pass and after a server stop, so setup runs again
            // before each resumed pass; otherwise startSync is called again on the same engine.
            if ((this.changeCount == -1) || (this.syncEngine == null))
            {
                if (this.listener != null)
                {
                    // notify the start of the sync
                    this.listener.onEvent(0, 0, null);
                    // Zero is set before counting, so the -1 marker is cleared even if building
                    // the engine fails below.
                    this.changeCount = 0;

                    // build the list of ids of the databases to synchronize
                    Iterator<ClientState> databases = this.syncInfos.getLastSyncInfos().getDatabases();
                    int dbIds[] = null;
                    ArrayList dbIdsList = new ArrayList();
                    if ((databases == null) || (!databases.hasNext()))
                    {
                        // no databases at all
                        dbIds = null;
                    }
                    else
                    {
                        // skip the databases of categories 2001 and 2002
                        while (databases.hasNext())
                        {
                            ClientState ci = databases.next();
                            // Categories 2001 and 2002 are left out of the count sent with event
                            // 18; for example, three databases with one in category 2001 report 2.
                            if ((ci.syncMode != 2001) && (ci.syncMode != 2002))
                            {
                                //add an id to the list
                                dbIdsList.add(new Integer(ci.dbId));
                            }
                        }

                        if (dbIdsList.size() > 0)
                        {
                            dbIds = new int[dbIdsList.size()];
                            int index = 0;
                            // copy ids in the list
                            Iterator it = dbIdsList.iterator();
                            while (it.hasNext())
                            {
                                dbIds[index] = ((Integer)it.next()).intValue();
                                index++;
                            }
                        }
                    }

                    // count the number of ids
                    int numberOfIds = 0;
                    if (dbIds != null)
                    {
                        for (int i = 0; i < dbIds.length; i++)
                        {
                            numberOfIds++;
                        }
                    }
                    // notify the number of databases
                    this.listener.onEvent(18, numberOfIds, null);
                }

                // create the Sync Engine
                this.syncEngine = new SyncManager(this.networkService, this.connector, this.listener, this.syncInfos, this.logger, this.deviceInfo);

                // Bit 8 stops this engine from saving suspend info, so an interruption cannot be
                // resumed later.
                if ((this.flags & 8) > 0)
                {
                    syncEngine.saveSuspendInfos = false;
                }

                // check whether the previous sync has to be resumed
                if ((this.flags & 1) > 0)
                {
                    this.logger.debug("NabCoreServices", "SYNC - previous sync was stopped, so resume the sync", new Object[0]);

                    // the previous sync context is extracted from the SyncInfos
                    Iterator engines = this.syncInfos.getLastSyncInfos().getDatabases();

                    // get the number of datastores
                    int nbDStores = this.syncInfos.getLastSyncInfos().getNbDatabases();

                    // map each database id to its synchronisation state
                    Hashtable resumeInfos = new Hashtable(nbDStores);
                    // Only databases that have a token are resumed; the ids become Integer keys so
                    // they match dbId.
                    while (engines.hasNext())
                    {
                        ClientState ci = (ClientState)engines.next();
                        // add the synchronisation state to the list - if it is valid
                        if ((ci != null) && (ci.uiHandler != null))
                        {
                            resumeInfos.put(new Integer(ci.dbId), ci.uiHandler);
                        }
                    }

                    // free the local sync context
                    this.syncInfos.getLastSyncInfos().freeDataBases();

                    // resume previous sync session
                    status = this.syncEngine.resumeSync(resumeInfos);
                }
                else
                {
                    // run this sync session
                    status = this.syncEngine.createEngines();
                  }

                // interrupt the sync in case of an initialisation error, so the app
                // can correctly react to such an error
                if (status != 0)
                {
                    this.logger.debug("NabCoreServices", "SYNC - interrupting sync due to incorrect initialization: " + status, new Object[0]);
                    // An error in setup leaves the loop without resetting running, changeCount or
                    // activeCount here; that happens in the common exit code below the loop.
                    break;
                }
                // check the number of changes
                this.logger.debug("NabCoreServices", "SYNC - SyncLauncher.checkNumberOfChanges", new Object[0]);
                // The total is summed over all engines; for example, progress values 3 and 5 give
                // changeCount 8.
                this.changeCount = 0;
                // get the list of engineId to be synchronized
                int[] engineIds = this.syncEngine.getDatabaseIds();
                if (engineIds != null)
                {
                    SyncEventData pi = new SyncEventData();
                    String info = "";

                    // go through all engines - determine the total number of
                    // changes to synchronize
                    for (int i = 0; i < engineIds.length; i++)
                    {
                        pi.totalCount = this.syncEngine.getEngineProgress(engineIds[i]);
                        this.changeCount += pi.totalCount;
                        // The running total is logged after each engine, not just that engine's
                        // own count.
                        info += "SYNC - SyncLauncher.checkNumberOfChanges: dbId=" + engineIds[i] + ", # = " + this.changeCount;

                        // send the current data state to the listener
                        if (this.listener != null)
                        {
                            this.listener.onEvent(11, engineIds[i], pi);
                        }
                    }

                    logger.debug("NabCoreServices", info, new Object[0]);
                }

                // check if any of the client database has pending changes waiting to be uploaded
                this.hasChanges = false;
                // get the list of engineId to be synchronized
                int[] allEngineIds = this.syncEngine.getDatabaseIds();
                if (allEngineIds != null)
                {
                    // The loop stops at the first engine reporting isEngineReady, because one is
                    // enough to set hasChanges.
                    for (int j = 0; j < allEngineIds.length; j++)
                    {
                        // check if there are pending changes for this engine
                        boolean hasChanges = this.syncEngine.isEngineReady(allEngineIds[j]);
                        if (hasChanges)
                        {
                            // no need to go further in the loop
                            this.hasChanges = true;
                            break;
                        }
                    }
                }

                // check if the sync has been requested to stop
                if (this.syncEngine.stopRequested)
                {
                    // let the local sync context know that last sync has been stopped by user
                    this.syncInfos.getLastSyncInfos().setLastSyncError(8197);

                    if (this.listener != null)
                    {
                        this.listener.onEvent(7, 8197, null);
                    }

                    // flag that the app runs no more a sync
                    this.running = false;

                    // close the connection
                    this.syncEngine.terminate(2);
                    // reset the sync connector in case the sync is restarted
                    this.syncEngine = null;
                    // reset the change count
                    this.changeCount = -1;

                    this.activeCount--;

                    // A user stop returns before startSync, so no data is exchanged and no event 8
                    // is sent, only event 7 with 8197.
                    return (8197);
                }

                // with option 2, the sync is not executed when there's no change to be sent
                if ((this.hasChanges == false) && (this.changeCount == 0) && (this.flags & 2) > 0)
                {
                    // close the connection
                    this.syncEngine.terminate(2);
                    // reset the connectorFactory in case the sync is restarted
                    this.syncEngine = null;
                    // reset the change count
                    this.changeCount = -1;

                    if (this.listener != null)
                    {
                        this.listener.onEvent(8, 8214, null);
                    }

                    // flag that the app runs no more a sync
                    this.running = false;
                    this.activeCount--;

                    // 8214 is the result for "nothing to sync" under bit 2; the listener gets it
                    // through event 8.
                    return (8214);
                }
                // continue with the sync
                if (this.listener != null)
                {
                    // The flags are sent so the listener knows the options, including the resume
                    // bit added after a server stop.
                    this.listener.onEvent(16, this.flags, null);
                 }
            }

            // go through the sync engines
            status = this.syncEngine.startSync();

            // prepare to re-run the sync when a server-side stop message is received
            if (this.syncEngine.serverStopRequested)
            {
                // loop again: this time the sync will be resumed, so set the resume bit
                this.flags = this.flags | 1;
                // make sure we re-compute the change count
                this.changeCount = -1;
            }
        }
        while (this.syncEngine.serverStopRequested);

        // flag that the app runs no more a sync
        this.running = false;
        // These resets also run on the setup failure path that leaves the loop with break.
        this.changeCount = -1;
        this.activeCount--;

        // pass the status code of the engine, if any, to the listener
        SyncEventData progInfo = null;
        // A status object is sent only when the engine reported a positive status code; otherwise
        // the listener gets null.
        if(syncEngine.statusCode > 0) {
            progInfo = new SyncEventData();
            progInfo.statusCode = syncEngine.statusCode;
        }

        boolean resumeInfoFound = syncEngine.suspendInfos.alreadyExist();

        // If suspend info still exists the run is reported as interrupted with event 7; otherwise
        // it is reported as finished with event 8.
        if(resumeInfoFound) {
            // reset the sync engine - the sync will have to be restarted later on
            syncEngine = null;
            if(this.listener != null) {
                listener.onEvent(7, status, progInfo);
            }
        }
        else {
            // reset the sync engine in case the sync is restarted
            syncEngine = null;
            // notify listener the sync is done
            if(this.listener != null) {
                listener.onEvent(8, status, progInfo);
            }
        }
        return (status);
    }
}
