package com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints;

/**
 * Lets long-running message work ask whether it has been cancelled.
 */
public interface GuiEndpoint {
    boolean shouldCancel();
}
