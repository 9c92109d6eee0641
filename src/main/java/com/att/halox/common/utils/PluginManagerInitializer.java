/*
 * An init listener that, when SdkConfiguration.make_Release equals ReleaseID.DROID_SMART_DEVICE,
 * calls HaloXPluginManagerImpl.getInstance for the given Context and discards the result; other
 * releases do nothing.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.conf.ReleaseID;
import com.dalvarel.itool.listener.T;

public class PluginManagerInitializer implements T.InitListener<Context> {

    @Override
    public void onInit(Context context) {
        LogUtils.d(getClass().getSimpleName(), "in PluginManagerInitializer !");
        if (ReleaseID.DROID_SMART_DEVICE.equals(SdkConfiguration.make_Release)) {
            HaloXPluginManagerImpl.getInstance(context);
        }
    }
}
