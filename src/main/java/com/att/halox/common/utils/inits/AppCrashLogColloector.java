/*
 * Works out, once per instance, the crash-log directory path as the app data folder plus
 * "crashLog" and a separator, then logs. No directory is created here. Later calls keep the first
 * path.
 */
package com.att.halox.common.utils.inits;

import android.content.Context;

import com.att.halox.common.utils.LogUtils;
import com.dorrira.MyDroidLib.util.JFileKit;
import com.dalvarel.itool.StringUtils;
import com.dalvarel.itool.listener.T.InitListener;

import java.io.File;

public class AppCrashLogColloector implements InitListener<Context> {

    private String crashLogSavedDirectoryInSDCard;

    @Override
    public void onInit(Context context) {

        if (StringUtils.isEmpty(crashLogSavedDirectoryInSDCard)) {
            String dataFolderPath = JFileKit.getDataFolderPath(context);
            // The separator is ensured first, so a data path of "/a/b" becomes "/a/b/crashLog/"
            // rather than "/a/bcrashLog/".
            if (!dataFolderPath.endsWith(File.separator)) {
                dataFolderPath = dataFolderPath + File.separator;
            }

            crashLogSavedDirectoryInSDCard = dataFolderPath + "crashLog" + File.separator;

        }

        LogUtils.d("HaloXRemoteConfigInitializer","in AppCrashLogColloector.onInit() ...   ");
    }


}
