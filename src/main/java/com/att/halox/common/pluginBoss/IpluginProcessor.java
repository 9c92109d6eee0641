/*
 * Handles one scanned class: a class that implements IPlugin is instantiated with its no-argument
 * constructor and the instance is reported through observer.onXPluginFound. Any other class is
 * skipped.
 */
package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.bridge.IPlugin;

public class IpluginProcessor implements ClzzProcessor
{
    @Override
    public void processClazz(Class clazz, PluginDiscoveryListener observer)
    {
        if(!(IPlugin.class.isAssignableFrom(clazz)))
        {
            return;
        }

        // IPlugin itself passes the isAssignableFrom check but cannot be instantiated, so it is
        // skipped here.
        if (clazz == IPlugin.class)
        {
            return;
        }
        //start load the plugin as the iplugin type
        try
        {
            Object clz_obj = clazz.newInstance();
            if(clz_obj == null) return;

            if(!(clz_obj instanceof IPlugin))
            {
                LogUtils.d("IpluginProcessor","the obj is not IPlugin type" );
                return;
            }

            LogUtils.d("IpluginProcessor","the obj is IPlugin type,Loading class " + clazz.getSimpleName() + " successfully! ");
            observer.onXPluginFound((IPlugin)clz_obj);

        } catch (InstantiationException | IllegalAccessException e) {
            // An abstract implementation, or one without an accessible no-argument constructor,
            // ends here and is only logged.
            LogUtils.e(IpluginProcessor.class.getSimpleName(), e.getMessage());
        }
    }
}
