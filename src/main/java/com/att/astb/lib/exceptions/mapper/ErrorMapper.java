package com.att.astb.lib.exceptions.mapper;

import android.content.Context;

import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.HaloCHotUpdate.utils.RemoteJsonErrorConfig;

/**
 * Maps a sign-in error code to the way the screen handles it, from the remote error
 * configuration: 1 = shown on the form, 2 = shown as an error, 3 = handled on the error web page;
 * 0 when the code is not configured.
 */
public class ErrorMapper {

    private final Context context;

    public ErrorMapper(Context context) {
        this.context = context;
    }

    public int getErrorType(String errorCode) {
        RemoteJsonErrorConfig config = new RemoteConfigLoader().LoadValueFromNumber(errorCode, context);
        if (config == null || config.getErrorType() == null) {
            return 0;
        }
        try {
            return Integer.parseInt(config.getErrorType());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
