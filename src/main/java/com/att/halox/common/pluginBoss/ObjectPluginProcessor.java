/*
 * Handles one scanned class whose simple name is listed in allPlugins_independent. The class is
 * instantiated, its PluginID, installPlugin, runPlugin and uninstallPlugin methods are looked up
 * by reflection, and PluginID is invoked to name the plugin. The name, instance and other three
 * methods are wrapped in a BridgeReflect and passed to observer.onObjectBasedPluginFound. Classes
 * not in the list are skipped before any instance is made.
 */
package com.att.halox.common.pluginBoss;

import com.att.halox.common.bridge.BridgeReflect;
import com.att.halox.common.bridge.PluginBridgeClassName;
import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.itool.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ObjectPluginProcessor implements ClzzProcessor
{
    /**
     * Simple class names accepted here, compared with each entry's getValue; it has one entry.
     */
    private static final PluginBridgeClassName[] allPlugins_independent = {
            PluginBridgeClassName.LogHotPluginSupport,
    };

    private static boolean isThePluginClass(String classname)
    {
        if(StringUtils.isEmpty(classname)) return false;

        for(PluginBridgeClassName p:allPlugins_independent)
        {
            // Exact, case-sensitive match on the simple name, so same-named classes in different
            // packages all match.
            if(classname.equals(p.getValue()))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void processClazz(Class clazz, PluginDiscoveryListener observer)
    {
      // runPlugin must be declared with parameters (String, Object, Object) for the lookup below
      // to find it.
      Class[] ParamTyps = new Class[3];
        ParamTyps[0] = String.class;
        ParamTyps[1] = Object.class;
        ParamTyps[2] = Object.class;

        try
        {
            if(!isThePluginClass(clazz.getSimpleName())) return;

            Object clz_obj = clazz.newInstance();
            if(clz_obj == null){
                LogUtils.d("DefaultPluginManager","clz_obj instance is null in initPlugins...... ");
                return;
            }

            LogUtils.d("DefaultPluginManager","Loading class " + clazz.getSimpleName() + " ........... ");

            // getDeclaredMethod sees only methods declared in this class, not inherited ones, and
            // a null parameter array means no parameters; a missing method throws
            // NoSuchMethodException, logged below.
            Method pluginIdMethod = clazz.getDeclaredMethod("PluginID",null );
            Method installMethod = clazz.getDeclaredMethod("installPlugin" ,null );
            Method runMethod = clazz.getDeclaredMethod("runPlugin",ParamTyps);
            Method uninstallMethod = clazz.getDeclaredMethod("uninstallPlugin",null);

            if ( (null == pluginIdMethod)||(null == installMethod)||(null == runMethod)||(null == uninstallMethod))
            {
                LogUtils.d("ObjectPluginProcessor", "invalid IMethod ........ ");
                return;
            }

            // PluginID must return a String or null; any other type throws ClassCastException,
            // which none of the catches handle.
            Object obj = pluginIdMethod.invoke(clz_obj, null);
            if (null != obj)
            {
                String objStr = (String) obj;

                LogUtils.d("ObjectPluginProcessor", "Loading plugin " + objStr + " ........... ");
                observer.onObjectBasedPluginFound(new BridgeReflect(objStr , clz_obj ,
                        installMethod, runMethod, uninstallMethod));

            }
            else
            {
                // With a null id nothing reaches the observer, yet the success message below is
                // still logged.
                LogUtils.e("ObjectPluginProcessor", "Plugin id is null in " + clazz.getSimpleName());
            }

            LogUtils.d("ObjectPluginProcessor", "Loading class " + clazz.getSimpleName() + " successfully! ");

        } catch (InstantiationException e) {
            // Each reflection failure is only logged; nothing is reported to the observer.
            LogUtils.e(ObjectPluginProcessor.class.getSimpleName(), e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtils.e(ObjectPluginProcessor.class.getSimpleName(), e.getMessage());
        } catch (NoSuchMethodException e) {
            LogUtils.e(ObjectPluginProcessor.class.getSimpleName(), e.getMessage());
        } catch (SecurityException e) {
            LogUtils.e(ObjectPluginProcessor.class.getSimpleName(), e.getMessage());
        } catch (IllegalArgumentException e) {
            LogUtils.e(ObjectPluginProcessor.class.getSimpleName(), e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtils.e(ObjectPluginProcessor.class.getSimpleName(), e.getMessage());
        }
    }
}
