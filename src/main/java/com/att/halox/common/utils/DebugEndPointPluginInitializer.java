/*
 * On init, runs the plugin with id HaloXEndpointProvider through the plugin manager, passing a
 * PluginCallbackImpl whose listener copies a non-null endpoint response into the global endpoint
 * holder. It stops early on the PC release or when no manager is available, and it only logs when
 * the plugin is not present.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.core.HaloXPluginManager;
import com.dalvarel.itool.listener.T.InitListener;

/**
 * runs debug endpoint plugins
 *
 */
public  class DebugEndPointPluginInitializer implements InitListener<Context>{
	private static final String DebugEndPointPluginID = "HaloXEndpointProvider";
	@Override
	public void onInit(Context context) {
		LogUtils.d(DebugEndPointPluginInitializer.this.getClass().getSimpleName(), "in DebugEndPointPluginInitializer !");

		if(ReleaseID.PC.equals(SdkConfiguration.make_Release)){
			LogUtils.d(DebugEndPointPluginInitializer.this.getClass().getSimpleName(), " PC version in DebugEndPointPluginInitializer,give up !");
			return;
		}

		HaloXPluginManager haloXPluginManager = HaloXPluginManagerImpl.getInstance(context);
		if(haloXPluginManager == null){
			LogUtils.d(DebugEndPointPluginInitializer.this.getClass().getSimpleName(), "haloXPluginManager is null in DebugEndPointPluginInitializer ,let`s give up!");
			return;
		}

		// The cast needs getInstance to return a HaloXPluginManagerImpl; any other implementation
		// throws ClassCastException.
		HaloXPluginManagerImpl haloXPluginManagerImpl = (HaloXPluginManagerImpl)haloXPluginManager;

		if(haloXPluginManagerImpl.isPluginAvaiable(DebugEndPointPluginID))
			haloXPluginManagerImpl.invokePlugin(context, DebugEndPointPluginID, null, new PluginCallbackImpl());
		else
			LogUtils.d(DebugEndPointPluginInitializer.this.getClass().getSimpleName(), DebugEndPointPluginID + " plugin is unAvailable,let`s go and find EndPointOverWriter to take external configured endoint!");
	}

}
