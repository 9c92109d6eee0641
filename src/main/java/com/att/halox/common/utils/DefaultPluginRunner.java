/*
 * On init, walks a fixed list of sixty plugin ids and invokes each one that the plugin manager
 * reports as available, passing no parameters and no callback. Like the endpoint initializer, it
 * does nothing on the PC release or when the manager is null. Ids that are not available are
 * skipped without a log.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.bridge.PluginBridgeClassName;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.core.HaloXPluginManager;
import com.dalvarel.itool.listener.T.InitListener;

/**
 * runs default plugins
 *
 */
public class DefaultPluginRunner implements InitListener<Context>{
	/**
	 * Plugins are checked and invoked in the order of this array. Adding a constant here is enough
	 * to have it run at init, and an entry with no registered plugin is simply skipped.
	 */
	private static final PluginBridgeClassName[] allPlugins_Initializers = {
			PluginBridgeClassName.PluginIdDefaultValue001,
			PluginBridgeClassName.PluginIdDefaultValue002,
			PluginBridgeClassName.PluginIdDefaultValue003,
			PluginBridgeClassName.PluginIdDefaultValue004,
			PluginBridgeClassName.PluginIdDefaultValue005,
			PluginBridgeClassName.PluginIdDefaultValue006,
			PluginBridgeClassName.PluginIdDefaultValue007,
			PluginBridgeClassName.PluginIdDefaultValue008,
			PluginBridgeClassName.PluginIdDefaultValue009,
			PluginBridgeClassName.PluginIdDefaultValue010,
			PluginBridgeClassName.PluginIdDefaultValue011,
			PluginBridgeClassName.PluginIdDefaultValue012,
			PluginBridgeClassName.PluginIdDefaultValue013,
			PluginBridgeClassName.PluginIdDefaultValue014,
			PluginBridgeClassName.PluginIdDefaultValue015,
			PluginBridgeClassName.PluginIdDefaultValue016,
			PluginBridgeClassName.PluginIdDefaultValue017,
			PluginBridgeClassName.PluginIdDefaultValue018,
			PluginBridgeClassName.PluginIdDefaultValue019,
			PluginBridgeClassName.PluginIdDefaultValue020,
			PluginBridgeClassName.PluginIdDefaultValue021,
			PluginBridgeClassName.PluginIdDefaultValue022,
			PluginBridgeClassName.PluginIdDefaultValue023,
			PluginBridgeClassName.PluginIdDefaultValue024,
			PluginBridgeClassName.PluginIdDefaultValue025,
			PluginBridgeClassName.PluginIdDefaultValue026,
			PluginBridgeClassName.PluginIdDefaultValue027,
			PluginBridgeClassName.PluginIdDefaultValue028,
			PluginBridgeClassName.PluginIdDefaultValue029,
			PluginBridgeClassName.PluginIdDefaultValue030,
			PluginBridgeClassName.PluginIdDefaultValue031,
			PluginBridgeClassName.PluginIdDefaultValue032,
			PluginBridgeClassName.PluginIdDefaultValue033,
			PluginBridgeClassName.PluginIdDefaultValue034,
			PluginBridgeClassName.PluginIdDefaultValue035,
			PluginBridgeClassName.PluginIdDefaultValue036,
			PluginBridgeClassName.PluginIdDefaultValue037,
			PluginBridgeClassName.PluginIdDefaultValue038,
			PluginBridgeClassName.PluginIdDefaultValue039,
			PluginBridgeClassName.PluginIdDefaultValue040,
			PluginBridgeClassName.PluginIdDefaultValue041,
			PluginBridgeClassName.PluginIdDefaultValue042,
			PluginBridgeClassName.PluginIdDefaultValue043,
			PluginBridgeClassName.PluginIdDefaultValue044,
			PluginBridgeClassName.PluginIdDefaultValue045,
			PluginBridgeClassName.PluginIdDefaultValue046,
			PluginBridgeClassName.PluginIdDefaultValue047,
			PluginBridgeClassName.PluginIdDefaultValue048,
			PluginBridgeClassName.PluginIdDefaultValue049,
			PluginBridgeClassName.PluginIdDefaultValue050,
			PluginBridgeClassName.PluginIdDefaultValue051,
			PluginBridgeClassName.PluginIdDefaultValue052,
			PluginBridgeClassName.PluginIdDefaultValue053,
			PluginBridgeClassName.PluginIdDefaultValue054,
			PluginBridgeClassName.PluginIdDefaultValue055,
			PluginBridgeClassName.PluginIdDefaultValue056,
			PluginBridgeClassName.PluginIdDefaultValue057,
			PluginBridgeClassName.PluginIdDefaultValue058,
			PluginBridgeClassName.PluginIdDefaultValue059,
			PluginBridgeClassName.PluginIdDefaultValue060};

	@Override
	public void onInit(Context context) {
		LogUtils.d(DefaultPluginRunner.this.getClass().getSimpleName(), "in DefaultPluginRunner !");

		// ReleaseID.PC is the receiver of equals, so a null make_Release gives false and the
		// plugins still run.
		if(ReleaseID.PC.equals(SdkConfiguration.make_Release)){
			LogUtils.d(DefaultPluginRunner.this.getClass().getSimpleName(), "is in PC in DefaultPluginRunner,give up !");
			return;
		}

		// A null manager ends the method after a log, so none of the sixty plugins is tried.
		HaloXPluginManager haloXPluginManager = HaloXPluginManagerImpl.getInstance(context);
		if(haloXPluginManager == null){
			LogUtils.d(DefaultPluginRunner.this.getClass().getSimpleName(), "haloXPluginManager is null in DefaultPluginRunner ,let`s give up!");
			return;
		}

		LogUtils.d(DefaultPluginRunner.this.getClass().getSimpleName(), "start to run allPlugins_Initializers in DefaultPluginRunner !");
		for(PluginBridgeClassName plugin : allPlugins_Initializers){
			String runnerClassID = plugin.getValue();
			// The cast is repeated on each pass but always applies to the same manager object; a
			// manager that is not a HaloXPluginManagerImpl throws ClassCastException on the first
			// pass.
			HaloXPluginManagerImpl haloXPluginManagerImpl = (HaloXPluginManagerImpl)haloXPluginManager;
			
			// Availability is checked before each call, so ids without a plugin never reach
			// invokePlugin.
			if(haloXPluginManagerImpl.isPluginAvaiable(runnerClassID)){
				LogUtils.d(DefaultPluginRunner.this.getClass().getSimpleName(), "the plugin:" + plugin.getValue() + " is running in Initializer !");
				// With null parameters and a null callback, any result the plugin produces is not
				// delivered back here, unlike the endpoint plugin, which gets a
				// PluginCallbackImpl.
				haloXPluginManagerImpl.invokePlugin(context, plugin.getValue(), null, null);
			}
		}

		LogUtils.d(DefaultPluginRunner.this.getClass().getSimpleName(), "run allPlugins_Initializers done in DefaultPluginRunner !");
	}

}
