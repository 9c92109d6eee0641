package com.torsavio.android.dsp.sysinfo;

import com.torsavio.android.systeminfo.SystemInfo;

/**
 * System information from the runtime's system properties.
 */
public class SystemInfoService implements SystemInfo {

    @Override
    public String getProperty(String propertyId) {
        return propertyId == null ? null : System.getProperty(propertyId);
    }
}
