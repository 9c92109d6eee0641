package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.core.HaloXPluginManager;

final class PluginInvokeTask implements com.dalvarel.MyConveyor.core.Job {
	private final Context appContext;
	private final String pluginName;
	private final String action;
	private final Object data;

	PluginInvokeTask(final Context appContext1, final String pluginName1, final String action1, final Object data1) {
		this.appContext = appContext1;
		this.pluginName = pluginName1;
		this.action = action1;
		this.data = data1;
	}


	@Override
	public final void execute() {
		// Casts the interface to HaloXPluginManagerImpl, so getInstance must always return that
		// implementation.
		final HaloXPluginManager haloXPluginManager = HaloXPluginManagerImpl.getInstance(appContext);
		((HaloXPluginManagerImpl) haloXPluginManager).invokePlugin(appContext, pluginName, action, data);
	}
}
