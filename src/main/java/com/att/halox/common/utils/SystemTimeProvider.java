/*
 * Answers time requests with the device clock: whatTimeNow passes System.currentTimeMillis to the
 * callback and does nothing for a null callback.
 */
package com.att.halox.common.utils;

import com.att.halox.common.conf.HaloXTime;
import com.att.halox.common.conf.RemoteTimeProvider;

final class SystemTimeProvider implements RemoteTimeProvider {
    @Override
    public final void whatTimeNow(HaloXTime haloXCallBack) {
        if (haloXCallBack == null) {
            return;
        } else {
            haloXCallBack.TimeReceiver(System.currentTimeMillis());
        }
    }
}
