/*
 * Fetches account tokens for a get-tokens event, authenticating with an SSO token when the
 * connection allows it, then checks the result, stores it in "ch_prefs", the token store and the
 * session, and copies it onto the event. handleEventInternal first checks a stored Retry-After
 * time. It then either calls getTokens with the stored NAB token or goes through
 * doActionBasedOnConnectionType, which picks the SSO, SAML-over-Wi-Fi or failure branch. Fetch
 * errors may go to doActionBasedOnError, which can retry the SSO path once through retrySSO or
 * fall back to the Wi-Fi branch. The fields androidContext, ssoTokenManager, retry, isSamlLogin
 * and isRequestFromHH are set in handleEventInternal and read by the rest, so the other methods
 * assume it has run for the current event.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.handler.AbstractEventHandler;
import com.torsavio.android.sync.utils.SsoTokenManager;
import com.torsavio.android.sync.utils.SyncServiceConstants;
import com.torsavio.android.sync.utils.TokenHelper;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.nabretrofit.model.accounttokens.Tokens;
import com.minonia.mockable.android.os.OsVersionChecker;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Fetches the account tokens, using an SSO token when the connection allows it.
 */
public class TokenHandler extends AbstractEventHandler implements
		SyncServiceConstants,TokenAPI {

	/**
	 * Monitor shared by waitForNetwork, which waits on it, and ConnectivityChangeReceiver, which
	 * notifies it once a network is available.
	 */
	private final Object waitObj = new Object();
    protected SsoTokenManager ssoTokenManager;
    protected Context androidContext;
	private static final String LOG_TAG = TokenHandler.class.getSimpleName();
	/**
	 * Count of SSO retries for the current getTokens event; handleEventInternal resets it to 0,
	 * and retrySSO allows just one retry.
	 */
	private int retry;
	/**
	 * True when the event properties contain "saml_document"; it forces the Wi-Fi branch and turns
	 * on the checks in validateUser.
	 */
	private boolean isSamlLogin;
	/**
	 * Picks the SSO token argument (90 or 12) and makes getConnectionType wait for a network when
	 * none is active.
	 */
	private boolean isRequestFromHH;


	/**
	 * The handler filters actions itself in handleEventInternal.
	 */
	public TokenHandler() {
		super(null);
	}
	
	/**
	 * Throws while the stored 'Retry-After' time has not passed yet; once it has passed, the stored time is removed.
	 */
	private void checkForRetryAfterAndRemove() throws SyncPlatformServiceException {
        	SharedPreferences sharedPreferences = androidContext.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
		log.d(LOG_TAG,"RETRY_AFTER Flag: "+sharedPreferences.getLong("Retry-After",0));
        	if(sharedPreferences.contains("Retry-After")){
        		// The stored value is an absolute epoch-millisecond time written by
        		// setRetryTimeIfEligible; because of <=, a call at exactly that millisecond still
        		// fails with 29.
        		if(System.currentTimeMillis()<= sharedPreferences.getLong("Retry-After",0)){
				throw new SyncPlatformServiceException(29);
        		}else{
				// The expired entry is removed so later calls skip the time check entirely.
				sharedPreferences.edit().remove("Retry-After").apply();
        		}
        	}
        }
	
	/**
	 * Turns a RETRY_AFTER_TIME value into absolute epoch milliseconds. A Date gives its own time.
	 * A String of seconds gives now plus seconds times 1000, so "30" at now = 1,000,000 gives
	 * 1,030,000. A null or non-numeric string gives 0, which checkForRetryAfterAndRemove treats as
	 * already passed. Any other type fails the String cast.
	 */
	private long getRetryAfterTime(Object value) {
		long ret = 0;
		boolean validNumber = false;
		if (value instanceof Date) { // indicate that there is realtime
			Date realTime = (Date) value;
			ret = realTime.getTime();
		} else { // indicate that there is second
												// retry time
			String retrySecond = (String) value;
			int secondTime = 0;
			if (retrySecond != null) {
				try {
					secondTime = Integer.parseInt(retrySecond) * 1000; // retry
																		// time
																		// in
																		// seconds
																		// value
																		// multiplied
																		// by
																		// 1000
																		// to
																		// convert
																		// retry
																		// time
																		// into
																		// millisecond
					validNumber = true;
				} catch (NumberFormatException e) {
					log.e(LOG_TAG, "NumberFormatException:" + e.getMessage());
				}
			}
			if (validNumber) {
				ret = System.currentTimeMillis() + secondTime; // RetryTime
																// calculated
																// for current
																// date time
			}
		}
		return ret;
	}

	/**
	 * Looked up on each call, with the current ssoTokenManager and androidContext.
	 */
	private TokenHelper getTokenHelper() {
		return TokenHelper.Companion.getInstance(ssoTokenManager, androidContext, log, this);
	}

	/**
	 * Stores only the tokens that are non-null, so a missing token keeps its earlier value in
	 * appTokenStore. It also writes user, auth, LCID, location and lob values to "ch_prefs" and
	 * replaces the session properties. With a null result, the session still gets an empty
	 * property map.
	 */
	private void persistTokens(Tokens wsgResult, String userName,
			ServiceEvent serviceEvent) {
		log.d(LOG_TAG, "persistTokens() Called");
		String mdnNum = null;
		String auth = null;
		HashMap<String, String> properties = new HashMap<String, String>();

		if (null != wsgResult) {
			if (null != wsgResult.getNabToken())
				this.appTokenStore.setNabToken(wsgResult.getNabToken());
			if (null != wsgResult.getDvToken())
				this.appTokenStore.setDvToken(wsgResult.getDvToken());
			if (null != wsgResult.getRefreshToken())
				this.appTokenStore.setRefreshToken(wsgResult.getRefreshToken());

			SharedPreferences preferences = this.androidContext
					.getSharedPreferences("ch_prefs",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editorSharedPref = preferences.edit();

			// The phone number saved earlier by WsgPostProvisionHandler is kept as
			// previous_login_name before this login changes the account.
			String previousUserName = preferences.getString("phoneNumber", null);
			editorSharedPref.putString("previous_login_name", previousUserName);

			// prefer the user name returned with the tokens
			if (1 < wsgResult.getUserName().length()) {
				// Only a returned name longer than one character replaces the accountName passed
				// in; an empty or one-character name keeps the argument.
				userName = wsgResult.getUserName();
			}
			// When the event carries "newMdn", neither user_name nor the session phoneNumber is
			// written.
			if (!serviceEvent.getProperties().containsKey("newMdn")) {
				mdnNum = userName;
				properties.put("phoneNumber", mdnNum);
				editorSharedPref.putString("user_name", mdnNum);
			}

			if (null != wsgResult.getAuthType()) {
				log.d(LOG_TAG, "persistTokens::AuthType: %s",wsgResult.getAuthType());
				editorSharedPref.putString("authtype",wsgResult.getAuthType());
				auth = wsgResult.getAuthType();
				properties.put("authType", auth);
			} else {
				log.d(LOG_TAG, "Consider MDN as the default auth type");
				editorSharedPref.putString("authtype",
						"MDN");
				properties.put("authType", "MDN");
			}
			if (null != wsgResult.getLCID())
				editorSharedPref.putString("lcid", wsgResult.getLCID());
			if (null != wsgResult.getLocationUri()) {
				// The old location.uri is copied to prev_location.uri only when a new URI arrives;
				// otherwise both stay as they were.
				editorSharedPref.putString("prev_location.uri",
						preferences.getString("location.uri", null));
				editorSharedPref.putString("location.uri",
						wsgResult.getLocationUri());
			}

			if (null != wsgResult.getLobIndicator()) {
				editorSharedPref.putString("lobIndicator",wsgResult.getLobIndicator());
				log.d(LOG_TAG,"persistTokens()::tokens.getLobIndicator():"+ wsgResult.getLobIndicator());
				properties.put("lobIndicator",wsgResult.getLobIndicator());
			} else {
				log.d(LOG_TAG,"persistTokens() is going to remove key(tokens.getLobIndicator() as its not received ");
				// Removed when absent so a lob indicator from an earlier login is not left behind.
				editorSharedPref.remove("lobIndicator");
			}
			// A single apply commits every edit above together.
			editorSharedPref.apply();
		}

		// loginUsername is filled in only by validateUser in the SAML flow.
		if (null != wsgResult && null != wsgResult.getLoginUserName())
			properties.put("loginUsername", wsgResult.getLoginUserName());

		getSession().setProperties(properties);
	}
	
	/**
	 * Blocked DV status codes (see isDVAccountBlocked) keep the tokens off the event. The code is
	 * saved to preferences and put in the response instead. Other results are put on the event as
	 * tokenResultObj.
	 */
	private void setEventPropsWithTokens(ServiceEvent sEvent, Tokens resultObj)
		throws SyncPlatformServiceException {
		Hashtable<String, Object> eventProperties = sEvent.getProperties();
			if (isDVAccountBlocked(resultObj)) {
			SharedPreferences sharedPreferences = androidContext.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
			// The flag read here is govt_account_feature_enabled, defaulting to true. Only when it
			// is false and the code is 4552 does the status become an exception.
			boolean inForeground = sharedPreferences.getBoolean("govt_account_feature_enabled", true);
			if (!inForeground && 4552 == resultObj.getStatus().getCode()) {
				throw new SyncPlatformServiceException(resultObj.getStatus().getCode(), resultObj.getStatus().getMessage());
			} else {
				// The stored code is later read by WsgPostProvisionHandler.isSpecificAccount.
				updateSharedPrefWithDVAccountCode(resultObj);
				sEvent.getResponse().getProperties().put("dvAccountStatusCode", resultObj.getStatus().getCode());
			}
		} else {
			eventProperties.put("tokenResultObj", resultObj);
		}
	}

	/**
	 * Called when the fetch returned no tokens. With a resultCode in the response, it saves any
	 * Retry-After time and then always throws with that code. Without a resultCode it returns
	 * quietly and the event is left unchanged.
	 */
	private void setRetryTimeIfEligible(ServiceEvent sEvent) throws SyncPlatformServiceException {
		Hashtable<String, Object> propertyTable = null;
		if (null != sEvent.getResponse().getProperties() && sEvent.getResponse().getProperties().containsKey("resultCode")) {
            SharedPreferences preferences = androidContext.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
			if (sEvent.getResponse().getProperties().containsKey("RETRY_AFTER_TIME")) {
				propertyTable = sEvent.getResponse().getProperties();
				Object value = propertyTable.get("RETRY_AFTER_TIME");
				SharedPreferences.Editor editorSharedPref = preferences.edit();
				// Overwrites any earlier Retry-After time, which handleEventInternal will enforce
				// on the next getTokens event.
				editorSharedPref.putLong("Retry-After",getRetryAfterTime(value));
				editorSharedPref.apply();
			}
				int result = (Integer) sEvent.getResponse().getProperty("resultCode");
				log.d(LOG_TAG, "setRetryTimeIfEligible(), ResultCode: %d", result);
				throw new SyncPlatformServiceException((Integer) sEvent.getResponse().getProperty("resultCode"));
		}
	}

    private boolean shouldTokenBeDeleted(ServiceEvent serviceEvent) {
        // Short-circuit order means connectivity is only checked for a reset action on a
        // non-tablet device.
        return "sp/action/reset".equals(serviceEvent.getAction()) &&
                !getSession().getBoolean("device_tablet_type", false) && 2 == getConnectionType();
    }

    /**
     * With no token, it removes any stale TOKEN and drops to the Wi-Fi branch, which throws 37
     * unless this is a SAML login. With a token, it needs device_mdn (else code 33) and sets it as
     * the user name with the SSO token and auth domain header.
     */
    private void updatePropsForSSO(ServiceEvent serviceEvent, String token) throws SyncPlatformServiceException {
        Hashtable<String, Object> eventProperties = serviceEvent.getProperties();
		if (null == token || token.isEmpty()) {
			if (null != eventProperties) {
				if (eventProperties.containsKey("TOKEN")) {
					eventProperties.remove("TOKEN");
				}
			}
			doActionBasedOnConnectionType(serviceEvent, 1);
		} else {
			if (null != eventProperties) {
				final String deviceMdn = ((BundleContextImpl) bundleContext).getProperty("device_mdn");
				if (null == deviceMdn) {
					throw new SyncPlatformServiceException(33);
				}
				eventProperties.put("userName", deviceMdn);
				eventProperties.put("TOKEN", token);
                eventProperties.put("AUTH_DOMAIN_HEADER","vzw.devices.sso.domain");
            }

		}
	}

	private void updateSharedPrefWithDVAccountCode(Tokens resultObj) {
            SharedPreferences preferences = androidContext.getSharedPreferences("ch_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editorSharedPref = preferences.edit();
		editorSharedPref.putInt("dvAccountStatusCode", resultObj.getStatus().getCode());
		editorSharedPref.apply();
	}

	private void validateIfCloudAccountExists(ServiceEvent serviceEvent,
			Tokens wsgResult) throws SyncPlatformServiceException {
		log.d(LOG_TAG,
				"wsgResult.getLobIndicator(): " + wsgResult.getLobIndicator());
		// Wi-Fi logins with CID auth and no LCID are rejected with 46. A missing auth type is
		// not treated as CID.
		if (serviceEvent.getProperties().containsKey("vzt_wifi_login")
				&& "CID".equalsIgnoreCase(wsgResult.getAuthType())
				&& null == wsgResult.getLCID()) {
			throw new SyncPlatformServiceException(
					46,
					wsgResult.getLobIndicator());
		}
	}

	private void validateUser(ServiceEvent serviceEvent, Tokens resultObj)
			throws SyncPlatformServiceException {
		if (isSamlLogin) {
			// A SAML login over Wi-Fi is rejected with 51 when the auth type is MDN or missing.
			if (serviceEvent.getProperties().containsKey("vzt_wifi_login")
					&& (null == resultObj.getAuthType() || resultObj.getAuthType().equalsIgnoreCase("MDN"))) {
				throw new SyncPlatformServiceException(
						51);
			}
			// Copied onto the tokens so persistTokens can store it as loginUsername.
			resultObj.setLoginUserName((String) serviceEvent
					.getProperty("loginUsername"));
			// For MDN or missing auth on a non-tablet, the device MDN must equal the token user
			// name (else 47). A missing device MDN fails with 33.
			if ((null == resultObj.getAuthType() || resultObj.getAuthType().equalsIgnoreCase("MDN"))
					&& !getSession().getBoolean("device_tablet_type", false)) {
				final String deviceMdn = ((BundleContextImpl) bundleContext)
						.getProperty("device_mdn");
				if (deviceMdn != null) {
					if (!deviceMdn.equals(resultObj.getUserName())) {
						throw new SyncPlatformServiceException(
								47,
								resultObj.getAuthType());
					}
				} else {
					throw new SyncPlatformServiceException(
							33);
				}
			}
		}
	}
	
	/**
	 * Connection types: 0 fails with 5, 2 fetches an SSO token first, 1 passes only for SAML
	 * logins. After that the tokens are fetched. Only on the type 2 path do fetch errors go to
	 * doActionBasedOnError; on the others they are rethrown unchanged.
	 */
	protected void doActionBasedOnConnectionType(ServiceEvent serviceEvent,int connectionType) throws SyncPlatformServiceException {

		 if (connectionType == 0) {
				log.d(LOG_TAG, "ConnectionType: 0=NO_NETWORK");
			throw new SyncPlatformServiceException(5);
		}

		if (connectionType == 2) {
			log.d(LOG_TAG,"ConnectionType: 2=CONNECTION_LTE");
			String token = null;

			try {
					token = getTokenHelper().retrieveSsoToken(isRequestFromHH ? 90 : 12);
			} catch (SyncPlatformServiceException ex) {
				// The SSO failure is recorded and token stays null, so updatePropsForSSO falls
				// back to the Wi-Fi branch.
				updateSsoTokenFailure(serviceEvent, ex.getErrorCode());
			}
			updatePropsForSSO(serviceEvent, token);

		}
		if (connectionType == 1) {
			if(!isSamlLogin){
			log.d(LOG_TAG,"ConnectionType: 1=CONNECTION_WIFI");
			// Status 3 is set on the event before the 37 failure is thrown.
			serviceEvent.setStatus(3);
				throw new SyncPlatformServiceException(37);
			}
		}

		try {
			getTokens(serviceEvent);
		} catch (SyncPlatformServiceException ex) {
			if (2 != connectionType) {
				log.d(LOG_TAG,"Exception Code is : %d", ex.getErrorCode());
				throw ex;
			}
			doActionBasedOnError(ex.getErrorCode(), serviceEvent);
		}
	}
	
	@Override
	public void doActionBasedOnError(int errCode, ServiceEvent serviceEvent) throws SyncPlatformServiceException {
		log.d(LOG_TAG, "TokenError: %d",errCode);
		// Only the first failure code is kept on the event (see updateSsoTokenFailure).
		updateSsoTokenFailure(serviceEvent, errCode);

		// Example: with retry 0, code 10018 sleeps 60 s, and retrySSO sets retry to 1 and tries
		// SSO again. A second 10018 skips the sleep, and retrySSO falls back to the Wi-Fi branch.
		switch (errCode) {

			case 10006:
			case 10021:
			case 10023:
			retrySSO(false, serviceEvent);
			break;

			case 10018:
			// wait a minute before the first retry
			if (1 > retry) {
				try {
					// Blocks the calling thread for the full minute; an interrupt is logged and
					// the retry goes ahead at once.
					Thread.sleep(60000L);
				} catch (InterruptedException ex) {
					log.e(LOG_TAG, "InterruptedException: %s", ex.getMessage());
				}
			}
			retrySSO(false, serviceEvent);
			break;

			case 10019:
			// Deletes the VLC token before the retry so a fresh SSO token is fetched.
			retrySSO(true, serviceEvent);
			break;

			case 10017:
			// These three codes drop the VLC token and map to 37, 40 and 41 with no retry.
			ssoTokenManager.deleteVlcToken();
			throw new SyncPlatformServiceException(37);

			case 10020:
			ssoTokenManager.deleteVlcToken();
			throw new SyncPlatformServiceException(40);

			case 10022:
                ssoTokenManager.deleteVlcToken();
			throw new SyncPlatformServiceException(41);

            case 10050:
			throw new SyncPlatformServiceException(10050);

			default:
			// Any other code tries the Wi-Fi branch, which for a non-SAML login throws 37.
			doActionBasedOnConnectionType(serviceEvent, 1);
			break;
		}

	}

	/**
	 * Returns 0 with no active network, 2 when a network is up and SSO is enabled, and 1
	 * otherwise. For HH requests with no network it first blocks up to getWaitTimeOut in
	 * waitForNetwork and checks once more.
	 */
	protected int getConnectionType(){
	        boolean isConnected = isNetworkAvailable();

            if ((!isConnected) && (isRequestFromHH)) {
                waitForNetwork(new OsVersionChecker());
                isConnected = isNetworkAvailable();
            }
	        if(isConnected) {
                boolean isLteConnected = ssoTokenManager.checkIfSsoIsEnabled();

	                return isLteConnected
                            ? 2
                            : 1;
            }else
                return 0;

	}

	SsoTokenManager getSsoTokenManager() {
        return SsoTokenManager.Companion.getInstance(androidContext, log, encryption);
	}

	/**
	 * Rejected tokens are never stored, because both checks run before persistTokens. A null fetch
	 * result goes to setRetryTimeIfEligible, which throws when the response has a resultCode.
	 */
	@Override
	public void getTokens(ServiceEvent serviceEvent) throws SyncPlatformServiceException {
		log.d(LOG_TAG, "getTokens");
		Tokens tokens = getProvisioningUtilInstance().fetchTokens(eventRunner, serviceEvent);
		if (null == tokens) {
			setRetryTimeIfEligible(serviceEvent);
		} else {
			validateIfCloudAccountExists(serviceEvent, tokens);
			validateUser(serviceEvent, tokens);
			persistTokens(tokens, (String) serviceEvent.getProperty("accountName"),serviceEvent);
			// Replaced only after persistTokens has used the old accountName as its fallback user
			// name.
			serviceEvent.setProperty("accountName", tokens.getUserName());
			setEventPropsWithTokens(serviceEvent, tokens);
			if (serviceEvent.getProperties().containsKey("SKIP_ACCOUNT_SUMMARY"))
				serviceEvent.getResponse().getProperties().put("SKIP_ACCOUNT_SUMMARY", true);
			// The event takes the response's status as its own.
			serviceEvent.setStatus(serviceEvent.getResponse().getStatus());
			serviceEvent.setResponse(serviceEvent.getResponse());
		}

	}

	/**
	 * 150,000 ms, that is 150 seconds.
	 */
	protected Long getWaitTimeOut() {
		return 150000L;

	}

	@Override
	protected void handleEventInternal(final ServiceEvent serviceEvent,
			HandlerContext handlerCtx) throws SyncPlatformServiceException {
        // Must come first, since every preference, network and SSO call below uses androidContext.
        androidContext = (Context) ((BundleContextImpl) this.bundleContext).getService(Context.class.getName());

		@SuppressWarnings("unchecked")
		Hashtable<String, Object> table = serviceEvent
				.getProperties();
		isSamlLogin = isSamlFlow(table);
		ssoTokenManager = getSsoTokenManager();

		if ("sp/action/getTokens".equals(serviceEvent.getAction())) {
			// Fails with 29 while a stored Retry-After time is still in the future, before any
			// network work.
			checkForRetryAfterAndRemove();
			retry = 0;
			isRequestFromHH = isWsgRequestFromHux(table);
			log.d(LOG_TAG, "RequestFromHybridHux: %b",isRequestFromHH);

			// Set by WsgPostProvisionHandler.callGetTokens. This path uses the stored NAB token
			// with the "sncr.token" auth domain and skips the connection check; any fetch error
			// goes to doActionBasedOnError.
			if(table.containsKey("use_nab_token")) {
				log.d(LOG_TAG, "make get tokens based on NAB token");
				table.put("AUTH_DOMAIN_HEADER","sncr.token");
				table.put("TOKEN",appTokenStore.getNabToken());
				table.put("authType", readStringFromSessionPrefs("authType"));
				triggerTokenCall(serviceEvent);
			}else {
				log.d(LOG_TAG, "isSAMLAuthentication: %b",isSamlLogin);
				// A SAML login is forced to type 1, so no SSO token is fetched.
				doActionBasedOnConnectionType(serviceEvent,isSamlLogin ? 1 : getConnectionType());
			}
	    } else if (shouldTokenBeDeleted(serviceEvent)) {
            ssoTokenManager.deleteVlcToken();
        }

	}

	/**
	 * 4546 is blocked here but is not counted by WsgPostProvisionHandler.isSpecificAccount.
	 */
	protected boolean isDVAccountBlocked(Tokens tokens) {
		return 4548 == tokens.getStatus().getCode()
				|| 4546 == tokens.getStatus().getCode()
				|| 4552 == tokens.getStatus().getCode();
	}

	/**
	 * True when ConnectivityManager reports any active network.
	 */
	protected boolean isNetworkAvailable() {
		return ((ConnectivityManager) androidContext
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo() != null;
	}

	protected boolean isSamlFlow(Hashtable<String, Object> table) {
		return table.containsKey("saml_document");
	}

	/**
	 * Bounded because retry is raised before recursing: the first call retries SSO (type 2), and
	 * any later call for the same event goes to the Wi-Fi branch (type 1).
	 */
	protected void retrySSO(boolean sholdDeleteToken, ServiceEvent serviceEvent)
			throws SyncPlatformServiceException {
		if (1 > retry) {
			retry++;
			if (sholdDeleteToken)
				ssoTokenManager.deleteVlcToken();
			doActionBasedOnConnectionType(serviceEvent, 2);
		} else {
			doActionBasedOnConnectionType(serviceEvent, 1);
		}
	}

	void triggerTokenCall(ServiceEvent serviceEvent)throws SyncPlatformServiceException {
		try {
			getTokens(serviceEvent);
		} catch (SyncPlatformServiceException ex) {
			doActionBasedOnError(ex.getErrorCode(), serviceEvent);
		}

	}
	
	/**
	 * Later failures never overwrite the first code stored on the event.
	 */
	protected void updateSsoTokenFailure(ServiceEvent serviceEvent,
			int errorCode) {
		if (null == serviceEvent.getProperty("sso_failure_error_code")) {
			serviceEvent.setProperty("sso_failure_error_code", errorCode);
			log.d(LOG_TAG,
					"updateSsoTokenFailure, Event contains: %s",
					serviceEvent.getProperties().toString());
		}
	}

	/**
	 * Wakes one waiter in waitForNetwork when a connectivity broadcast arrives while a network is
	 * available.
	 */
	private final class ConnectivityChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (isNetworkAvailable()) {
				synchronized (waitObj) {
					waitObj.notify();
				}
			}
		}
	}
	/**
	 * Registers the receiver, without exporting it where that flag is supported, and waits on
	 * waitObj up to getWaitTimeOut. It returns on notify, timeout or interrupt, and the caller
	 * rechecks the network. The finally block unregisters the receiver in every case.
	 */
	@SuppressLint("NewApi")
	protected void waitForNetwork(OsVersionChecker os) {
		log.d(LOG_TAG, "waitForNetwork() Called");
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		ConnectivityChangeReceiver networkChangeReceiver = new ConnectivityChangeReceiver();
		if (os.isReceiverFlagSupported()) {
            androidContext.registerReceiver(
                    networkChangeReceiver,
                    intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
		} else {
            androidContext.registerReceiver(networkChangeReceiver, intentFilter);
		}

		try {

			synchronized (waitObj) {
				waitObj.wait(getWaitTimeOut());
			}

		} catch (InterruptedException ex) {
			log.e(LOG_TAG, "InterruptedException: %s", ex.getMessage());

		} finally {
			log.d(LOG_TAG, "waitForNetwork(): unregister networkChangeReceiver");
            androidContext.unregisterReceiver(networkChangeReceiver);

		}
	}

}
