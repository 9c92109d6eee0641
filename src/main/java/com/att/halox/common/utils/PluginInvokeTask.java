/*
 * A job that forwards a plugin call to the HaloXPluginManagerImpl instance when it executes.
 * HaloXCommonPlatform.runPlugin builds it and registers it with TextHtmlTasks.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.core.HaloXPluginManager;

final class PluginInvokeTask implements com.dalvarel.MyConveyor.core.Job {
	private final Context appContext;
	private final String pluginName;
	private final String action;
	private final Object data;

	PluginInvokeTask(final Context appContext, final String pluginName, final String action, final Object data) {
		this.appContext = appContext;
		this.pluginName = pluginName;
		this.action = action;
		this.data = data;
	}


	@Override
	public final void execute() {
		// The cast needs getInstance to return a HaloXPluginManagerImpl, since invokePlugin is
		// called on that class rather than on the interface.
		final HaloXPluginManager haloXPluginManager = HaloXPluginManagerImpl.getInstance(appContext);
		((HaloXPluginManagerImpl) haloXPluginManager).invokePlugin(appContext, pluginName, action, data);
	}
}
