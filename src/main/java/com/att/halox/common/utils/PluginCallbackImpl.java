/*
 * Gives the endpoint plugin the shared plugin-manager logger and an EndpointResponseListener,
 * which copies a non-null response into the global endpoint holder; all four parameters are null.
 */
package com.att.halox.common.utils;

import com.dalvarel.IProtocol.bridge.PluginCallBack;
import com.dalvarel.IProtocol.bridge.ResponseListener;
import com.dalvarel.IProtocol.log.UniversalLogSupporter;

final class PluginCallbackImpl implements PluginCallBack {
    /**
     * One listener is created per callback object, and loadListener returns that same instance on
     * each call.
     */
    private ResponseListener responseListener = new EndpointResponseListener();
    @Override
    public final UniversalLogSupporter logProvider() {
        return HaloXPluginManagerImpl.logger ;
    }

    @Override
    public final ResponseListener loadListener() {
        return responseListener;
    }

    @Override
    public final String parameter1() {
        return null;
    }

    @Override
    public final String parameter2() {
        return null;
    }

    @Override
    public final String parameter3() {
        return null;
    }

    @Override
    public final String parameter4() {
        return null;
    }

}
