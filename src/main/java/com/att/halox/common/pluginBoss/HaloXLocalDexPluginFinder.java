package com.att.halox.common.pluginBoss;

import android.content.Context;

import common.util.text.helper.Logger;
import sdk.plugin.util.StringUtils;

import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.pluginBoss.RemoteConfigurations.RemoteDexPluginDescription;
import com.att.halox.common.pluginBoss.RemoteConfigurations.RemoteDexPluginHelper;
import com.att.halox.common.utils.DroidDeviceLogicPluginFinder;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.bridge.IPlugin;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.List;

/**
 * Finds dex plugins on the device and reports each one that loads to the listener. The plugin
 * descriptions and the local folder both come from RemoteDexPluginHelper. For each description
 * whose file exists, it builds a DexClassLoader whose parent is the app's class loader. It then
 * loads the named target class, creates it through its no-argument constructor if it implements
 * IPlugin, and passes the instance to onXPluginFound. A plugin that fails with one of the three
 * caught exceptions is logged and skipped; any other throwable stops the whole discovery.
 */
public class HaloXLocalDexPluginFinder extends DroidDeviceLogicPluginFinder {
    @Override
    public void doPluginDiscover(final Context x, final PluginDiscoveryListener listener) {

        /** get the localDexPluginFileAbsDirectory **/
        String DataFolderPath = RemoteDexPluginHelper.getLocalDexPluginFileAbsDirectory(x);
        LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "the DataFolderPath--->:" + DataFolderPath);
        /** to get the available Remote dex plugins **/
        List<RemoteDexPluginDescription> remotePluginDescriptions = RemoteDexPluginHelper.getRemoteDexPluginDescriptions(x);
        // No descriptions means nothing has been synchronized yet, so discovery ends without
        // calling the listener.
        if (remotePluginDescriptions == null || remotePluginDescriptions.isEmpty()) {
            LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "the dex_plugins is not avialable !maybe not deployed in server or not synchronized to local device. ");
            return;
        }
        for (RemoteDexPluginDescription remotePluginDescription : remotePluginDescriptions) {
            // Folder and name are joined by plain concatenation, so the folder string must end
            // with a path separator; "/d/" plus "a.dex" gives "/d/a.dex".
            String localDexFullPathName = DataFolderPath + remotePluginDescription.getPluginName();
            LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "start to load the dex plugin which named:" + localDexFullPathName);
            File dexPluginFile = new File(localDexFullPathName);
            // Files that are described but missing on the device are skipped, and the other
            // plugins still load.
            if (!dexPluginFile.exists()) {
                LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "dex plugin which named:" + localDexFullPathName + " is not exist...");
                continue;
            }
            // optimized dex output directory, named after the digest of the plugin name
            final String optimizeDir = DataFolderPath + StringUtils.digest(remotePluginDescription.getPluginName().getBytes());

            LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "theDexoptimizedDirectory:" + optimizeDir);

            // Each plugin gets its own loader and its own optimized-output folder, and no native
            // library path is given.
            DexClassLoader theDexClassLoader = new DexClassLoader(localDexFullPathName, optimizeDir,
                    null, x.getClassLoader());

            try {
                Class<?> targetClass = theDexClassLoader.loadClass(remotePluginDescription.getTargetClass());
                if (targetClass == null) {
                    LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), remotePluginDescription.getTargetClass() + " is null .........");
                    continue;
                }
                // IPlugin itself is excluded; an abstract or interface type that passes this check
                // fails in newInstance with InstantiationException, which is caught below.
                if (IPlugin.class.isAssignableFrom(targetClass) && targetClass != IPlugin.class) {
                    Object obj = null;
                    obj = targetClass.newInstance();
                    if (obj == null) {
                        continue;
                    }
                    if (!(obj instanceof IPlugin)) {
                        LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "the obj is not IPlugin type");
                    } else {
                        LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), "the obj is IPlugin type,Loading class " + remotePluginDescription.getTargetClass() + " in HaloXLocalDexPluginFinder successfully! ");
                        listener.onXPluginFound((IPlugin) obj);
                    }
                }

            } catch (ClassNotFoundException e) {
                // Only these three exceptions are caught per plugin; for example, a
                // NoClassDefFoundError from a plugin class ends the loop.
                LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), Logger.newBuilder("error happened").append(e.getMessage()).toString());
            } catch (InstantiationException e) {
                LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), Logger.newBuilder("error happened").append(e.getMessage()).toString());
            } catch (IllegalAccessException e) {
                LogUtils.d(HaloXLocalDexPluginFinder.class.getSimpleName(), Logger.newBuilder("error happened").append(e.getMessage()).toString());
            }
        }
    }
}
