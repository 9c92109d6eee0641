package com.minonia.mobilecomponents.android.common.ux.capabilities;

import com.minonia.mobilecomponents.android.common.ux.capabilities.toolbar.ToolBarActionModel;

/**
 * This defines a capability that provides a toolbar
 *
 */
public interface ToolbarCapabilityProvider extends UxCapability {

    /**
     * Supplies the toolbar actions that are shown while this capability is active.
     */
    ToolBarActionModel getToolbar();
}
