/*
 * Stores remote dex plugin descriptions in SharedPreferences and locates the local plugin
 * directory. Each description goes to its own preference file, named by TextKit.encode of its URL
 * bytes. The set of those names is kept under PluginConstant.DEX_PLUGINS in the
 * PluginConstant.SP_FILENAME file, and getRemoteDexPluginDescriptions walks that set to rebuild
 * the list. Saving writes the name set first and then each per-plugin file; removal drops the name
 * from the set and clears the matching file. isJunkDexFile and getPluginIdFromDexFileName compare
 * dex file names with each description's URL-derived plugin name.
 */
package com.att.halox.common.pluginBoss.RemoteConfigurations;

import android.content.Context;
import android.content.SharedPreferences;

import common.util.text.helper.Logger;
import text.codec.util.TextKit;

import com.att.halox.common.utils.LogUtils;
import com.dorrira.MyDroidLib.util.JFileKit;
import com.dalvarel.IProtocol.bridge.PluginConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The dex file related operator class, include the put/get dex plugin descriptions, find the plugin id by dex file name etc.
 */
public class RemoteDexPluginHelper {
    /**
     * Keys inside each per-plugin preference file; saving and reading must use the same constants
     * or fields read back as null.
     */
    private static final String NAME_URL = "url";
    private static final String NAME_md5suns = "md5sums";
    private static final String NAME_pluginDescription = "pluginDescription";
    private static final String NAME_pluginScope ="pluginScope";
    private static final String NAME_pluginid = "pluginid";
    private static final String NAME_targetClass = "targetClass";

    /**
     * Cached result of getLocalDexPluginFileAbsDirectory; once set, later calls ignore the Context
     * they are given.
     */
    private static String filePath = null;
    /**
     * Returns everything after the last '/', e.g. "a/b/plugin.dex" gives "plugin.dex". A URL
     * without '/' makes lastIndexOf return -1, so the substring starts at 0 and the whole URL is
     * returned. Null or empty input gives null.
     */
    public static String getDexPluginNameByUrl(String url) {
        if (TextKit.isEmpty(url)) {
            return null;
        }
        return url.substring(url.lastIndexOf("/") + 1, url.length());
    }

    /**
     * Adds a separator to the data folder path if it lacks one, then appends the dexPlugins
     * segment and a trailing separator, so callers can treat the result as a directory and list
     * its files.
     */
    public static String getLocalDexPluginFileAbsDirectory(Context context) {
        if (filePath == null) {
            String odexDir = JFileKit.getDataFolderPath(context);
            if (!odexDir.endsWith(File.separator)) {
                odexDir = Logger.newBuilder(odexDir).append(File.separator).toString();
            }
            filePath = Logger.newBuilderOf(odexDir, "dexPlugins").append(File.separator).toString();
        }
        return filePath;
    }

    /**
     * Reloads every description from preferences on each call and returns the pluginid of the
     * first description whose plugin name equals the file name, or null when none matches.
     */
    public static String getPluginIdFromDexFileName(Context context, String dexFileName) {
        List<RemoteDexPluginDescription> remoteDexPluginDescriptions = RemoteDexPluginHelper.getRemoteDexPluginDescriptions(context);
        for (RemoteDexPluginDescription remoteDexPluginDescription : remoteDexPluginDescriptions) {
            if (remoteDexPluginDescription == null) {
                continue;
            }
            if (dexFileName.equals(remoteDexPluginDescription.getPluginName())) {
                return remoteDexPluginDescription.getPluginid();
            }
        }
        return null;
    }


    /**
     * Returns null, not an empty list, when the context is null or no plugin names are stored;
     * PluginFilesCleaner treats that null as nothing deployed and deletes every local dex file.
     */
    public static List<RemoteDexPluginDescription> getRemoteDexPluginDescriptions(Context context) {
        if (context == null) {
            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "context is null in  RemoteDexPluginHelper.RemoteDexPluginDescription!");
            return null;
        }
        SharedPreferences sharedPreferences_DexPlugins = context.getSharedPreferences(PluginConstant.SP_FILENAME, Context.MODE_PRIVATE);
        // names of the per-plugin preference files
        Set<String> DexPlugins = sharedPreferences_DexPlugins.getStringSet(PluginConstant.DEX_PLUGINS, null);

