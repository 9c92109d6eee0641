package com.att.halox.common;

import com.att.halox.common.conf.ReleaseID;

/**
 * How this build of the HaloX library is made.
 */
public final class SdkConfiguration {

    public static final ReleaseID make_Release = ReleaseID.DROID_SMART_DEVICE;

    private SdkConfiguration() {
    }
}
