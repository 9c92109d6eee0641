/*
 * Whenever it runs, reports error code 1001 with a null-context message through
 * SystemUtil.sendErrorResponse, and holds no state.
 */
package com.att.astb.lib.login;

import com.att.astb.lib.util.SystemUtil;

public final class ContextNullErrorRunnable implements Runnable {

    @Override
    public final void run() {
        String errorCode = "1001";
        String errorMessage = "Context object is null";
        SystemUtil.sendErrorResponse(errorCode, errorMessage);
    }
}
