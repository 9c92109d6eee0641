package com.minonia.mobilecomponents.android.common.ux.capabilities;

import com.minonia.mobilecomponents.android.common.service.MobileService;

/**
 * A capability whose active state can be updated.
 */
public interface ToolbarCapability extends MobileService {
    /**
     * Update the active state
     * @param active the state
     */
    void setActive(boolean active);
}
