/*
 * Forwards log messages through HaloXPluginManagerImpl to the plugin with ID SDLogWriter, but
 * never in the PROD environment. The e, i, v and w methods all delegate to d, so the level is not
 * passed on.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.XEnv;
import com.dalvarel.itool.StringUtils;

public class RunTimeLoggerProvider {
    private static final String pluginID = "SDLogWriter";

    public static void d(Context context, String tag, String msg) {

        // A null context, an empty tag or message, or the PROD environment each return silently;
        // nothing is buffered for later.
        if (context == null) {
            return;
        }
        if (StringUtils.isEmpty(tag) == true || StringUtils.isEmpty(msg) == true) {
            return;
        }

        if (XEnv.PROD.equals(HaloXCommonCore.xEnv)) {
            return;
        }

        // The cast requires getInstance to return a HaloXPluginManagerImpl.
        HaloXPluginManagerImpl startupManager = (HaloXPluginManagerImpl) HaloXPluginManagerImpl.getInstance(context);
        startupManager.invokePlugin(context, pluginID, tag, msg);

    }

    public static void e(Context context, String tag, String msg) {
        d(context, tag, msg);
    }

    public static void i(Context context, String tag, String msg) {
        d(context, tag, msg);
    }

    public static void v(Context context, String tag, String msg) {
        d(context, tag, msg);
    }

    public static void w(Context context, String tag, String msg) {
        d(context, tag, msg);
    }
}
