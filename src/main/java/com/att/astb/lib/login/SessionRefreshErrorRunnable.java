/*
 * Chooses an error report by type. Type 0 sends code 600 to SystemUtil, writes it through LogUtil
 * and records it with ErrorLogger as a session-refresh failure. Any other type reports code 1001
 * for a null Context, just as ContextNullErrorRunnable does.
 */
package com.att.astb.lib.login;

import androidx.arch.core.executor.d;

import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.SystemUtil;

public final class SessionRefreshErrorRunnable implements Runnable {
    public final int type;


    public SessionRefreshErrorRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        String errorCode;
        switch (type) {
            case 0:
                errorCode = "600";
                SystemUtil.sendErrorResponse(errorCode, d.e(errorCode));
                LogUtil.LogMe("AuthnContext" + "error_description: " + d.a(errorCode) + " error_message: " + d.e(errorCode) + " error_code: " + errorCode);
                // d.a is called again with the same code 600 rather than reusing the value built
                // into the log line above.
                String errorDescription = d.a(errorCode);
                ErrorLogger.sendErrorLog("", "", "SESSION_REFRESH_FAILURE", "", errorCode, errorDescription, "SDK_FAILURE", "");
                break;
            default:
                SystemUtil.sendErrorResponse("1001", "Context object is null");
                break;
        }
    }
}
