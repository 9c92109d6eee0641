/*
 * Handles the text response to a push acknowledgement: it logs the raw body, then passes it
 * unchanged to the `WebViewResponseListener`'s `onSuccess`.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.WebViewResponseListener;

import unnamed.LogHelper;

final class PushAckResponseListener extends com.dalvarel.YesHttp.core.TextResponseHandler {
    final WebViewResponseListener listener;

    PushAckResponseListener(WebViewResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void responseMe(String response) {
        final String msg = ">>> response of sendPushAcknowledgement: ";
        LogHelper.sendConcatenatedMessage(msg, response, HaloXCommonCore.yeslog);
        // No parsing happens, so any body delivered here counts as success, including one that
        // describes an error.
        listener.onSuccess(response);
    }
}
