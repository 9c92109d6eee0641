package com.bridato.syncdrive.android.model.gui.description.local;

/**
 * A source of media items for the local scanners.
 */
public interface MediaSource {
}
