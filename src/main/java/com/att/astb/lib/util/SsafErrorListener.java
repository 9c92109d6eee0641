/*
 * Logs a failed analytics send with the error message; nothing is reported back to the sender.
 */
package com.att.astb.lib.util;

import com.dalvarel.YesHttp.core.YesHttpError;

final class SsafErrorListener implements com.dalvarel.YesHttp.core.ErrorListener {
    public SsafErrorListener() {
    }

    @Override
    public final void onError(YesHttpError error) {
        LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Failed - " + error.getMessage());
    }
}
