/*
 * Routes an apply-settings event to one of three follow-up actions and hands back the follow-up's
 * response.
 */
package com.torsavio.android.sync.service.impl.handler;

import com.torsavio.android.exceptions.SyncPlatformServiceException;
import com.torsavio.android.handler.BaseEventHandler;
import com.torsavio.dsp.framework.HandlerContext;
import com.torsavio.dsp.framework.impl.BundleContextImpl;
import com.torsavio.dsp.service.event.ServiceEvent;
import com.minonia.android.settings.provider.dataclasses.DataClassSettingsUris;
import com.minonia.android.settings.provider.settings.SettingsContract;

/**
 * Event handler which checks for PROVIDER_URI property in
 * sp/action/applySettings/complete event and forwards it to 
 * sp/action/applyDataclassSettings or sp/action/applyTableSettingsChanges events,
 * according to PROVIDER_URI value - could be dataclass contacts uri or table settings uri.
 * Without PROVIDER_URI, connection url changes are forwarded to sp/action/applyUrlChanges.
 */
public class ApplySettingsHandler extends BaseEventHandler {

	public ApplySettingsHandler() {
		super("sp/action/applySettings/complete");
	}
	
	/**
	 * The follow-up event keeps the original source, properties, target and id. Whatever response
	 * it holds after dispatch is then set on the original event.
	 */
	private void sendEvent(String name, ServiceEvent event) {
		ServiceEvent serviceEvent = new ServiceEvent(name, event.getSource(), event.getProperties(), event.getTarget(), event.getId());
		((BundleContextImpl) bundleContext).dispatchEvent(serviceEvent);
		event.setResponse(serviceEvent.getResponse());
	}

	@Override
	protected void handleEventInternal(ServiceEvent serviceEvent,
			HandlerContext handlerContext) throws SyncPlatformServiceException {
		Object uri = serviceEvent.getProperty("PROVIDER_URI"); 
		if(uri != null) {
			// Matching is by prefix of the content URI, so a URI for a single row under either
			// provider also matches; the contacts URI is tested first.
			if(uri.toString().startsWith(DataClassSettingsUris.Contacts.getContentUri(androidContext).toString())) {
				sendEvent("sp/action/applyDataclassSettings", serviceEvent);
			} else if(uri.toString().startsWith(SettingsContract.getContentUri(androidContext).toString())) {
				sendEvent("sp/action/applyTableSettingsChanges", serviceEvent);
			} else {
				// Code 3 marks a PROVIDER_URI under neither known URI; code 2 below marks an event
				// with neither a URI nor a connection URL.
				throw new SyncPlatformServiceException(3);
			}
		} else if(serviceEvent.getProperty("sm_connection_url") != null
				|| serviceEvent.getProperty("wsg_connection_url") != null) {
			sendEvent("sp/action/applyUrlChanges", serviceEvent);
		} else {
			throw new SyncPlatformServiceException(2);
		}
	}
}
