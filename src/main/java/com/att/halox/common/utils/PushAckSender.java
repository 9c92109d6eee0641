/*
 * Runs a push acknowledgement as a Job. It posts to the `PushDataBean`'s redirect URI through a
 * `PushAckRequest`, which supplies the headers, and a `PushAckResponseListener`, which forwards
 * the reply text to the listener. A new `HttpEngine` executes the request on each call.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.PushDataBean;
import com.att.halox.common.core.WebViewResponseListener;
import com.dalvarel.YesHttp.core.HttpMethod;

public final class PushAckSender implements com.dalvarel.MyConveyor.core.Job {

    public final PushDataBean pushData;
    public final WebViewResponseListener listener;

    public PushAckSender(PushDataBean pushData, WebViewResponseListener listener) {
        this.pushData = pushData;
        this.listener = listener;
    }

    @Override
    public void execute() {
        // The bean's redirect URI is the only target. Unlike the self-approval jobs, there is no
        // fallback endpoint.
        PushAckRequest request = new PushAckRequest(
                HttpMethod.POST,
                pushData.getRedirect_uri(),
                new PushAckResponseListener(listener),
                new androidx.compose.ui.graphics.colorspace.n(listener, 2),
                HaloXCommonCore.yeslog, pushData
        );
        new com.dalvarel.YesHttp.core.HttpEngine().execute(request);
    }
}
