package com.att.halox.common.pluginBoss.RemoteConfigurations;

import android.content.Context;

import com.att.halox.common.utils.HaloXUtils;
import com.att.halox.common.utils.LogUtils;

import java.io.File;
import java.util.List;

/**
 * This purpose of this class is to clean the local dex files which are no longer in the deployed plugin list.
 */
public class PluginFilesCleaner {

    /**
     * Deletes local dex files whose names match no stored plugin description; when nothing is
     * stored at all, every file in the plugin directory goes.
     */
    public static void cleanPlugin(Context context) {
        List<RemoteDexPluginDescription> deployedDexPlugins = RemoteDexPluginHelper.getRemoteDexPluginDescriptions(context);
        String localRemoteDexPluginFileAbsDirectory = RemoteDexPluginHelper.getLocalDexPluginFileAbsDirectory(context);

        File localDexFilesDirectory = new File(localRemoteDexPluginFileAbsDirectory);
        File[] dexFiles = localDexFilesDirectory.listFiles();
        // A null list means no plugin set is stored or the context is null, so the whole directory
        // counts as junk.
        if (deployedDexPlugins == null) {
            // clear all file in directory if there are not any Deployed plugin.
            if (dexFiles != null) {
                for (File junkFile : dexFiles) {
                    if (junkFile != null) {
                        junkFile.delete();
                    }
                }
            }
            return;
        }
        if (dexFiles == null) {
            return;
        }


        //delete the files which are not in the deployed plugin list.
        for (File file : dexFiles) {
            if (file != null && RemoteDexPluginHelper.isJunkDexFile(file, deployedDexPlugins)) {
                // The plugin is uninstalled before its file is deleted, and its id is looked up by
                // file name while the stored descriptions still list it.
                HaloXUtils.uninstallPlugin(RemoteDexPluginHelper.getPluginIdFromDexFileName(context, file.getName()));
                LogUtils.d(PluginFilesCleaner.class.getSimpleName(), "dexs file:" + file.getAbsolutePath() + " is a JunkDexFile,deleting it now .....");
                file.delete();
            }
        }
    }
}
