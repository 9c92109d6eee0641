/*
 * Runs a throttled remote configuration sync when the host calls the plugin for the HaloC project.
 * runPlugin picks a project id from the first argument, stores an optional log sink from the third
 * argument in HttpResourceProvider, and keeps the Context from the second. It then compares the
 * last-access timestamp in SharedPreferences with a 24-hour window before it hands off to
 * HttpResourceProvider.syncErrorInfors. That timestamp is written only by HttpResourceProvider
 * after a response is handled, so calls inside the window return without touching the network.
 */
package com.att.halox.HaloCHotUpdate.iPlugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.att.halox.HaloCHotUpdate.utils.HttpResourceProvider;
import com.dalvarel.IProtocol.bridge.IPlugin;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.StringUtils;

public class ConfigHotUpdatePlugin implements IPlugin {
	public enum TheProjectId {
		HaloB,
		HaloC,
		HaloE,
		HaloFirstNet
	}
	
	/**
	 * this is the name of the SharedPreference.
	 */
	public static final String SP_FILE_NAME = "ConfigHotUpdatePlugin_SP_NAME";
	/**
	 * the key to query the last update's timestamp
	 */
	public static final String SP_ITEM_LAST_UPDATE = "ConfigHotUpdatePlugin_SP_LAST_UPDATE";
	
	/**
	 * Key for the time in milliseconds at which a fetched configuration was last handled;
	 * HttpResourceProvider.updateLastAcessTimeStamp writes it and runPlugin reads it.
	 */
	public static final String SP_ITEM_LAST_ACCESS = "ConfigHotUpdatePlugin_SP_LAST_ACCESS";
	
	/**
	 * Set inside runPlugin before getLastAcessTimeStamp runs, because that method reads
	 * preferences through it.
	 */
	private Context mContext;
	
	/**
	 * 86,400,000 ms, which is 24 hours between allowed syncs.
	 */
	private static final long timeDiff = 1000 * 60 * 60 * 24;

	@Override
	public void installPlugin() {
	}

	@Override
	public Object runPlugin(String p1, Object p2, Object p3) {
		if(StringUtils.isEmpty(p1)){
			Log.d("ConfigHotUpdatePlugin", " the ProjectId is null in ConfigHotUpdatePlugin.runPlugin(the first parameter)");
			return null;
		}
		// The checks run in order B, C, E, FirstNet with contains, so the first name found wins; a
		// string that matches none keeps the HaloC default and still syncs.
		TheProjectId ProjectId = TheProjectId.HaloC;//the default parameter
		if(p1.contains(TheProjectId.HaloB.name())){
			ProjectId = TheProjectId.HaloB;
		}else if(p1.contains(TheProjectId.HaloC.name())){
			ProjectId = TheProjectId.HaloC;
		}else if(p1.contains(TheProjectId.HaloE.name())){
			ProjectId = TheProjectId.HaloE;
		}else if(p1.contains(TheProjectId.HaloFirstNet.name())){
			ProjectId = TheProjectId.HaloFirstNet;
		}
		if((TheProjectId.HaloC).equals(ProjectId)){
			if(p2 instanceof android.content.Context){
				if(p3 instanceof UniversalLogSupporter){
					// This is a static field, so the sink stays in use by every later request and
					// log call until another call replaces it.
					HttpResourceProvider.logSupporter = (UniversalLogSupporter) p3;
				}
				this.mContext = (Context) p2;
				// An id that was never stored reads as 0, so target is 86,400,000 and the first
				// run goes ahead; with a last access at T, a call at T plus 23 hours gives current
				// minus target of minus one hour and returns.
				long target = getLastAcessTimeStamp() + timeDiff;
				long current = System.currentTimeMillis();
				if(current - target < 0){
					// this is not the right time to update,give up;
					Log.d("ConfigHotUpdatePlugin", " still waiting for the plugin update at proper time / HaloC.ConfigHotUpdate.Plugin.........");
					return null;
				}
				Log.d("ConfigHotUpdatePlugin", " the TheProjectId is:" + ProjectId + ",in HaloC.ConfigHotUpdate.Plugin.runPlugin");
				HttpResourceProvider.syncErrorInfors(mContext,ProjectId);
			}else{
				Log.d("ConfigHotUpdatePlugin", " the third parameter in the plugin is not android.content.Context in HaloC.ConfigHotUpdate.Plugin ,give up! .....");
			}
		}else{
			Log.d("ConfigHotUpdatePlugin", " the ProjectId is not HaloC in HaloC.ConfigHotUpdate.Plugin");
		}
		
		// Every path returns null; results are stored in the database, not returned.
		return null;
	}

	@Override
	public void uninstallPlugin() {
	}
	
	/**
	 * it will return the last access time stored in the SP file
	 * @return the lastAcessTimeStamp to decide if we need to send the timer request!
	 */
	private long getLastAcessTimeStamp() {
		SharedPreferences sp = this.mContext
				.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		return sp.getLong(SP_ITEM_LAST_ACCESS, 0);
	}

	@Override
	public String PluginID() {
		Log.d("ConfigHotUpdatePlugin", " in PluginID method under class ConfigHotUpdatePlugin........");
		return "HaloXRemoteConfigProceessor";
	}

}