        if (DexPlugins == null || DexPlugins.isEmpty()) {
            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "the dex_plugins is not avialable ! maybe not deployed in server or not synchronized to local device. ");
            return null;
        }
        List<RemoteDexPluginDescription> remoteDexPluginDescriptions = new ArrayList<>();
        // Each stored name is a per-plugin preference file name. getSharedPreferences creates an
        // empty file for a name that has no data, and every field then reads back as null.
        for (String key : DexPlugins) {
            if (TextKit.isEmpty(key)) {
                continue;
            }
            SharedPreferences sharedPreferences_dexPlugin = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sharedPreferences_dexPlugin == null) {
                continue;
            }
            String tmpUrl = sharedPreferences_dexPlugin.getString(NAME_URL, null);
            String tmpPluginid = sharedPreferences_dexPlugin.getString(NAME_pluginid, null);
            String tmpTargetClass = sharedPreferences_dexPlugin.getString(NAME_targetClass, null);
            String tmpPluginDescription = sharedPreferences_dexPlugin.getString(NAME_pluginDescription, null);
            String tmpMD5 = sharedPreferences_dexPlugin.getString(NAME_md5suns, null);
            String tmpPluginScope = sharedPreferences_dexPlugin.getString(NAME_pluginScope,null);
            RemoteDexPluginDescription remoteDexPluginDescription;
            // The string constructor parses the stored scope string and derives the plugin name
            // from the URL.
            remoteDexPluginDescription = new RemoteDexPluginDescription(tmpMD5, tmpPluginid, tmpUrl, tmpTargetClass, tmpPluginScope, tmpPluginDescription);

            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "the pluginDesc:" + remoteDexPluginDescription);
            remoteDexPluginDescriptions.add(remoteDexPluginDescription);

        }

        return remoteDexPluginDescriptions;

    }

    /**
     * A file counts as junk when no deployed description has a plugin name exactly equal to its
     * file name (case-sensitive); a null file is never junk.
     */
    public static boolean isJunkDexFile(File dexFile, List<RemoteDexPluginDescription> deployedDexPlugins) {
        if (dexFile == null) return false;
        boolean isJunk = true;
        String dexName = dexFile.getName();
        for (RemoteDexPluginDescription dexPlugin : deployedDexPlugins) {
            if (dexName.equals(dexPlugin.getPluginName())) return false;
        }
        return isJunk;
    }

    /**
     * Delegates to the URL-based overload, so a description with a null URL only logs there.
     */
    public static void removeRemoteDexPluginDescription(Context context, RemoteDexPluginDescription remoteDexPluginDescription) {
        if (context == null || remoteDexPluginDescription == null) {
            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "context or RemoteDexPluginDescription is null in removeRemoteDexPluginDescriptions");
            return;
        }
        removeRemoteDexPluginDescription(context, remoteDexPluginDescription.getUrl());

    }

    /**
     * Collects TextKit.encode of each non-null URL, the same value saveRemoteDexPluginDescriptions
     * uses as the per-plugin file name, so the stored set points at those files; the HashSet drops
     * duplicate URLs.
     */
    private static void savePluginIdsInList(Context context, List<RemoteDexPluginDescription> dexPluginDescriptions) {
        if (context == null || dexPluginDescriptions == null || dexPluginDescriptions.isEmpty()) {
            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "context or RemoteDexPluginDescription is null in savePluginIdsInList");
            return;
        }
        Set<String> pluginIdsSet = new HashSet<String>();
        for (RemoteDexPluginDescription pluginDesc : dexPluginDescriptions) {
            if (pluginDesc != null && pluginDesc.getUrl() != null) {
                String url = pluginDesc.getUrl();
                String pluginId = TextKit.encode(url.getBytes());
                pluginIdsSet.add(pluginId);
            }
        }
        savePluginIdsInList(context, pluginIdsSet);
    }

    /**
     * put the list to SharePreferences named by their own.
     */
    public static void saveRemoteDexPluginDescriptions(Context context, List<RemoteDexPluginDescription> dexPluginDescriptions) {
        // A null or empty list returns early and leaves previously stored plugins in place;
        // plugins are dropped only through removeRemoteDexPluginDescription.
        if (context == null || dexPluginDescriptions == null || dexPluginDescriptions.isEmpty()) {
            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "context or RemoteDexPluginDescription is null in saveRemoteDexPluginDescriptions");
            return;
        }
        //putting / maintaining all plugin id list in list
        savePluginIdsInList(context, dexPluginDescriptions);
        //saving each plugin in seperate SP
        for (RemoteDexPluginDescription dexPluginDescription : dexPluginDescriptions) {

            String remoteUrl = dexPluginDescription.getUrl();
            if (remoteUrl == null) {
                LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "invalid dexPluginDescription url is null!");
                continue;
            }
            // Must match the names written by savePluginIdsInList, or
            // getRemoteDexPluginDescriptions would open an empty file for this plugin.
            String sharedPrefName = TextKit.encode(remoteUrl.getBytes());
            SharedPreferences sp = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            //each plugin has a seperate file, so creating seperate editor for each plugin
            SharedPreferences.Editor pluginPreferenceEditor = sp.edit();
            //putting plugin related key-value pairs to the editor
            pluginPreferenceEditor.putString(NAME_URL, remoteUrl);
            pluginPreferenceEditor.putString(NAME_targetClass, dexPluginDescription.getTargetClass());
            pluginPreferenceEditor.putString(NAME_pluginDescription, dexPluginDescription.getPluginDescription());
            pluginPreferenceEditor.putString(NAME_md5suns, dexPluginDescription.getMd5sums());
            pluginPreferenceEditor.putString(NAME_pluginid, dexPluginDescription.getPluginid());
            pluginPreferenceEditor.putString(NAME_pluginScope, dexPluginDescription.getpluginScopesByString());
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this sees the new values.
            pluginPreferenceEditor.apply();
        }
    }


    /**
     * attempt to remove the remoteDexPluginDescription by url.
     */
    public static void removeRemoteDexPluginDescription(Context context, String url) {
        if (url == null) {
            LogUtils.d(RemoteDexPluginHelper.class.getSimpleName(), "invalid dexPluginDescription url is null in removeRemoteDexPluginDescription!");
            return;
        }
        SharedPreferences sharedPreferences_DexPlugins = context.getSharedPreferences(PluginConstant.SP_FILENAME, Context.MODE_PRIVATE);

        //removing / maintaining the all the plugin list
        Set<String> DexPlugins = sharedPreferences_DexPlugins.getStringSet(PluginConstant.DEX_PLUGINS, null);

        if (DexPlugins != null) {
            // Removes the same encoded-URL name that saving added; an unknown URL leaves the set
            // unchanged, but the set is still written back.
            DexPlugins.remove(TextKit.encode(url.getBytes()));

            savePluginIdsInList(context, DexPlugins);
        }

        //emptying the saved file
        SharedPreferences.Editor remoteDexPlugin_Editor = context.getSharedPreferences(TextKit.encode(url.getBytes()), Context.MODE_PRIVATE).edit();
        // Clearing empties the per-plugin file rather than deleting it.
        remoteDexPlugin_Editor.clear();
        remoteDexPlugin_Editor.apply();

    }

    private static void savePluginIdsInList(Context context, Set<String> DexPlugins) {
        // An empty set is written as well, so removing the last plugin clears the stored plugin
        // set.
        SharedPreferences sharedPreferences_OdexPlugins = context.getSharedPreferences(PluginConstant.SP_FILENAME, Context.MODE_PRIVATE);
        // clear() wipes every key in the SP_FILENAME file, not only DEX_PLUGINS, so that file
        // holds nothing but the plugin name set.
        SharedPreferences.Editor remoteSharedPreferences_Editor = sharedPreferences_OdexPlugins.edit().clear();
        remoteSharedPreferences_Editor.putStringSet(PluginConstant.DEX_PLUGINS, DexPlugins);
        remoteSharedPreferences_Editor.apply();
    }
}
