/*
 * Supplies the EapAkaHotPlugin call with its inputs and its result listener. The third parameter
 * is this app's package name and the fourth is the subscription ID stored by the latest request in
 * EapSdkRequestManager. Each loadListener call creates an MkxEapResponseListener bound to this
 * callback's context.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.dalvarel.IProtocol.bridge.PluginCallBack;
import com.dalvarel.IProtocol.bridge.ResponseListener;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;

final class MkxEapPluginCallback implements PluginCallBack {

    final Context context;

    MkxEapPluginCallback(Context context) {
        this.context = context;
    }

    @Override
    public final UniversalLogSupporter logProvider() {
        return HaloXPluginManagerImpl.logger;
    }

    @Override
    public final String parameter1() {
        return "";
    }

    @Override
    public final String parameter2() {
        return "";
    }

    @Override
    public final String parameter3() {
        return this.context.getPackageName();
    }

    @Override
    public final String parameter4() {
        // The value is read when the plugin asks for it, so a request that arrives in between
        // changes it.
        return Integer.toString(EapSdkRequestManager.subId);
    }

    @Override
    public final ResponseListener loadListener() {
        return new MkxEapResponseListener(this);
    }
}
