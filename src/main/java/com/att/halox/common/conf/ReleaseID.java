package com.att.halox.common.conf;

/**
 * Which build of the HaloX library runs: the smart-device release, which runs plugins, or the PC
 * release, which does not.
 */
public enum ReleaseID {
    DROID_SMART_DEVICE, PC
}
