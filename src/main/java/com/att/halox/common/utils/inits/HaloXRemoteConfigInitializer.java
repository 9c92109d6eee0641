/*
 * Init hook that asks HaloXUtils whether the plugin with the fixed id is available. If it is, the
 * hook invokes the plugin with the context, the current project id and a log adapter. When the
 * plugin is absent, only the two debug lines are logged.
 */
package com.att.halox.common.utils.inits;

import android.content.Context;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.utils.HaloXUtils;
import com.att.halox.common.utils.LogUtils;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;
import com.dalvarel.itool.listener.T.InitListener;

public class HaloXRemoteConfigInitializer implements InitListener<Context> {

    private static final String remoteConfigUpdatePluginId = "HaloXRemoteConfigProceessor";
    /**
     * A single static adapter shared by all instances; it forwards the d, e, i, v and w levels to
     * the matching LogUtils methods, keeping tag and message unchanged.
     */
    private static final UniversalLogSupporter LOG_SUPPORTER = new UniversalLogSupporter() {

        @Override
        public final void d(String tag, String msg) {
            LogUtils.d(tag, msg);
        }

        @Override
        public final void e(String tag, String msg) {
            LogUtils.e(tag, msg);
        }

        @Override
        public final void i(String tag, String msg) {
            LogUtils.i(tag, msg);
        }

        @Override
        public final void v(String tag, String msg) {
            LogUtils.v(tag, msg);
        }

        @Override
        public final void w(String tag, String msg) {
            LogUtils.w(tag, msg);
        }
    };


    @Override
    public void onInit(Context context) {

        LogUtils.d("HaloXRemoteConfigInitializer","in HaloXRemoteConfigInitializer.onInit() ...   ");

        boolean isPluginExsit = HaloXUtils.isPluginAvaiable(context, remoteConfigUpdatePluginId);
        LogUtils.d("HaloXRemoteConfigInitializer","isPluginExsit:" + isPluginExsit + ", in HaloXRemoteConfigInitializer.onInit()!");


        if (isPluginExsit) {
            // mProjectId is read at invocation time, so the plugin receives whatever project id is
            // set when onInit runs.
            HaloXUtils.invokePlugin(context, remoteConfigUpdatePluginId, HaloXCommonCore.mProjectId.getValue(), LOG_SUPPORTER);
        }
    }


}
