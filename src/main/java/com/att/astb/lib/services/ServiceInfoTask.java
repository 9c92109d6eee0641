package com.att.astb.lib.services;

import android.os.Handler;

import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.base.HaloXCommonCore;

import java.util.List;

/**
 * A Runnable task responsible for fetching user service information
 * from a remote endpoint in the background. This task prepares an HTTP request using the current
 * client ID and a list of user information, processes the response via a custom response handler,
 * and communicates results back to the main thread via the provided {@link UserServiceInfoHelper.ServiceInfoCallback}.
 *
 * @hide
 */
public final class ServiceInfoTask implements Runnable {
    public final boolean removeDeleted;

    public final List userList;

    public final boolean skipServiceInfo;

    public final Handler mainHandler;

    public final UserServiceInfoHelper.ServiceInfoCallback callback;

    public ServiceInfoTask(boolean removeDeleted, List userList, boolean skipServiceInfo, Handler mainHandler, UserServiceInfoHelper.ServiceInfoCallback callback) {
        this.removeDeleted = removeDeleted;
        this.userList = userList;
        this.skipServiceInfo = skipServiceInfo;
        this.mainHandler = mainHandler;
        this.callback = callback;
    }

    /**
     * Runs on the background executor. The client ID is read when the task runs, not when it was
     * scheduled. Both handlers get the main-thread Handler so results are delivered on the main
     * thread.
     */
    @Override
    public final void run() {
        String clientId = VariableKeeper.currentClientID;
        String serviceUrl = EndpointsManager.getRequestUrlForServiceInfo(LoginBootstrap.getContext());

        ServiceInfoRequest serviceInfoRequest = new ServiceInfoRequest(serviceUrl,

                new ServiceInfoResponseHandler(removeDeleted, userList, skipServiceInfo, mainHandler, callback),

                new ServiceInfoErrorHandler(mainHandler, callback, userList),

                HaloXCommonCore.yeslog, clientId, userList, removeDeleted, skipServiceInfo);

        // Dispatches the request. The response or error handler then posts the callback.
        new com.dalvarel.YesHttp.core.HttpEngine().execute(serviceInfoRequest);
    }
}
