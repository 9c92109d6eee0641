/*
 * Shared binding logic for a remote EAP service. Subclasses set mContext and myServiceConnection,
 * then call bindService(), and receive the bound EapService through onConnect.
 */
package com.att.halox.plugin.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.att.csoiam.mobilekey.lib.EapService;

public abstract class RemoteBase {

	protected Context mContext;
	protected ServiceConnection myServiceConnection;
	protected boolean bindStatus;

	protected void bindService() {
		//Bind with the remote EAP service
		Intent intent = new Intent();
		// set the action and the package of eap lib
		intent.setAction("com.att.csoiam.eap.service");
		intent.setPackage("com.att.csoiam.mobilekey");

		// bindStatus holds bindService's return value, which is true when the system found the
		// service and began binding. disconnect implementations use it to decide whether to
		// unbind.
		bindStatus = mContext.bindService(intent, myServiceConnection, Context.BIND_AUTO_CREATE);

	}

	public abstract void disconnect();

	public abstract void onConnect(EapService eapService);

	/**
	 * Converts the raw binder to an EapService with the generated Stub.asInterface and forwards it
	 * to the helper's onConnect.
	 */
	final class ServiceConnectionImpl implements ServiceConnection {

		final EapServiceHelper helper;

		ServiceConnectionImpl(EapServiceHelper helper) {
			this.helper = helper;
		}

		@Override
		public final void onServiceConnected(ComponentName componentname, IBinder binder) {
			final EapService eapService = EapService.Stub.asInterface(binder);
			helper.onConnect(eapService);
		}

		/**
		 * Disconnection is ignored, so bindStatus and the helper's stored service keep their
		 * values.
		 */
		@Override
		public final void onServiceDisconnected(ComponentName componentname) {
		}
	}


}
