/*
 * Turns the plugin's result into the reply broadcast for the requesting app, using the context of
 * the callback it was created from.
 */
package com.att.halox.common.utils;

import com.dalvarel.IProtocol.bridge.ResponseListener;

final class MkxEapResponseListener implements ResponseListener {

    final MkxEapPluginCallback callback;

    MkxEapResponseListener(MkxEapPluginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object eapakaResponse) {

        // A null result is a failure with a fixed message. Text containing aka_error_start is a
        // failure whose description is the whole text. Anything else is sent as a successful token
        // in its string form.
        if (eapakaResponse == null) {
            EapSdkRequestManager.sendBroadcastResponseBackToRequestingSdkInstance(callback.context, "", "MkxEap plugin did not return AKA token");
        } else if ((eapakaResponse + "").contains("aka_error_start")) {
            EapSdkRequestManager.sendBroadcastResponseBackToRequestingSdkInstance(callback.context, "", eapakaResponse + "");
        } else {
            EapSdkRequestManager.sendBroadcastResponseBackToRequestingSdkInstance(callback.context, eapakaResponse + "", "");
        }

    }

}
