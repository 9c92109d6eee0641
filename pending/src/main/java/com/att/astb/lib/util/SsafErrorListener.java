package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Analytics failures are only logged; nothing is retried or reported.
 */
final class SsafErrorListener implements com.dalvarel.YesHttp.core.g {
    public SsafErrorListener() {
    }

    @Override
    public final void g(YesHttpError error) {
        LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Failed - " + error.getMessage());
    }
}
