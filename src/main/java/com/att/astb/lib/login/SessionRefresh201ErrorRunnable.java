/*
 * When run, reports the session-refresh failure code 201.9 twice: first through
 * SystemUtil.sendErrorResponse, then as an SDK_FAILURE entry through ErrorLogger.sendErrorLog.
 */
package com.att.astb.lib.login;

import androidx.arch.core.executor.d;

import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.SystemUtil;

public final class SessionRefresh201ErrorRunnable implements Runnable {

    @Override
    public final void run() {
        String errorCode = "201.9";
        SystemUtil.sendErrorResponse(errorCode, d.e(errorCode));
        String errorDescription = d.a(errorCode);
        ErrorLogger.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", "", errorCode, errorDescription, "SDK_FAILURE", "");
    }
}
