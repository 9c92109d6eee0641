/*
 * Handles one scanned class: when it carries the EndPointOverWriter annotation, an instance is
 * made with its no-argument constructor and handed, with the global endpoint holder, to
 * EndPointObject2BeanCopy.Object2BeanCopy. Classes without the annotation are skipped, and the
 * observer is not used.
 */
package com.att.halox.common.pluginBoss;

import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.utils.EndPointObject2BeanCopy;
import com.att.halox.common.utils.GlobalUniqueEndpointsHolder;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.protocol.EndPointOverWriter;

public class EndPointOverWriterProcessor implements ClzzProcessor
{
    @Override
    public void processClazz(Class clazz, PluginDiscoveryListener observer)
    {
        boolean isEndPointOverWriterPresent = clazz.isAnnotationPresent(EndPointOverWriter.class);

        if (isEndPointOverWriterPresent)
        {
            try {
                LogUtils.d("EndPointOverWriterProcessor","isEndPointOverWriterPresent: " + isEndPointOverWriterPresent);

                Object clz_obj = clazz.newInstance();
                if(clz_obj == null) return;

                LogUtils.d("EndPointOverWriterProcessor","start to copy object based endpoint! ");
                EndPointObject2BeanCopy.Object2BeanCopy(clz_obj, GlobalUniqueEndpointsHolder.getEndpointHolder());

            } catch (InstantiationException | IllegalAccessException e) {
                // Only instantiation and access failures are caught and logged, under the
                // IpluginProcessor tag; exceptions from the copy step reach the caller.
                LogUtils.e(IpluginProcessor.class.getSimpleName(), e.getMessage());
            }
        }
    }
}
