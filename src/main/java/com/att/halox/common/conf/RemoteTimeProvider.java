package com.att.halox.common.conf;

/**
 * Tells what time it is by the clock the library trusts.
 */
public interface RemoteTimeProvider {
    void whatTimeNow(HaloXTime haloXCallBack);
}
