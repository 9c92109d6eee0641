package com.att.astb.lib.comm.util.handler;

import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;

/**
 * Receives the outcome of a sign-in: a token, an error, or the user going back.
 */
public interface SDKTokenResponser {
    void OnResponse(SDKDeliveryBean deliveryBean);
}
