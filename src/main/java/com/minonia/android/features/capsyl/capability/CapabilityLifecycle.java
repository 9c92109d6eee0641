/*
 * Declares a single no-argument prepare() callback with no return value.
 */
package com.minonia.android.features.capsyl.capability;

public interface CapabilityLifecycle {

    void prepare();
}
