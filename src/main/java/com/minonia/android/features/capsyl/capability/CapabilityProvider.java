/*
 * Pairs a raw, untyped capability list with a no-argument prepare() step.
 */
package com.minonia.android.features.capsyl.capability;

import java.util.List;

public interface CapabilityProvider {

    List getCapabilities();

    void prepare();
}
