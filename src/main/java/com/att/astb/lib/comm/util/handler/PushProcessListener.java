package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;

/**
 * Told how a push, QR or SMS sign-in request ended: the status, the request's type, what the user
 * did, and the error when it failed.
 */
public interface PushProcessListener {
    void onResponse(HaloCPushStatus status, HaloCPushType type, HaloCPushAction action, SDKError error);
}
