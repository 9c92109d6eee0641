/*
 * Keeps the connection URLs and the log flag in step between the session store and the settings
 * content provider. On init, if any of the three settings is missing from the provider, the
 * session values are written there. On applyTableSettingsChanges, dirty provider rows are read
 * into the session, their dirty flags are cleared, and a session store event is dispatched. On
 * applyUrlChanges, the event's values are first written to the provider and then read back in the
 * same way.
 */
package com.torsavio.android.sync.service.impl.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.android.sync.utils.SyncServiceConstants;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.settings.provider.settings.SettingsContract;
import com.minonia.android.settings.utils.SettingsUtils;

import java.util.Hashtable;

/**
 * Updates settings
 */
public class AndroidUpdateSettingsHandler extends BaseEventHandler implements SyncServiceConstants {

	private static final String LOG_TAG = "AndroidUpdateSettingsHandler"; 
	
    public AndroidUpdateSettingsHandler() {
        super(null);
    }

	/**
	 * A single missing setting is enough to make init copy session values into the provider.
	 */
	private boolean isURLSettingsExist() {
		Context androidContext = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
		ContentResolver resolver = androidContext.getContentResolver();

		return SettingsContract.getSetting(this.androidContext, "wsg.url") != null &&
			   SettingsContract.getSetting(this.androidContext, "sync.url") != null &&
			   SettingsContract.getSetting(this.androidContext, "sync.log.enabled") != null;
	}

	private void readContentResolverUrls(String userName, ServiceEvent event) {
		Context androidContext = (Context) ((BundleContextImpl) bundleContext).getService(Context.class.getName());
		ContentResolver resolver = androidContext.getContentResolver();
		
		boolean dirtyUpdated = false;

		// Only rows flagged dirty=1 are read, ordered by name.
		Cursor cursor = resolver.query(SettingsContract.getContentUri(this.androidContext),
									   new String[] { "_id", 
									                  "name", 
										              "value", 
										              "type" },
											          "dirty=?",
											          new String[] { "1" }, "name");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String settingName = cursor.getString(cursor.getColumnIndex("name"));
				String propertyValue = cursor.getString(cursor.getColumnIndex("value"));
				
				// Each provider name maps to a session key: sync.url to sm_connection_url, wsg.url
				// to wsg_connection_url, and sync.log.enabled to log_enabled. Other names and null
				// values change nothing in the session.
				if(propertyValue != null) {
					if("sync.url".equals(settingName)) {
						log.d(LOG_TAG, "AndroidUpdateSettingsHandler|VAR: SM_CONNECTION_URL propertyValue is %s", propertyValue);
						getSession().putString("sm_connection_url", propertyValue);
						
					} else if ("wsg.url".equals(settingName)){
						log.d(LOG_TAG, "AndroidUpdateSettingsHandler|VAR: WSG_CONNECTION_URL propertyValue is %s", propertyValue);
						getSession().putString("wsg_connection_url", propertyValue);
						
					} else if ("sync.log.enabled".equals(settingName)) {
						log.d(LOG_TAG, "AndroidUpdateSettingsHandler|VAR: DEBUG_ENABLED propertyValue is %s", propertyValue);
						getSession().putString("log_enabled", propertyValue);
					}
				}
				// This is set for every dirty row, even one whose value is null or whose name is
				// not mapped, so such a row still triggers the flag reset and the store event
				// below.
				dirtyUpdated = true;
			}
			cursor.close();
		}
		// When no row was dirty, nothing is written and no store event is sent.
		if (dirtyUpdated) {
			ContentValues values = new ContentValues();
			values.put("dirty", Integer.valueOf(0));

			// Clears dirty on every row that still has dirty=1 when this update runs.
			resolver.update(SettingsContract.getContentUri(this.androidContext), values,
					"dirty=?", new String[] { "1" });

			// accountName is added only when given, and it is null for applyUrlChanges. updateURL
			// is sent as TRUE whenever the incoming event had any non-null updateURL.
			Hashtable<String, Object> responseProps = new Hashtable<String, Object>();
			if (userName != null) {
				responseProps.put("accountName", userName);
			}
			if (event.getProperty("updateURL") != null) {
				responseProps.put("updateURL", Boolean.TRUE);
			}
			
			ServiceEvent storeEvent = new ServiceEvent(
					"sp/action/sessionManagement/store", null, responseProps,
					event.getTarget(), event.getId());
			((BundleContextImpl) bundleContext).dispatchEvent(storeEvent);
		}
	}

	private void updateContentResolverUrls(ServiceEvent event) {
    	// Each event property is written only when present, so an applyUrlChanges event may update
    	// one setting and leave the others unchanged.
    	if(event.getProperty("sm_connection_url") != null) {
    		SettingsUtils.setSetting("sync.url", event.getProperty("sm_connection_url"),
					androidContext);
		}
		if(event.getProperty("log_enabled") != null) {
			SettingsUtils.setSetting("sync.log.enabled", event.getProperty("log_enabled"),
					androidContext);
		}
		if(event.getProperty("wsg_connection_url") != null) {
			SettingsUtils.setSetting("wsg.url", event.getProperty("wsg_connection_url"),
					androidContext);
		}
    }

    private void writeContentResolverUrls() {
    	if(getSession().contains("sm_connection_url")) {
    		SettingsUtils.setSetting("sync.url", getSession().getString("sm_connection_url", null),
					androidContext);
 		}
		// The log flag is read as a boolean and written only when true, as the string "true"; a
		// false or missing flag leaves that provider setting unwritten.
		if(getSession().getBoolean("log_enabled", false)) {
			SettingsUtils.setSetting("sync.log.enabled", String.valueOf(getSession().getBoolean("log_enabled", false)),
					androidContext);
		}
		if(getSession().contains("wsg_connection_url")) {
			SettingsUtils.setSetting("wsg.url", getSession().getString("wsg_connection_url", null),
					androidContext);
 		}
    }

    @Override
    protected void handleEventInternal(ServiceEvent serviceEvent,
            HandlerContext handlerContext) {
        String accountName =
            (String) serviceEvent.getProperty("accountName");

		// init writes to the provider only when at least one setting is missing, so complete
		// provider values are not overwritten from the session.
		if ("sp/action/init".equals(serviceEvent.getName())
				&& !isURLSettingsExist()) {
			// put settings from session manager to table settings content
			// provider if any
			writeContentResolverUrls();

		} else if ("sp/action/applyTableSettingsChanges"
				.equals(serviceEvent.getName())) {
			// get values from table settings content provider, update session
			// manager with these values
			readContentResolverUrls(accountName, serviceEvent);

		} else if ("sp/action/applyUrlChanges".equals(serviceEvent
				.getName())) {
			// take values from the event, update table settings content provider
			updateContentResolverUrls(serviceEvent);
			// update session manager with new values
			readContentResolverUrls(null, serviceEvent);
		}
    }
}
