package com.att.halox.common.core;

/**
 * Result of a HaloX call: the success bean, or the failure bean.
 */
public interface UniversalCallBack {
    void onSuccess(Object success);

    void OnFailed(Object failed);
}
