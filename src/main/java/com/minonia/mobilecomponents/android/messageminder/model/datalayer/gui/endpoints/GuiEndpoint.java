package com.minonia.mobilecomponents.android.messageminder.model.datalayer.gui.endpoints;

/**
 * Marker interface with no members.
 */
public interface GuiEndpoint {
}
