/*
 * Enumerates four invoker identifiers with no attached values.
 */
package com.att.astb.lib.util;

public enum HaloCSDKInvokerID {
    myAtt,
    DTV_NOW,
    DEFAULT_CLIENT,
    MULTIPLE_ID_CLIENT,
}
