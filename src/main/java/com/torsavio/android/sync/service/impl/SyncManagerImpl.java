/*
 * Implements the sync-manager interface by turning each requested action into a SyncOperation
 * bound to a framework action name, a queue name and the framework's bundle context. The do*
 * methods and sendUserEvent return the operation without calling start on it, while processEvent
 * builds and starts one at once, with special handling for SMS broadcasts and item statistics.
 * Queue choice comes from the caller's extras: an AUTH_QUEUE marker, a per-account queue or the
 * general queue, while sync and statistics work use a dedicated sync queue. The framework is
 * created in the constructor and its services are registered by initSystemRegistrationServices. A
 * bundle event of type 2 then publishes the init action.
 */
package com.torsavio.android.sync.service.impl;

import android.content.Context;

import com.minonia.android.appconfigs.AppConfigManager;
import com.torsavio.android.sync.glue.dao.contacts.ContactsToSync;
import com.torsavio.android.sync.rpc.IOperation;
import com.torsavio.android.sync.rpc.ISyncManager;
import com.torsavio.android.sync.rpc.ISyncProgressListener;
import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.torsavio.dsp.framework.Bundle;
import com.torsavio.dsp.framework.BundleContext;
import com.torsavio.dsp.framework.Framework;
import com.torsavio.dsp.framework.FrameworkEventListener;
import com.torsavio.dsp.framework.impl.FrameworkImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.torsavio.syncml.sdk.core.SyncListener;
import com.torsavio.syncml.sdk.core.SyncType;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.authentication.AppTokenStore;
import com.minonia.android.encryption.TextCipher;
import com.minonia.android.nabretrofit.interfaces.NabApi;
import com.minonia.android.networkmanager.reachability.ReachabilityChecker;
import com.minonia.android.notification.ContactsNotificationListener;
import com.minonia.android.preferences.session.SessionPreferences;
import com.minonia.android.util.Logger;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;
import java.util.Hashtable;
import java.util.Map;

