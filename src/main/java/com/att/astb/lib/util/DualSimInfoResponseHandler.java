/*
 * Takes the JSON array delivered to this callback and queues a SimInfoRequestTask through
 * TextHtmlTasks, sending that array, the current client id and the SIM-info endpoint URL, with a
 * new SimInfoResponseHandler to receive the result.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.JsonArrayCallback;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.dalvarel.MyConveyor.util.TextHtmlTasks;

import org.json.JSONArray;

final class DualSimInfoResponseHandler implements JsonArrayCallback {
    @Override
    public final void onResponse(JSONArray response) {
        LogUtil.LogMe("DUAL_SIMretrieveSIMInfoUsingDeviceTokens");
        // The client id is read when the response arrives, not when this handler is created.
        String clientID = VariableKeeper.currentClientID;
        String url = EndpointsManager.getRequestUrlForSimInfo(LoginBootstrap.getContext());
        TextHtmlTasks.register(new SimInfoRequestTask(url, new com.att.astb.lib.util.SimInfoResponseHandler(), response, clientID));
    }

    public DualSimInfoResponseHandler() {}
}
