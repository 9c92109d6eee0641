/*
 * Binds to the remote EAP service and hands the bound EapService to a single listener.
 * bindEapService() stores the listener before binding, so onConnect, reached through
 * ServiceConnectionImpl, can forward the service. disconnect() unbinds at most once per successful
 * bind.
 */
package com.att.halox.plugin.core;

import android.content.Context;
import android.util.Log;

import com.att.csoiam.mobilekey.lib.EapService;

public class EapServiceHelper extends RemoteBase {

	private EapService service;
	private EapServiceListener eapServiceListener;

	public EapServiceHelper(Context mContext) {
		this.mContext = mContext;
		// The connection callbacks need this helper, so the connection is created here together
		// with the context.
		myServiceConnection = new ServiceConnectionImpl(this);
	}

	public void bindEapService(EapServiceListener listener) {
		eapServiceListener = listener;
		bindService();
	}

	@Override
	public void disconnect() {
		// unbind with the remote EAP service
		try {
			// bindStatus is reset after unbinding, so a repeated disconnect only logs. Any
			// exception from unbindService is swallowed.
			if (bindStatus) {
				mContext.unbindService(myServiceConnection);
				bindStatus = false;
			} else {
				Log.e(getClass().getSimpleName(), "bindStatus is :" + bindStatus + ",ignore unbindService API call!");
			}
		} catch (Exception ignore) {
		}

	}

	public EapService getEapService() {
		return service;
	}

	@Override
	public void onConnect(EapService eapService) {

		// With no listener or a null service, the service field is left untouched, so
		// getEapService keeps returning its previous value.
		if (eapServiceListener == null) {
			Log.e(getClass().getSimpleName(), "imsiListener is null in EapServiceHelper");
			return;
		}
		if (eapService == null) {
			Log.e(getClass().getSimpleName(), "eapService is null in EapServiceHelper");
			return;
		}
		service = eapService;
		eapServiceListener.onEapServiceBound(eapService);
	}


}
