package com.bridato.syncdrive.android.ui.gui.listeners;

/**
 * Marker interface to declare the listener.
 */
public interface ListenerMarker {}
