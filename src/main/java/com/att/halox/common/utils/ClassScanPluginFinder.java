/*
 * Discovers plugins by scanning every class name in the app and passing each loadable concrete
 * class, with the discovery listener, to a set of ClzzProcessor instances. doPluginDiscover stops
 * early on the PC release, on a null context or listener, or on an empty class list. Loading
 * failures for a single class are logged, and the scan continues with the next name.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.pluginBoss.ClzzProcessor;

import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;

final class ClassScanPluginFinder 
		extends 
		DroidDeviceLogicPluginFinder {
	
	/**
	 * May be null, empty or contain null entries; each case is tolerated during the scan.
	 */
	private final ClzzProcessor[] processors;
	
	public ClassScanPluginFinder( final ClzzProcessor[] processors ) {
		this.processors = processors;
	}
	
	@Override
	public final void doPluginDiscover( final Context context , 
			final PluginDiscoveryListener discoveryListener) {
		
		LogUtils.e(HaloXPluginManagerImpl.class.getSimpleName(), " in DefaultPluginDiscover .......");

		if ( ReleaseID.PC.equals( SdkConfiguration.make_Release )) {
			//for PC for Web side, we simply return from here.
			LogUtils.e(  HaloXPluginManagerImpl.class.getSimpleName() , " in PC plateform,just giveup in discoverPlugin  .......");
			return;
		}
		
		if (context == null || discoveryListener == null) {
			LogUtils.e( HaloXPluginManagerImpl.class.getSimpleName(), "context or PluginDiscoveryListener is null in discoverPlugin.......");
			return;
		}	
		
		final List clzs = HaloXUtils.getAllClasses(context);
		if (clzs == null || clzs.isEmpty()) {
			LogUtils.e( HaloXPluginManagerImpl.class.getSimpleName(), "clzs is empty.....!");
			return;
		}
		LogUtils.d( HaloXPluginManagerImpl.class.getSimpleName(), "the size of clzs:" + clzs.size() );
		
		Class clz = null;
		for (Iterator iterator = clzs.iterator(); iterator.hasNext();) {
			String clazz = (String) iterator.next();
			LogUtils.d( HaloXPluginManagerImpl.class.getSimpleName(), "the clz======>:" + clazz );

			// Only ClassNotFoundException and LinkageError are caught per class; an exception
			// thrown by a processor ends the whole scan.
			try {
				// Class.forName also initialises the class, so the static initialisers of each
				// loaded class run here.
				clz = Class.forName(clazz);
			
				// Interfaces also carry the abstract modifier, so they are skipped along with
				// abstract classes.
				if( Modifier.isAbstract( clz.getModifiers() ) ) {
					LogUtils.e( HaloXPluginManagerImpl.class.getSimpleName(), clz + " is Abstract.....!");
					continue;
				}
			
				if( processors != null && processors.length > 0 ) {
					final int length = processors.length;
					for( int index = 0 ; index < length ; index ++ ) {
						final ClzzProcessor processor = processors[index];
						if (processor == null) {
							continue;
						}
						processor.processClazz( clz , discoveryListener );
					}
				}
			} catch (ClassNotFoundException e) {
				LogUtils.e( HaloXPluginManagerImpl.class.getSimpleName(), e.getMessage() );
			} catch (LinkageError e) {
				LogUtils.e( HaloXPluginManagerImpl.class.getSimpleName(), String.valueOf( e ) );
			}
		}
	}
	
}