public class SyncManagerImpl implements ISyncManager, FrameworkEventListener
  {
  private static final String LOG_TAG = SyncManagerImpl.class.getSimpleName();

  /**
   * A per-account queue is named by appending the account name, so account "acct1" gets
   * "specificQueue_acct1".
   */
  private static final String SPECIFIC_QUEUE_PREFIX = "specificQueue_";
  private static final String GENERAL_QUEUE_NAME = "GeneralQueue";
	private static final String SYNC_SPECIFIC_QUEUE = "SyncSpecificQueue";

  /**
   * Always a FrameworkImpl, created in the constructor, which is what lets getBundleContext cast
   * it.
   */
  private final Framework fSystem;
  private final Logger log;
  private final ReachabilityChecker reachability;
  private final Context context;
  private final AnalyticsService analytics;
  private final TextCipher encryption;
  private final AndroidSystemInfo androidSystemInfo;
  private final ContactsNotificationListener contactsNotificationListener;
  private final AppConfigManager appConfigManager;
  private final Provider<NabApi> nabApiRetrofitProvider;
  final private ThreadUtils threadUtils;
  private final AppTokenStore appTokenStore;

  /**
   * Only stores the collaborators and creates the framework; services are not registered until
   * initSystemRegistrationServices is called.
   */
  public SyncManagerImpl(final Context context,
                         final Logger logger,
                         final Provider<NabApi> nabApiRetrofitProvider,
                         final AnalyticsService analytics,
                         final TextCipher encryption,
                         final AndroidSystemInfo androidSystemInfo,
                         final ContactsNotificationListener contactsNotificationListener,
                         final AppConfigManager appConfigManager,
                         final ReachabilityChecker reachability,
                         final ThreadUtils threadUtils,
                         final AppTokenStore appTokenStore)
    {
    this.log = logger;
    this.reachability = reachability;
    this.context = context;
    this.analytics = analytics;
    this.encryption = encryption;
    this.androidSystemInfo = androidSystemInfo;
    this.contactsNotificationListener = contactsNotificationListener;
    this.appConfigManager = appConfigManager;
    this.nabApiRetrofitProvider = nabApiRetrofitProvider;
    this.threadUtils = threadUtils;
    this.appTokenStore = appTokenStore;
    fSystem = new FrameworkImpl();
    }

  private BundleContext getBundleContext()
    {
    return ((FrameworkImpl)fSystem).getBundleContext();
    }

  /**
   * Any map containing the AUTH_QUEUE key goes to "AUTH_QUEUE" even if it also names an account.
   * Otherwise a non-null accountName gives "specificQueue_" plus that name. Null extras, a missing
   * key or a null value give "GeneralQueue". For example, {accountName: "acct1"} yields
   * "specificQueue_acct1".
   */
  private String getQueueName(final Map<String, Object> eventTriggeringData )
    {

    String accountName = null;
    if (eventTriggeringData != null && eventTriggeringData.containsKey("accountName"))
      {
      // The value must be a String; any other type makes this cast throw ClassCastException.
      accountName = (String) eventTriggeringData.get("accountName");
      }

		if( null != eventTriggeringData && eventTriggeringData.containsKey( "AUTH_QUEUE" )) {
			return "AUTH_QUEUE";
		}
    
    return (null != accountName) ? SPECIFIC_QUEUE_PREFIX + accountName : GENERAL_QUEUE_NAME;
    }

	/**
	 * Rejects only an SMS broadcast, and only while the stored syncTypeInProgress equals the SMS
	 * sync type. The default of -1 is what the code reads when the preference is absent.
	 */
	private boolean rejectOperation( final String eventName )
		{
		final SessionPreferences sessionPreferences = new SessionPreferences( context );
		final int syncType = sessionPreferences.getInt( "syncTypeInProgress", -1 );
		if (SyncType.Types.SMS.intValue() == syncType &&
				"sp/broadcast/sms".equals( eventName ) )
			{
			log.i( LOG_TAG, "Sync request ignored. SMS sync is already in progress." );
			return true;
			}
		return false;
		}

	@Override
  public void bundleEvent( final int eventType, final Bundle bundle, final Throwable e)
    {
    // Throws NullPointerException here when bundle is null, before any event type is examined.
    bundle.getClass();

    switch (eventType)
      {
      // Event type 2 makes the bundle publish the init action through its own context, and every
      // other type is ignored. The bundle must be a FrameworkImpl, or the cast throws.
      case 2:
        {
        ((FrameworkImpl) bundle).getBundleContext().publishEvent(
                new ServiceEvent("sp/action/init", null, null, null, null ));
        break;
        }
      }
    }

  /**
   * Like the other do* methods, builds a SyncOperation for one action name, routes it through
   * getQueueName and hands it back unstarted. Null extras select the general queue.
   */
  public IOperation doApplySettings(final Map extras)
    {
    return new SyncOperation(getBundleContext(), "sp/action/applySettings", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doCheckAccountStatus( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/wsg/checkAccountStatus", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doCreateGroupCloudMembers(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/createMembers", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doDeleteFamilyCloud(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/deleteFamilyCloud", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doDeleteGroupCloud(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/deleteGroupCloud", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doDeleteGroupCloudMembers(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/deleteMembers", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetAccountInfo( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/getAccountInfo", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetAccountProperties( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/getAccountProperties", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetAccountSummary( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/accountSummary", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetAccountSummaryV4( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/accountSummaryV4", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetFamilyCloudMembers(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/getMembers", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetGroupCloudMembers(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/getAllMembers", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetLastSyncStatus( final Map extras )
    {   
    return new SyncOperation(getBundleContext(), "sp/action/wsg/getEndpoints", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetTokens( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/getTokens", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doGetTvTokens(final Map extras  )
    {
    return new SyncOperation(getBundleContext(), "sp/action/getTvTokens", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doLinkAccounts(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/linkAccount", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doModifyEndpoints( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/wsg/modifyEndpoints", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doProvision(final Map extras )
    {
    log.d(LOG_TAG, "doProvision()");
    return new SyncOperation(getBundleContext(), "sp/action/wsgProvision", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doReferFriendMdnValidation(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/referFriendMdnValidation", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doReferFriendUpdateReferral(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/referFriendUpdateReferral", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doResetApp(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/reset", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  /**
   * Unlike the other do* methods, sync always uses the sync-specific queue, ignoring any account
   * name or AUTH_QUEUE marker in extras.
   */
  public IOperation doSynchronize( Map extras, final ISyncProgressListener syncProgressListener  )
    {
    if (syncProgressListener != null)
      {
      if (extras == null)
        {
        // A Hashtable is created only when a listener must be stored and the caller passed no map.
        extras = new Hashtable<>();
        }

      // Writes into the caller's own map, so that map must accept put. The adapter forwards only
      // state changes to the listener.
      extras.put("syncProgressListener", new SyncProgressListenerAdapter(syncProgressListener));
      }

    return new SyncOperation(getBundleContext(), "sp/action/sync", extras, SYNC_SPECIFIC_QUEUE, nabApiRetrofitProvider);
    }

  public IOperation doUpdateAccount( final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/wsg/updateAccount", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doUpdateFamilyCloudMember(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/updateMember", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  public IOperation doUpdateGroupCloudMembers(final Map extras  )
    {
    return new SyncOperation(getBundleContext(), "sp/action/updateMembers", extras, getQueueName(extras), nabApiRetrofitProvider);
    }
  
  /**
   * Builds a fresh ContactsToSync over the framework's bundle context on each call to get the
   * count.
   */
  public int getContactsNotBackedUpCount()
    {
    return new ContactsToSync(getBundleContext(), log).getContactNotBackedUpCount();
    }

  /**
   * Passes the framework, this manager and the collaborators to SystemRegistration. Any exception
   * is logged and swallowed, so callers get no signal that registration failed.
   */
  public void initSystemRegistrationServices()
    {
    try
      {
      log.d(LOG_TAG, " initSystemRegistrationServices");
      SystemRegistration.initServices(fSystem, context, this, log, analytics, encryption, androidSystemInfo,
              contactsNotificationListener, appConfigManager, reachability, threadUtils, appTokenStore);
      }
    catch (final Exception e)
      {
      log.e(LOG_TAG, " error initServices(): %s", e.getMessage());
      }
    }

  /**
   * Starts the operation for an event right away, unlike the do* methods. SMS broadcasts pass two
   * checks, the rejectOperation check and the stricter one below. Statistics updates use the sync
   * queue, and every other event is routed by getQueueName. Exceptions from start are logged, not
   * thrown.
   */
  public void processEvent( final String eventName, final Map<String, Object> eventTriggeringData )
    {
		if( !rejectOperation( eventName )) {
			if ("sp/broadcast/sms".equals(eventName))
				{
				// Unlike rejectOperation, which blocks only during an SMS sync, this check skips
				// the event when any sync type or another SMS event is recorded (any value other
				// than -1).
				final SessionPreferences sessionPreferences = new SessionPreferences( context );
				final int syncType = sessionPreferences.getInt( "syncTypeInProgress", -1 );
				final int smsEvent = sessionPreferences.getInt( "smsEventInProgress", -1 );

				// only start when neither a sync nor another SMS event is running
				if( -1 == syncType && -1 == smsEvent ) {
					// The flag is written before start, so a later SMS broadcast reads it as set
					// and is skipped.
					sessionPreferences.putInt( 1, "smsEventInProgress" );
					final SyncOperation syncOperation = new SyncOperation(getBundleContext(), eventName,
					eventTriggeringData, getQueueName(eventTriggeringData), nabApiRetrofitProvider);
					try
					{
						syncOperation.start();
					}
					catch (final Exception e)
					{
						log.e(LOG_TAG, " error processEvent(): " + e);
					}
				}
			}
			else if ("sp/action/updateItemsCountDataclassStatistics".equals(eventName))
				{
				// Statistics updates share the sync queue with synchronisation, regardless of
				// account or AUTH_QUEUE.
				final SyncOperation syncOperation = new SyncOperation(getBundleContext(), eventName,
								eventTriggeringData, SYNC_SPECIFIC_QUEUE, nabApiRetrofitProvider);
				try
				{
					syncOperation.start();
				}
				catch (final Exception e)
				{
					log.e(LOG_TAG, " error processEvent(): " + e);
				}
			}
			else
				{
				// Any other event, including the alarm broadcast, is queued by account through
				// getQueueName.
				final SyncOperation syncOperation = new SyncOperation(getBundleContext(), eventName,
								eventTriggeringData, getQueueName(eventTriggeringData), nabApiRetrofitProvider);
				try
				{
					syncOperation.start();
				}
				catch (final Exception e)
				{
					log.e(LOG_TAG, " error processEvent(): " + e);
				}
			}
		}
    }

  /**
   * Returns the operation unstarted, in the same way as the do* methods.
   */
  public IOperation sendUserEvent(final Map extras )
    {
    return new SyncOperation(getBundleContext(), "sp/action/sendevents", extras, getQueueName(extras), nabApiRetrofitProvider);
    }

  /**
   * Bridges the SDK's SyncListener to the caller's progress listener. Only state changes are
   * forwarded; completion, item errors, item progress and item status calls do nothing.
   */
  final static class SyncProgressListenerAdapter implements SyncListener
    {
    private final ISyncProgressListener listener;

    public SyncProgressListenerAdapter(final ISyncProgressListener listener)
      {
      this.listener = listener;
      }

    @Override
    public final void onComplete()
      {
      }

    @Override
    public final void onItemError( final int code, final String itemName, final String message )
      {
      }

    @Override
    public final void onItemProgress(final int state, final int processed, final int total, final int failed,
        final int skipped, final String source)
      {
      }

    @Override
    public final void onItemStatus(final int status, final String itemName, final String message)
      {
      }

    @Override
    public final void stateChanged(final int state)
      {
      listener.stateChanged(state);
      }
    }

  }
