package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.bridge.BridgeReflect;
import com.att.halox.common.conf.PluginStatus;
import com.att.halox.common.core.HaloXPluginManager;
import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.core.PluginListener;
import com.att.halox.common.pluginBoss.ClazzUtils;
import com.att.halox.common.pluginBoss.PluginMemeryUninstaller;
import com.dalvarel.IProtocol.bridge.IPlugin;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Routes plugin calls to one of two registries keyed by plugin ID: IPlugin objects called
 * directly, and BridgeReflect entries called through reflection. An ID present in both resolves to
 * the IPlugin.
 */
final class HaloXPluginManagerImpl implements HaloXPluginManager{


    /**
     * Shared by every instance and written by the discovery listener and the uninstaller, so
     * removals through the uninstaller affect the singleton.
     */
    private static final HashMap bridgeReflects = new HashMap();
    private static final HashMap xPlugins = new HashMap();
    private static HaloXPluginManager instance;
    private DroidDeviceLogicPluginFinder pluginFinder;


    /**
     * Discovery runs once, when the singleton is built. Plugins removed by the uninstaller stay
     * gone until a new instance is created.
     */
    private HaloXPluginManagerImpl(final Context context){

    new ClassScanPluginFinder(ClazzUtils.getClzzProcessors()).discoverPlugin(context,
            discoveryListener
            );
    }


    @Override
    public void destroyPlugin(Context context){
    }

