package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.PendingPushListener;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.Map;

/**
 * @ClassName: PendingPushSender
 * @Description: Used to send pending push bean to the specified end point
 */
public final class PendingPushSender implements com.dalvarel.MyConveyor.core.Job {

    /**
     * An empty url is replaced by the pending-push endpoint when the task runs.
     */
    public final String url;
    public final PendingPushListener listener;
    public final String body;
    public final Map headers;

    public PendingPushSender(String url, PendingPushListener listener, String body, Map headers) {
        this.url = url;
        this.listener = listener;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void execute() {
        // Copied to a local so the fallback does not change the stored field.
        String url = this.url;

        if (TextUtils.isEmpty(url)) {
            // Creates url with the registered end point for pending push notification
            url = EnvSelector.endPoint.EndPoint4PendingPush();
        }
        PendingPushListener listener = this.listener;
        // Covers the case where the configured endpoint is also empty, failing fast with "Empty
        // URL" before any request.
        if (url == null || TextUtils.isEmpty(url)) {
            listener.onFailure("Empty URL");
            return;
        }

        BearerJsonRequest jsonRequest = new BearerJsonRequest(
                HttpMethod.POST,
                url,
                new PendingPushHandler(listener),
                new androidx.compose.ui.graphics.colorspace.m(listener, 4),
                HaloXCommonCore.yeslog,
                body, headers
        );

        // using http engine to execute the jsonRequest
        new com.dalvarel.YesHttp.core.HttpEngine().execute(jsonRequest);
    }
}
