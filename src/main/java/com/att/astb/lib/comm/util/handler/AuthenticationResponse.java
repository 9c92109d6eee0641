package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.comm.util.beans.DeviceUserInfo;
import com.att.astb.lib.exceptions.SDKError;

/**
 * Result of a device sign-in: the user found, or the error.
 */
public interface AuthenticationResponse {
    void onFailure(SDKError sDKError);

    void onSuccess(DeviceUserInfo deviceUserInfo);
}