    /**
     * <p>invoke the external plug-in library with the custom flag.</p>
     * <p>flag – can be any string value that will be accepted by the custom plug-in lib.</p>
     * <p>data - can be any object type data that will be accepted by the custom plug-in lib.</p>
     * @param context - application holding context
     * @param pluginID - the ID string of the plugin
     * @param flag - can be any string value that will be accepted by the custom plug-in lib.
     * @param data- can be any customized and the plug-in will accept it and use it to run something.
     */
    @Override
    public void invokePlugin(final Context context, final String pluginID,
                             String flag,final Object data) {

    	// Logs both registry sizes on every call, which shows whether discovery found anything
    	// before lookup starts.
    	String logstr ="plugin details XPlugin:"+xPlugins.size()+",independent Plugins:"+bridgeReflects.size();
    	LogUtils.d(HaloXPluginManagerImpl.class.getSimpleName(), logstr);
        // An empty ID still reports PLUGIN_NOT_FOUND when data is a listener, so callers always
        // get a status.
        if(StringUtils.isEmpty(pluginID)){
        	if(data != null && (data  instanceof PluginListener) ) {

        			((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_NOT_FOUND);
        	}
            LogUtils .e(HaloXPluginManagerImpl.class.getSimpleName(), "pluginID is null in invokePlugin...");
            return;
        }
        // A null data is allowed. The plugin still runs, but no status callbacks can be delivered.
        if(data == null){
            LogUtils.e(HaloXPluginManagerImpl.class.getSimpleName(), "the fourth paramter of OAuthContext.invokePlugin(Context context,String pluginID,String flag,Object data) is null! not going to delivery response by PluginCallBack callback!");
        }
        //notify the plug-in invoking preprocess status
        if(data != null && (data  instanceof PluginListener) ) {

        			((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_PREPROCESS);
        }
        //find the xPlugins in memory
        IPlugin targetPlugin = (IPlugin) xPlugins.get(pluginID);
        // The direct IPlugin path wins and returns before the reflective registry is consulted.
        if(targetPlugin != null){
            //notify plugin was found status to client
        if(data != null && (data  instanceof PluginListener) ) {
		      LogUtils .d(HaloXPluginManagerImpl.class.getSimpleName(), "pluginListener invoking PluginStatus.PLUGIN_FOUND in "+"targetPlugin");
			((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_FOUND);
        }
            LogUtils .d(HaloXPluginManagerImpl.class.getSimpleName(), "found the plugin :"+pluginID+",start to invoke the plugin....");
          // Exceptions thrown by runPlugin are not caught here and reach the caller, unlike the
          // reflective path below.
          Object _retVal =   targetPlugin.runPlugin(flag, context, data);
            LogUtils .d(HaloXPluginManagerImpl.class.getSimpleName(), "plugin invoking Successfully,invokePlugin response is:"+_retVal);

            // For a listener caller the statuses arrive in the order PREPROCESS, FOUND,
            // INVOKE_COMPLETE.
            if(data != null && (data  instanceof PluginListener) ) {
          	  LogUtils .d(HaloXPluginManagerImpl.class.getSimpleName(), "pluginListener invoking PluginStatus.PLUGIN_FOUND in "+"targetPlugin");
        		((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_INVOKE_COMPLETE);
            }

            return;
        }
        //find plug-in with the Java Reflection mechanics
        BridgeReflect bridgeReflect = (BridgeReflect) bridgeReflects.get(pluginID);
        //not found such a plugin at all.
        if(bridgeReflect == null){
            LogUtils.e(HaloXPluginManagerImpl.class.getSimpleName(), "bridgeReflect is null in invokePlugin,invalid pluginID:"+pluginID+" or plugin is not installed in your project,please copy the proper plugin jar file and past into your libs directory!");
            if(data != null && (data  instanceof PluginListener) ) {
        		  LogUtils.d(HaloXPluginManagerImpl.class.getSimpleName(), "pluginListener invoking PluginStatus.PLUGIN_NOT_FOUND  in "+"bridgeReflect");
        		((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_NOT_FOUND);
            }
        	
            return;
        }



        // PLUGIN_FOUND is sent inside the try, so a reflection failure after it leaves the
        // listener without INVOKE_COMPLETE or any failure status.
        try {
     	    if(data != null && (data  instanceof PluginListener) ) {
    		  LogUtils.d(HaloXPluginManagerImpl.class.getSimpleName(), "pluginListener invoking PluginStatus.PLUGIN_FOUND  in "+"bridgeReflect");
    		((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_FOUND);
            }
        	
            LogUtils.d(HaloXPluginManagerImpl.class.getSimpleName(), "found the plugin IMethod,start to invoke the plugin....");
            Method plugin_runnable = bridgeReflect.getlMethod_runPlugin();
            //invoking the plug-ins and get the return value
            Object response =   plugin_runnable.invoke(bridgeReflect.getObjectItself(), flag, context,data);
            LogUtils .d(HaloXPluginManagerImpl.class.getSimpleName(), "plugin invoking Successfully on IMethod ,response is:"+response);
            if(data != null && (data  instanceof PluginListener) ) { 
            	LogUtils .d(HaloXPluginManagerImpl.class.getSimpleName(), "pluginListener invoking PluginStatus.PLUGIN_INVOKE_COMPLETE  in "+"bridgeReflect");
        		((PluginListener)data).onPluginStatus(PluginStatus.PLUGIN_INVOKE_COMPLETE);
            }

        }  catch (IllegalAccessException e) {
            LogUtils .e(HaloXPluginManagerImpl.class.getSimpleName(), e.getMessage());

        } catch (IllegalArgumentException e) {
            LogUtils .e(HaloXPluginManagerImpl.class.getSimpleName(), e.getMessage());

        } catch (InvocationTargetException e) {

            // The plugin's own exception is the cause of the InvocationTargetException, so
            // getMessage here may not carry the plugin's message.
            LogUtils .e(HaloXPluginManagerImpl.class.getSimpleName(), e.getMessage());


        }
    }


    /**
     * <p>check if the given plug-in is available in runtime.</p>
     * <p>pluginID – the string id of desired plug-in to be checked.</p>
     * @return boolean
     */
    @Override
    public boolean isPluginAvaiable(String pluginID) {

        // The same lookup order as invokePlugin, so a true result means invokePlugin will find a
        // target.
        IPlugin targetPlugin = (IPlugin) xPlugins.get(pluginID);
        if(targetPlugin != null)
            return true;
        BridgeReflect bridgeReflect = (BridgeReflect) bridgeReflects.get(pluginID);
        return bridgeReflect != null;
    }




    /**
     * Lazy creation under the class lock, so only the first call builds the instance and runs
     * discovery.
     */
    public static synchronized HaloXPluginManager getInstance(final Context context){
            if(instance == null){
             instance =  new HaloXPluginManagerImpl(context);
            }
        return instance;
    }

    /**
     * Removes the ID from both registries. An empty ID is ignored, and removing an absent ID has
     * no effect.
     */
    public  static PluginMemeryUninstaller uninstaller = new PluginMemeryUninstaller() {

   /**
     * the uninstall(String pluginID) method  will release the derived those memory and clear for those plug-in objects.
     * or the rebind procedure will reconstruct the memory again if you want to invoke the plug-in again.
     *
     * @param pluginID the plugin id
     *
     */
        @Override
        public void uninstallPlugin(String pluginID){

            if(StringUtils.isEmpty(pluginID))
                return;

            HaloXPluginManagerImpl.xPlugins.remove(pluginID);

            HaloXPluginManagerImpl.bridgeReflects.remove(pluginID);

        }
    };

     /**
     * <p>the universal wrapped logger interface for the halox.jar lib
     *  this logger object will be registered to the PluginCallBack object.</p>
     **/
    public static final UniversalLogSupporter logger = new UniversalLogSupporter() {
        // Forwards each level to LogUtils unchanged, so plugins log under whatever tag they pass.
        @Override
        public void d(String tag,String log) {
            LogUtils.d(tag, log);
        }
        @Override
        public void e(String tag,String log) {
            LogUtils.e(tag, log);
        }
        @Override
        public void i(String tag,String log) {
            LogUtils.i(tag, log);
        }
        @Override
        public void v(String tag,String log) {
            LogUtils.v(tag, log);
        }
        @Override
        public void w(String tag,String log) {
            LogUtils.w(tag, log);
        }
    };






    /**
     * the callback to load the plug-in objects to the
     * plug-in caches in order to invoke the objects .
     */
    private static final PluginDiscoveryListener discoveryListener = new PluginDiscoveryListener() {

        // A later report with the same plugin ID replaces the earlier entry.
        @Override
        public void onObjectBasedPluginFound(BridgeReflect reflect) {
            HaloXPluginManagerImpl.bridgeReflects.put(reflect.getPlugin_id(), reflect);
        }

        @Override
        public void onXPluginFound(IPlugin interfaze) {
           HaloXPluginManagerImpl.xPlugins.put(interfaze.PluginID(), interfaze);
        }

    };


}
