/*
 * Exposes a single float progress value for callers to read.
 */
package com.minonia.android.networkmanager.transport.interfaces;

public interface ProgressProvider {
    float getProgress();
}
