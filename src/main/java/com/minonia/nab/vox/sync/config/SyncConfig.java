/*
 * Holds a sync configuration's name, light flag and priority.
 */
package com.minonia.nab.vox.sync.config;

public final class SyncConfig {
    /**
     * 1800000 ms is 30 minutes.
     */
    public static int defaultTimeoutMs = 1800000;
    public String name;
    public boolean syncMlLight;
    public int priority;
}
