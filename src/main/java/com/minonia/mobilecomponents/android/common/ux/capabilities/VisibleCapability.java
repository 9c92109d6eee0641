package com.minonia.mobilecomponents.android.common.ux.capabilities;

/**
 * This defines a visible capability which is used to indicate whether a capability
 * is displaying content or not.
 *
 */
public interface VisibleCapability extends ToolbarCapabilityProvider {

    /**
     * Get the visible state
     * @return true if visible, otherwise false
     */
    boolean isVisible();

    /**
     * Set the visibility state of this capability
     * @param visible the state
     */
    void setVisible(boolean visible);
}
