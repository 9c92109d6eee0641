/*
 * Drives synchronization for the app: the constructor stores the device key, builds a client name
 * from the version, loads BSyncInfos and builds a SyncLauncher on that same BSyncInfos, so both
 * share one configuration. startSync builds one connector parameter per database, configures
 * BSyncInfos and starts the launcher; stopSync asks the launcher's running SyncManager to stop.
 * resumeSuspended replays saved suspended state into new connectors and then wipes each database's
 * mapping rows. Engine events arrive through onSyncEvent and onEvent, which log them and act on a
 * few states; removeAllForDbIds deletes stored mapping and timestamp rows for several databases in
 * one query each.
 */
package com.minonia.nab.vox.sync.engine.engineclient;

import android.content.ContentResolver;
import android.content.Context;

import com.minonia.android.network.NetworkManager;
import com.minonia.android.trash.ui.util.CursorUtils;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.service.SyncClient;
import com.minonia.nab.vox.sync.config.SyncConfig;
import com.minonia.nab.vox.sync.connector.ConnectorFactory;
import com.minonia.nab.vox.sync.provider.SyncInfContract;
import com.minonia.nab.vox.sync.provider.SyncIdsContract;
import com.minonia.nab.vox.sync.tools.VersionTools;
import com.minonia.nab.vox.sync.tools.device.DeviceTools;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class SyncSession implements SyncEventListener {

	protected ConnectorFactory connectorFactory;
	protected Context          context;
	protected Logger2          logger;
	protected BSyncInfos       syncInfos;
	protected SyncLauncher     engine;
		
	public SyncSession(Context context, Logger2 logger, NetworkManager networkManager, int priority, ConnectorFactory connectorFactory, SyncClient syncClient, DeviceTools deviceService) {
		this.connectorFactory = connectorFactory;
		this.context = context;
		this.logger = logger;
		// The device key is read statically, logged and stored through CursorUtils before any sync
		// setup.
		final String deviceId = DeviceTools.getClientId();
		logger.info("NabCoreServices", "DeviceTools - getDeviceKey - devicekey = " + deviceId);
		CursorUtils.storeDeviceKey(deviceId, logger);
		final StringBuilder clientVersion = new StringBuilder();
		// The client name is the app version name followed by "/0.00".
		clientVersion.append(VersionTools.getVersionName(context, logger)).append("/").append("0.00");
		final String clientVersionString = clientVersion.toString() ;
		logger.debug("NabCoreServices", "VersionTools - getVersion: " + clientVersionString);
		final SyncConfig syncConfig = new SyncConfig() ;
		syncConfig.name = clientVersionString ;
		syncConfig.priority = priority ;
		
		// The launcher gets the same BSyncInfos instance, so settings made later in startSync
		// reach it.
		this.syncInfos = BSyncInfos.load(syncConfig, context, logger);
		this.engine = new SyncLauncher(networkManager, this.syncInfos, logger, deviceService);
	}

	public final void resumeSuspended() {
		// First-sync flags and the last-sync data are reset before any suspended state is read.
		this.syncInfos.clean();
		this.syncInfos.resetFirstSync();
		this.syncInfos.getLastSyncInfos().clean();

		ConnectorFactory connectorFactory = this.connectorFactory;
		Context context = this.syncInfos.getContext();
		Logger2 logger = this.logger;
		BSuspendInfos suspendedSync = BSuspendInfos.load(context, logger);
		if (suspendedSync.alreadyExist()) {
			try {
				// Each byte array holds one database: an int dbId, an int stored as "CR", a UTF
				// string, the engine info, then the connector's own state.
				ArrayList<byte[]> suspendedArrays = suspendedSync.getByteArrays();
				if (suspendedArrays == null) {
					// Without data the suspended record is removed and nothing is replayed.
					suspendedSync.clean();
					return;
				}
				for (byte[] array : suspendedArrays) {
					ByteArrayInputStream bais = new ByteArrayInputStream(array);
					DataInputStream dis = new DataInputStream(bais);
					int dbId = dis.readInt();
					int cr = dis.readInt();
					// Read only to move the stream past it before the engine info.
					String deviceDatas = dis.readUTF();
					HashMap<String, Object> metaDatas = new HashMap<String, Object>();
					metaDatas.put("CR", Integer.valueOf(cr));
					if (CursorUtils.getDeviceInfo(logger) != null) {
						metaDatas.put("DEVICE", CursorUtils.getDeviceInfo(logger));
					}
					EngineClient engineClient = connectorFactory.newConnector(dbId, this.syncInfos.getContext());
					// Without a connector its state is not replayed, but the mapping of that dbId
					// is still removed below.
					if (engineClient != null) {
						try {
							BSyncEngine.skipEngineInfo(logger, dis);
							engineClient.loadState(metaDatas, dis);
							engineClient.reset();
						} catch (Exception ex) {
							// A connector failure is logged and the loop goes on with the next
							// array.
							logger.error("NabCoreServices", "SYNC", ex);
						}
					}
					dis.close();
					SyncInfoStore m = new SyncInfoStore(this.syncInfos.getContext(), logger, dbId, true);
					// The stored mapping and timestamps of every replayed database are deleted
					// after its state is handed to the connector.
					m.removeAll();
				}
			} catch (Exception ex) {
				// Any exception or OutOfMemoryError ends the loop, but the suspended record is
				// still cleaned below.
				logger.error("NabCoreServices", "SYNC", ex);
			} catch (OutOfMemoryError oomex) {
				logger.error("NabCoreServices", "SYNC", oomex);
			}
			suspendedSync.clean();
		}
	}

	/**
	 * Logs a sync event and reacts to alert states.
	 * @param state the sync state of the event
	 * @param e is an SyncEventData object instance, may be null
	 */
	public final void onEvent(final int state, final int dbId, final SyncEventData e) {
		StringBuffer params = new StringBuffer();
		// rebuild params list (Start)
		params.append("event(a_nSyncState=");
		params.append(Integer.valueOf(state));
		params.append(", _nDbId=");
		params.append(Integer.valueOf(dbId));

		// rebuild params list (End)
		if (e != null) {
			params.append(", EventInf: SendedItem=");
			params.append(Integer.valueOf(e.sendedItem));
			params.append(", ItemCount=");
			params.append(Integer.valueOf(e.itemCount));
			params.append(", SendedSize=");
			params.append(Integer.valueOf(e.sendedSize));
			params.append(", Size=");
			params.append(Integer.valueOf(e.size));
			params.append(", Display=");
			params.append(e.display);
			params.append(", HttpStatusCode=");
			params.append(Integer.valueOf(e.httpStatusCode));
		} else {
			params.append(", a_EventInf=null");
		}
		params.append(")");
		logger.info("NabCoreServices", "SYNC - " + params.toString());

		switch (state) {
		// State 25 stops the sync from the UI side only when it comes for database 1; for other
		// databases it is only logged.
		case 25:
			if (dbId == 1) {
				logger.warn("NabCoreServices", "SYNC - Alert error on SYNC_ACCOUNT => stop sync");
				stopSync(true);
			}
			break;
		case 7:
		case 8:
			// The dbId test sits inside the loop, so only an event with dbId 0 clears the
			// first-sync flag of every database of the last sync.
			final int dbCount = this.syncInfos.getLastSyncInfos().getNbDatabases();
			for (int i = 0; i < dbCount; ++i) {
				if (dbId == 0) {
					this.syncInfos.unsetDatabaseFirstSync(this.syncInfos.getLastSyncInfos().getLastDatabase(i).dbId);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The engines' events: handed to {@link #onEvent}, with their data when it is event data.
	 */
	@Override
	public final void onSyncEvent(int event, int databaseId, Object data) {
		// Data of any other type, or null, reaches onEvent as null.
		onEvent(event, databaseId, data instanceof SyncEventData ? (SyncEventData) data : null);
	}

	public final BSyncInfos getSyncInfos() {
		return this.syncInfos;
	}


	public final void removeAllForDbIds(int[] dbIds) {
		ContentResolver cWRes = this.context.getContentResolver();
		logger.verbose("NabCoreServices", "SYNC - BMapping, removeAll() with dbIds = " + Arrays.toString(dbIds));
		// Builds the clause from the ids, e.g. {1, 4} gives "dbId IN (1,4)".
		StringBuilder where = new StringBuilder(" IN (");
		boolean first = true;
		for (int id : dbIds) {
			if (first) {
				first = false;
			} else {
				where.append(",");
			}
			where.append(id);
		}
		where.append(")");
		String query = where.toString();
		logger.verbose("NabCoreServices", "SYNC - BMapping, removeAll() - query = %s", query);
		// Both tables are cleared for those ids in one delete each, whether or not a session is
		// running.
		final int nLastSyncInfDeleted = cWRes.delete(SyncInfContract.syncInfUri, "dbId" + query, null);
		final int nIdMapDeleted = cWRes.delete(SyncIdsContract.syncIdsUri, "dbId" + query, null);
		logger.verbose("NabCoreServices", "SYNC - BMapping, removeAll() - deleted entries: lastsyncinf = %d, mapping = %d", nLastSyncInfDeleted, nIdMapDeleted);
	}

	/**
	 *
	 * @param dbIds dbIds of the databases to synchronize
	 * @param priorities priority of the databases to synchronize
	 * @param remoteURL the SyncML endpoint server
	 * @param userAccount the application id
	 * @return operation result code
	 */
	public final int startSync(int[] dbIds, int[] priorities, String remoteURL, String userAccount) {
		// Despite its name this is the session's BSyncInfos; the method reads and changes it
		// directly.
		BSyncInfos suspendedSync = this.syncInfos;
		Object[] parameters = new Object[dbIds.length];

		// Parameters follow the index order of dbIds; priorities must be at least as long as dbIds
		// or the second loop throws.
		for(int i = 0; i < dbIds.length; ++i) {
			boolean isFirstSync = suspendedSync.isDatabaseFirstSync(dbIds[i]);
			if (dbIds[i] != 2) {
				Map<String, String> properties = this.connectorFactory.getConnectorConfig(dbIds[i]);
				parameters[i] = this.connectorFactory.newConnectorParameter(dbIds[i], this.context, isFirstSync, properties);
			} else {
				// database 2 never gets the first sync flag
				Map<String, String> properties = this.connectorFactory.getConnectorConfig(dbIds[i]);
				parameters[i] = this.connectorFactory.newConnectorParameter(dbIds[i], this.context, false, properties);
			}
		}

		this.logger.verbose("NabCoreServices", "SYNC - " + " StartSync");
		// Fixed settings for every call of this method: sequential databases, "wifi" network type,
		// SyncML light mode and the same URL set twice.
		suspendedSync.setSequential(true);
		suspendedSync.setNetworkType("wifi");
		suspendedSync.setSyncMlLight(true);
		suspendedSync.setServerURLs(remoteURL, remoteURL);
		// The earlier database list is freed first, so only the databases of this call are added
		// below.
		suspendedSync.getLastSyncInfos().freeDataBases();
		suspendedSync.setAppId(userAccount);

		for (int i = 0; i < dbIds.length; i++) {
			suspendedSync.addDatabase(dbIds[i], priorities[i], parameters[i], null);
		}
		suspendedSync.getLastSyncInfos().setLastSyncAuto(false);
		suspendedSync.getLastSyncInfos().setSyncLastOperationsListSize(0);
		suspendedSync.getLastSyncInfos().setSyncJournalSize(20);
		suspendedSync.setNewVersion(null);

		ConnectorFactory connector = this.connectorFactory;
		// Mode 4 is passed when needsSync reports false, logged as "Start"; otherwise mode 5,
		// logged as "Resume".
		if (!this.engine.needsSync(this.logger)) {
			logger.verbose("NabCoreServices", "SYNC - " + " Start");
			return this.engine.start(connector, this, 4);
		} else {
			logger.verbose("NabCoreServices", "SYNC - " + " Resume");
			return this.engine.start(connector, this, 5);			
		}
	}


	/**
	 * Requests the running sync to stop.
	 */
	public final void stopSync(final boolean fromUI) {
		this.logger.verbose("NabCoreServices", "SYNC - " + " StopSync - errorCode : " + 8197);
		// With no running SyncManager nothing happens; a failure of requestStop is logged on the
		// launcher's logger.
		final SyncManager l = this.engine.syncEngine;
		if (l != null) {
			try {
				l.requestStop(fromUI, false);
			} catch (Exception ex) {
				this.engine.logger.error("NabCoreServices", "SYNC", ex);
			}
		}
	}

}
