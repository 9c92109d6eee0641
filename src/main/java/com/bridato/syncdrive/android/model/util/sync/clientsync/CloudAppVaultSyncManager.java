/*
 * Specializes VaultSyncManager for the cloud app. It supplies its own sync timestamp preference
 * keys, narrows first-page detection for cloud app list queries, strips the private repository
 * name from client sync ids, and chains a private-folder sync after a normal sync succeeds. The
 * chain runs through notifySyncSucceedForManager. When the private folder feature is on and the
 * folder has already been accessed, a finished non-private sync starts a second manager for the
 * private repository, with this object registered as its observer. If that sync's success is
 * reported here, its request id contains the private repo name, so it falls through to the base
 * handling instead of chaining again.
 */
package com.bridato.syncdrive.android.model.util.sync.clientsync;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.accounts.AccountHelper;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.clientsync.configurable.ClientSyncConfigImpl;
import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.android.networkmanager.reachability.ReachabilityMonitor;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.clientsync.RequestSyncType;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManager;
import com.minonia.mobilecomponents.android.clientsync.managers.ClientSyncManagerFactory;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import java.util.concurrent.ThreadFactory;

import javax.inject.Provider;

public final class CloudAppVaultSyncManager extends VaultSyncManager
{
    /**
     * Returned as is by getSyncTimestampKeys, so all instances share this one array.
     */
    private static final String[] DATA_CHANGE_TYPE_KEYS = { "data_change_type_all_timestamp",
            "data_change_type_delete_timestamp", "data_change_type_favorite_timestamp",
            "data_change_type_upload_timestamp", "data_change_type_print_folder_timestamp",
            "data_change_type_screenshots_timestamp" };
    /**
     * Supplies the private repository name used both to build chained request ids and to strip
     * them in resolveSyncId.
     */
    private final AppConfig configuration;
    /**
     * Resolved on every success callback, so a change to the private_folder flag takes effect from
     * the next completed sync.
     */
    private final Provider<FeatureConfig> configurationProvider;

    public CloudAppVaultSyncManager(final Logger2 log, final Context context, final PreferencesApi settings, final PreferenceManager vaultSettings,
                                    final MessageWrapper handler, final ThreadFactory threadFactory, final AppConfig configuration, final AccountHelper accountsWrapper, 
                                    final ClientSyncManagerFactory clientSyncManagerFactory, TextWrapper textWrapper, ClientSyncConfigImpl syncConfig, 
                                    AtpAuthSession sessionProvider, Provider baseConfigurationProvider, AnalyticsService analyticsService, 
                                    Provider<FeatureConfig> configurationProvider, ReachabilityMonitor reachabilityMonitor, DispatcherProvider dispatchers)
    {
        super(log, context, settings, vaultSettings, handler, threadFactory, accountsWrapper, clientSyncManagerFactory, textWrapper, syncConfig, sessionProvider, 
        		baseConfigurationProvider, analyticsService, reachabilityMonitor, dispatchers);
        this.configuration = configuration;
        this.configurationProvider = configurationProvider;
    }

    @Override
    protected final boolean isFirstPage(final ListQueryDto listQueryDto)
    {
        // A query counts as a first page only if the base class agrees and, when it is a
        // CloudAppListQueryDto, sync is allowed on it. Any other ListQueryDto is decided by the
        // base check alone.
        return super.isFirstPage(listQueryDto) &&
                (!(listQueryDto instanceof CloudAppListQueryDto) ||
                        ((CloudAppListQueryDto) listQueryDto).isSyncAllowed());
    }

    @Override
    protected final String[] getSyncTimestampKeys()
    {
        return DATA_CHANGE_TYPE_KEYS;
    }

    @Override
    protected final String resolveSyncId(final String clientSyncId)
    {
        // Every occurrence of the private repo name is removed, not just a prefix. This undoes the
        // concatenation used when chaining: if the name were P, a chained id "P" + "req1" resolves
        // back to "req1". A null id, or one without the name, is returned unchanged.
        return clientSyncId != null && clientSyncId.contains(configuration.getPrivateRepoName()) ?
                clientSyncId.replace(configuration.getPrivateRepoName(), "") : clientSyncId;
    }

    @Override
    protected final void notifySyncSucceedForManager(ClientSyncManager manager, boolean debug)
    {
        logger.debug("CloudAppVaultSyncManager", "syncCompleted for request id : %s, check for private folder repo %s sync", manager.getRequestId(), configuration.getPrivateRepoName());
        // Chaining needs three things: the flag is on, private_folder_first_time_access is false
        // (an absent value reads as true and blocks chaining), and the finished manager's id does
        // not already contain the private repo name. The last check stops the chained sync from
        // starting yet another.
        if (configurationProvider.get().isFeatureEnabled("private_folder") && (!vaultSettings.getBoolean3("private_folder_first_time_access", true) && !manager
                .getRequestId().contains(configuration.getPrivateRepoName())))
        {
            logger.debug("CloudAppVaultSyncManager", "syncCompleted : start private folder repo %s sync", configuration.getPrivateRepoName());
            final ClientSyncManager clientSyncManager;
            // The new manager uses the NORMAL type for the private repo name. Its request id is
            // the private repo name followed by the finished manager's id.
            clientSyncManager = clientSyncManagerFactory.createWithType(RequestSyncType.NORMAL,
                    configuration.getPrivateRepoName());
            clientSyncManager.setRequestId(configuration.getPrivateRepoName().concat(manager.getRequestId()));
            // Registering before startSync means this manager is already attached when the private
            // sync begins.
            clientSyncManager.registerObserver(this, false);
            clientSyncManager.startSync();
        }
        else
        {
            // Reached only when no private sync is chained; in the chaining branch the base
            // success handling does not run for the finished manager.
            super.notifySyncSucceedForManager(manager, debug);
        }
    }
}
