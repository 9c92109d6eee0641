/*
 * Finishes provisioning by storing the event's accountName as the phone number in "ch_prefs". When
 * the refresh or DV token is missing, it dispatches a nested getTokens event that uses the NAB
 * token. handleEventInternal loads app_preferences first, because isSpecificAccount and
 * updateSharedPrefWithPhoneNumber read it. For provision and update-endpoints actions it then
 * writes the device phone number and app state settings and inserts or updates the contacts
 * data-class row for the account.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;
import com.minonia.android.settings.utils.SettingsUtils;

import java.util.Hashtable;

public class WsgPostProvisionHandler extends BaseEventHandler {
	/**
	 * Null until handleEventInternal loads it at the start of each event.
	 */
	private SharedPreferences app_preferences = null;

	public WsgPostProvisionHandler() {
		super(null);
	}

	/**
	 * Returns true when the stored DV account status code is 4548 or 4552.
	 */
	private boolean isSpecificAccount() {
		// Reads the code saved by TokenHandler; when nothing is stored the default 0 gives false.
		int retstat = app_preferences.getInt("dvAccountStatusCode", 0);
        return (4548 == retstat) || (4552 == retstat);			
    }

	/**
	 * Returns an empty string rather than null when the event has no accountName.
	 */
	private String getAccountName(ServiceEvent serviceEvent) {
		String accountName = "";
		if (null != serviceEvent.getProperty("accountName")) {
			accountName = (String) serviceEvent.getProperty("accountName");
		}
		return accountName;
	}

	/**
	 * Inserts or updates the contacts row for the account. The query finds the first matching _id.
	 * If no cursor or no row comes back, id stays 0 and a new row is inserted; otherwise that row
	 * is updated. Either way the row ends up enabled, auto-synced and marked not dirty, with the
	 * given URL.
	 */
	private void updateDataClassSettings(ContentResolver contentResolver, String syncUrl, String accountName) {
		Context context = androidContext;
		int id = 0;
		final String selection = "dataclass_name=? and account_name=?";
        // Create a new values map and put in the row we want to update.
        ContentValues contentValues = new ContentValues();
        contentValues.put("dataclass_name","contacts");
        contentValues.put("enabled","1");
        contentValues.put("sync_auto","1");
        contentValues.put("sync_url",syncUrl);
        contentValues.put("dirty","0");
        contentValues.put("account_name",accountName);

        Cursor cursor = contentResolver.query(DataClassSettingsUris.SETTINGS_URI.getContentUri(context),new String[]{"_id"},
        		selection, new String[] { "contacts", accountName }, null);
        if ((null != cursor) && (cursor.moveToNext())) {
          int columnIndex = cursor.getColumnIndex("_id");
          id = cursor.getInt(columnIndex);
        }
        if(null != cursor)
        	cursor.close();

			if (id > 0) {
				contentResolver.update(
						DataClassSettingsUris.SETTINGS_URI.getContentUri(context),
						contentValues,
						"_id=?",
						new String[] { Integer.toString(id) }
				);
			} else {
				contentResolver.insert(DataClassSettingsUris.SETTINGS_URI.getContentUri(context), contentValues);
			}

	}

	private void updateDataClassesAndSettings(ServiceEvent serviceEvent) {
        final ContentResolver contentResolver = ((Context)((BundleContextImpl)bundleContext).getService(Context.class.getName()))
				.getContentResolver();
		// Read from the session, where TokenHandler.persistTokens puts phoneNumber; may be null.
		final String phoneNumber = (String) getSession().getString("phoneNumber", null);      
		updateSettings("device.phone.number", phoneNumber);
		
		final String url = (String) getSession().getString("wsg_connection_url",null);
		final String accountName = getAccountName(serviceEvent);
	
		updateDataClassSettings(contentResolver, url, accountName);
		
		// The app state is set to 1 only after the phone number and the data-class row have been
		// written.
		updateSettings("app.state", 1);
	}
	
	private void updateSettings(String property, Object value) {
            SettingsUtils.putSetting(property, value, androidContext);
	}
	
	private void updateSharedPrefWithPhoneNumber(ServiceEvent serviceEvent) {
		String username = (String) serviceEvent.getProperty("accountName");
		SharedPreferences.Editor editorSharedPref = app_preferences.edit();				

		// LCID is copied only when the session value is non-empty, so an empty value never
		// overwrites a stored one.
		if (!readStringFromSessionPrefs("lcid").isEmpty())
			editorSharedPref.putString("lcid", readStringFromSessionPrefs("lcid") );
		// Later read by TokenHandler.persistTokens as the previous login name.
		editorSharedPref.putString("phoneNumber", username);
		editorSharedPref.apply();
	}

	 /**
	  * Puts use_nab_token into this event's property table, which is then handed to a new
	  * getTokens event so TokenHandler takes its NAB-token path. The status is read right after
	  * dispatch. A non-zero status with a response table throws with its resultCode; a missing
	  * table ends the call quietly.
	  */
	 protected void callGetTokens(ServiceEvent serviceEvent) throws SyncPlatformServiceException {	
		Hashtable<String, Object> eventProps = serviceEvent.getProperties();
		eventProps.put("use_nab_token", true);
		ServiceEvent getTokenEvent = new ServiceEvent("sp/action/getTokens", null, eventProps, serviceEvent.getSender(), serviceEvent.getCallback());
        ((BundleContextImpl) bundleContext).dispatch(getTokenEvent);

        if (getTokenEvent.getStatus() != 0) {
	    	Hashtable<String, Object> table = getTokenEvent.getResponse().getProperties();
	    	if (null != table) {
                int errorCode = (Integer) table.get("resultCode");
                throw new SyncPlatformServiceException(errorCode);
			}
		}
	}

	@Override
    protected void handleEventInternal(ServiceEvent serviceEvent, HandlerContext context)
            throws SyncPlatformServiceException
    {

		app_preferences = androidContext.getSharedPreferences(
				"ch_prefs", Context.MODE_PRIVATE);

		if(serviceEvent.getProperties().containsKey("accountName")){
			updateSharedPrefWithPhoneNumber(serviceEvent);

			// Tokens are fetched again only for provisioning of a non-blocked account when the
			// refresh or DV token is empty.
			if (!isSpecificAccount() && "sp/action/wsgProvision".equals(serviceEvent.getAction())
                    && (TextUtils.isEmpty(appTokenStore.getRefreshToken()) || TextUtils.isEmpty(appTokenStore.getDvToken()))) {
                		callGetTokens(serviceEvent);
            }
		}
		
		// Data-class and settings updates run for these two actions whether or not accountName was
		// present.
		if ("sp/action/wsgProvision".equals(serviceEvent.getAction()) || "sp/action/wsg/updateEndpoints".equals(serviceEvent.getAction())) {
			updateDataClassesAndSettings(serviceEvent);
		}

	}
}
